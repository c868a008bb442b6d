package com.belribex.anycam;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cameras.postercam.R;
import com.belribex.anycam.entity.BelribexPhoto;

public final class AssetPhotoItemProvider extends RecyclerAdapter<Object> {
    private Context context;

    public AssetPhotoItemProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final ItemType[] getItemTypes() {
        return new ItemType[]{new ItemType(0, R.layout.a3)};
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final void bindView(int position, View view, int viewType, Object item) {
        switch (viewType) {
            case 0:
                View photoBg = ViewHolder.findView(view, R.id.h3);
                DrawableHelper.builder().setCornerRadius(context, 11.0F).setSolidColor(-854793).applyTo(photoBg);
                // The cast assumes every item is a BelribexPhoto; any other type throws
                // ClassCastException.
                BelribexPhoto belribexPhoto = (BelribexPhoto) item;
                ImageView photoIv = (ImageView) ViewHolder.findView(view, R.id.i8);
                // Glide decodes to a thumbSize square and then centre-crops. thumbSize is 100 dp
                // in pixels, e.g. 300 px at density 3, so large asset images are not decoded at
                // full size.
                int thumbSize = DisplayUtil.dpToPx(context, 100.0F);
                RequestManager requestManager = Glide.with(context);
                Uri uri = Uri.parse("file:///android_asset/" + belribexPhoto.getPhotoPath());
                requestManager.from(Uri.class).load(uri).override(thumbSize, thumbSize).centerCrop().into(photoIv);
                break;
            default:
                break;
        }
    }
}
