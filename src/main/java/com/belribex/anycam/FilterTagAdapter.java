/*
 * Shows filter tag labels, each forced to the width passed in at construction. The selected tag
 * gets a rounded background drawable and an accent text color. Selection changes only through
 * setSelectedPosition, which redraws the old and the new row. Row 0 with a null item shows a
 * resource label instead of a tag name.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cameras.postercam.R;
import com.belribex.anycam.entity.FilterTagBean;

public final class FilterTagAdapter extends RecyclerAdapter {
    private int selectedPosition = 0;
    private Drawable selectedIcon;
    private Context context;

    /**
     * Applied on every bind, so a new value takes effect as rows are rebound.
     */
    public int itemWidth;

    public FilterTagAdapter(Context context, int itemWidth) {
        super(context);

        this.context = context;
        // One rounded drawable with a 48 corner radius is built once and shared by the selected
        // rows.
        selectedIcon = DrawableHelper.builder()
                .setCornerRadius(context, 48).setSolidColorHex("#ff5d79").build();
        this.itemWidth = itemWidth;
    }

    /**
     * Does nothing if pos is already selected. Otherwise the old row is redrawn before the field
     * changes, so its highlight clears.
     */
    public final void setSelectedPosition(int pos) {
        if (pos != selectedPosition) {
            notifyItemChanged(selectedPosition);
            selectedPosition = pos;
            notifyItemChanged(pos);
        }
    }

    @Override
    public final void bindView(final int position, View view, int viewType, Object data) {
        FilterTagBean item = (FilterTagBean) data;
        switch (viewType) {
            case 0:
                FrameLayout tagFrame = (FrameLayout) ViewHolder.findView(view, R.id.cv);
                ViewGroup.LayoutParams layoutParams = tagFrame.getLayoutParams();
                // The frame width is overwritten on every bind, so recycled views never keep an
                // old width.
                layoutParams.width = itemWidth;
                tagFrame.setLayoutParams(layoutParams);

                ImageView image = (ImageView) ViewHolder.findView(view, R.id.e3);
                DrawableHelper.setBackground(image, selectedIcon);
                // The highlight is hidden first and shown again only for the selected row, which
                // resets recycled views.
                image.setVisibility(View.GONE);
                TextView tagName = (TextView) ViewHolder.findView(view, R.id.ke);
                // A null item at row 0 gets the resource label instead of a name.
                if (position == 0 && item == null) {
                    tagName.setText(R.string.bb);
                } else {
                    tagName.setText(item.getName());
                }

                if (selectedPosition == position) {
                    image.setVisibility(View.VISIBLE);
                    tagName.setTextColor(Color.parseColor("#ff5d79"));
                } else {
                    // The unselected color is set on every bind, so a recycled row does not keep
                    // the accent color.
                    tagName.setTextColor(Color.parseColor("#252527"));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final ItemType[] getItemTypes() {
        return new ItemType[]{
                new ItemType(0, R.layout.b6)
        };
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

}
