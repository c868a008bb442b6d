/*
 * Outer adapter of a photo list. Row 0 is a title string, row 1 is a single image loaded from a
 * string path, and every later row is a nested three-column RecyclerView backed by
 * PhotoGridItemProvider. Taps inside a nested grid are turned into the tapped photo's path and
 * passed to photoClickListener. The item at each position must match its row type (String, String,
 * then List of BelribexPhoto), or the casts in bindView throw.
 */
package com.belribex.anycam;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cameras.postercam.R;
import com.belribex.anycam.entity.BelribexPhoto;

import java.util.List;

/**
 * item -> 分组的图片
 */

public final class PhotoGroupItemProvider extends RecyclerAdapter<Object> {

    private Context context;
    private SpacingItemDecoration gridSpacing;
    private int photoGridWidth;

    public PhotoGroupItemProvider(Context context, int photoGridWidth) {
        super(context);
        this.context = context;
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        try {
            screenWidth = wm.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
        }
        this.photoGridWidth = photoGridWidth;
        int itemSpacing = DisplayUtil.dpToPx(this.context, 6.0F);
        // One decoration instance, built with a 6 dp value, is shared by every nested grid.
        // bindView removes it before adding it, so a rebound row never stacks it twice.
        gridSpacing = new SpacingItemDecoration(0, itemSpacing, 0, 0, 0, 0, 0);
    }

    @Override
    public final ItemType[] getItemTypes() {
        return new ItemType[]{new ItemType(0, R.layout.cu), new ItemType(1, R.layout.cs), new ItemType(2, R.layout.ct)};
    }

    @Override
    public final int getItemViewType(int position) {
        if (0 == position) {
            return 0;
        }
        if (1 == position) {
            return 1;
        }
        return 2;
    }

    private int screenWidth;

    @Override
    public final void bindView(int position, View view, int viewType, Object item) {
        switch (viewType) {
            case 0:
                TextView title = (TextView) ViewHolder.findView(view, R.id.l8);
                title.setText((String) item);
                break;
            case 1:
                ImageView photo = (ImageView) ViewHolder.findView(view, R.id.dx);
                Glide.with(context).load((String) item).crossFade().placeholder(R.color.cy).into(photo);
                break;
            case 2:
                RecyclerView list = (RecyclerView) ViewHolder.findView(view, R.id.gw);
                // The layout manager and adapter are created only the first time a recycled row
                // view is bound. After that they are reused, and only their data and click
                // listener are replaced.
                if (list.getLayoutManager() == null) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    list.setLayoutManager(gridLayoutManager);
                }
                // Each grid row keeps its own inner adapter, so rows show their own photos.
                if (list.getAdapter() == null) {
                    list.setAdapter(new PhotoGridItemProvider(context, photoGridWidth));
                }
                final PhotoGridItemProvider photoAdapter = (PhotoGridItemProvider) list.getAdapter();
                list.removeItemDecoration(gridSpacing);
                list.addItemDecoration(gridSpacing);
                // For a grid row, item must be a List of BelribexPhoto.
                photoAdapter.setData((List<BelribexPhoto>) item, true);
                // A new listener is set on every bind. It reads photoClickListener at click time,
                // so a listener assigned after binding still receives taps.
                photoAdapter.itemClickListener = new RecyclerAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemClick(int position) {
                        if (photoAdapter != null) {
                            BelribexPhoto photo = (BelribexPhoto) photoAdapter.getItem(position);
                            if (photoClickListener != null) {
                                photoClickListener.onPhotoClick(photo.getPhotoPath());
                            }
                        }
                    }
                };
                break;
            default:
                break;
        }
    }

    /**
     * May be null, in which case grid taps are ignored.
     */
    public PhotoClickListener photoClickListener;

    public interface PhotoClickListener {
        void onPhotoClick(String photoPath);
    }
}
