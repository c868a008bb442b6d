/*
 * Adapter for a sticker strip that highlights the selected sticker. setSelectedStsId stores the
 * chosen id and refreshes the whole list only when the id changes. bindView then shows the
 * ring-styled background only on the item whose getStsId equals that id, and loads each icon
 * through Glide.
 */
package com.belribex.anycam;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cameras.postercam.R;
import com.belribex.anycam.entity.StickerZipResult;

/**
 * item -> 贴纸列表
 */

public final class StickerListAdapter extends RecyclerAdapter {

    private String selectedStsId = "";
    private Context context;

    public StickerListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public final void setSelectedStsId(String stsId) {
        // A null stsId throws NullPointerException. Passing the current id does nothing, which
        // avoids a needless full refresh.
        if (!stsId.equals(this.selectedStsId)) {
            this.selectedStsId = stsId;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final ItemType[] getItemTypes() {
        return new ItemType[]{new ItemType(0, R.layout.cr)};
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final void bindView(int position, View view, int viewType, Object item) {
        StickerZipResult stsItem = (StickerZipResult) item;
        switch (viewType) {
            case 0:
                ImageView iconBg = (ImageView) ViewHolder.findView(view, R.id.dn);
                DrawableHelper.builder().setSolidColorHex("#00ffffff").setStrokeHex(context, 2.0F, "#ff5d78").setCornerRadius(context, 50.0F).applyTo(iconBg);
                // Visibility is reset to GONE first because row views are recycled; without this,
                // a row that was selected earlier would keep its ring.
                iconBg.setVisibility(View.GONE);
                if (selectedStsId.equals(stsItem.getStsId())) {
                    iconBg.setVisibility(View.VISIBLE);
                }
                ImageView stsIconIv = (ImageView) ViewHolder.findView(view, R.id.dx);
                Glide.with(context).load(stsItem.getIcon()).centerCrop().placeholder(R.color.cy).into(stsIconIv);
                break;
            default:
                break;
        }
    }
}
