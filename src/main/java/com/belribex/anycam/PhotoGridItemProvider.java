/*
 * Adapter for a three-column grid of BelribexPhoto thumbnails. The constructor derives a square
 * cell size from the grid width and records the screen width. bindView sizes both the rounded
 * background and the thumbnail to that cell, pads the thumbnail by a sixtieth of the screen width,
 * and loads the thumbnail path (or else the full path) through Glide.
 */
package com.belribex.anycam;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cameras.postercam.R;
import com.belribex.anycam.entity.BelribexPhoto;

/**
 * item -> 图片
 */

public final class PhotoGridItemProvider extends RecyclerAdapter {
    private Context context;
    private int itemSize = 0;
    private int screenWidth;

    public PhotoGridItemProvider(Context context, int imageGridWidth) {
        super(context);
        this.context = context;
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        try {
            screenWidth = wm.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
        }
        // The cell is the grid width less 20 dp of spacing, split three ways. For example, a 1080
        // px grid at density 3 gives (1080 − 60) / 3 = 340 px; integer division drops any
        // remainder.
        itemSize = (imageGridWidth - DisplayUtil.dpToPx(this.context, 20.0F)) / 3;
    }

    @Override
    public final ItemType[] getItemTypes() {
        return new ItemType[]{new ItemType(0, R.layout.ab)};
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final void bindView(int position, View view, int viewType, Object item) {
        BelribexPhoto belribexPhoto = (BelribexPhoto) item;
        switch (viewType) {
            case 0:
                final ImageView backgroundIv = (ImageView) ViewHolder.findView(view, R.id.df);
                DrawableHelper.builder().setCornerRadius(context, 10.6f).setSolidColorHex("#f2f4f7").applyTo(backgroundIv);
                ImageView thumbIv = (ImageView) ViewHolder.findView(view, R.id.e_);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbIv.getLayoutParams();
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
                layoutParams.topMargin = DisplayUtil.dpToPx(context, 5.0F);
                thumbIv.setLayoutParams(layoutParams);
                thumbIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Padding is screenWidth / 60 on every side, e.g. 18 px on a 1080 px screen, which
                // insets the image inside its cell.
                thumbIv.setPadding(screenWidth / 60, screenWidth / 60, screenWidth / 60, screenWidth / 60);
                // The same LayoutParams object is handed to both views, so the background also
                // gets the cell size and the 5 dp top margin.
                backgroundIv.setLayoutParams(layoutParams);
                thumbIv.setVisibility(View.VISIBLE);
                String thumb = belribexPhoto.getPhotoPath();
                // A non-empty thumb replaces the full path.
                if (belribexPhoto.getThumb() != null && !"".equals(belribexPhoto.getThumb())) {
                    thumb = belribexPhoto.getThumb();
                }
                Glide.with(context).load(thumb).centerCrop().placeholder(R.color.cy).into(thumbIv);
                break;
            default:
                break;
        }
    }

}
