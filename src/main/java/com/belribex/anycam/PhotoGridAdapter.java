/*
 * Shows photo thumbnails in a three-column grid. The cell size is worked out once from the screen
 * width, and each bind sizes the image view from it. Glide loads each photo through a file model
 * loader, with the path as the cache signature and full disk caching.
 */
package com.belribex.anycam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.cameras.postercam.R;
import com.belribex.anycam.widget.RoundImageView;
import com.belribex.commons.entity.Photo;

public final class PhotoGridAdapter extends RecyclerAdapter {
    private int screenWidth;
    private int screenHeight;
    private int spacing;
    private int itemSize;
    private Context context;

    public PhotoGridAdapter(Context context) {
        super(context);
        this.context = context;

        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = windowManager.getDefaultDisplay().getWidth();
        this.screenHeight = windowManager.getDefaultDisplay().getHeight();
        // The 4.5 dp gap between cells, converted to pixels.
        spacing = DisplayUtil.dpToPx(this.context, 4.5F);
        // Cell size is the screen width minus two gaps, split into three. For example, a width of
        // 1080 and a spacing of 14 px give (1080 - 28) / 3 = 350.
        itemSize = (windowManager.getDefaultDisplay().getWidth() - spacing * 2) / 3;
    }

    @Override
    public final void bindView(final int position, View view, int viewType, Object data) {
        Photo photo = (Photo) data;
        switch (viewType) {
            case 0:
                RoundImageView roundImageView = (RoundImageView) ViewHolder.findView(view, R.id.dl);
                roundImageView.setRoundCornerRadius(DisplayUtil.dpToPx(context, 4.0F));
                // The image is one cell minus a gap on each side; a 350 px cell with 14 px spacing
                // gives a 322 px square.
                int size = (itemSize - spacing * 2);
                ViewGroup.LayoutParams params = roundImageView.getLayoutParams();
                params.width = size;
                params.height = size;
                roundImageView.setLayoutParams(params);
                roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Any background from a recycled view is cleared. The Glide request below then
                // reuses cached results for the same path.
                roundImageView.setBackgroundResource(0);
                // Load the photo through the path model loader
                Glide.with(context).using(new FileLoaderFactory())
                       .load(new FileModel(photo.getPath()))
                       .signature(new StringSignature(photo.getPath()))
                       .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).dontAnimate()
                       .into(roundImageView);
                break;

            default:
                break;
        }
    }

    @Override
    public final ItemType[] getItemTypes() {
        return new ItemType[]{
                new ItemType(0, R.layout.cq)
        };
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }
}
