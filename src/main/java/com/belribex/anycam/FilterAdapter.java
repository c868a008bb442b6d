/*
 * Shows filter swatches from items, marking paid ones with a pro icon unless the user is logged in
 * and enlarging the selected one. A click on a different filter refreshes the login state first. A
 * paid filter for a logged-out user then opens the payment screen and leaves the selection
 * unchanged; otherwise the selection moves and listener.onFilterSelected fires. Clicking the
 * already selected filter again counts repeats and reports them through onFilterRepeated.
 * isLoggedIn caches AccountUtil's answer and is refreshed by updateLoginState.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cameras.postercam.R;
import com.belribex.anycam.binding.PaymentActivity;
import com.belribex.anycam.entity.FilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜列表Adapter
 */

public final class FilterAdapter extends RecyclerView.Adapter {

    /**
     * The adapter reads this public list directly; callers that change it must notify the adapter
     * themselves.
     */
    public List<FilterBean> items;
    public FilterItemListener listener;
    /**
     * Row drawn enlarged, starting at 0; position 0 also never shows the selected icon.
     */
    int selectedPosition = 0;
    /**
     * Consecutive clicks on selectedBean; it is reset to 1 on each new selection, so the first
     * repeat click reports 2.
     */
    int clickCount;

    /**
     * Compared by identity with the clicked bean and null until the first successful selection, so
     * the first click on any row, position 0 included, counts as a selection.
     */
    FilterBean selectedBean;
    boolean isLoggedIn;

    private SparseArray<Bitmap> bitmapCache;
    Activity activity;

    public FilterAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
        isLoggedIn = AccountUtil.checkLogin(activity);
        bitmapCache = new SparseArray<>();

    }

    /**
     * Rebinds every row only when the login state actually differs, so pro badges update without
     * needless redraws.
     */
    public void updateLoginState() {
        final boolean isLogin = AccountUtil.checkLogin(activity);
        if (isLoggedIn != isLogin) {
            isLoggedIn = isLogin;
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final FilterViewHolder holder = (FilterViewHolder) viewHolder;
        final FilterBean bean = items.get(position);
        if (bean != null) {
            // Free filters, or any filter for a logged-in user, hide the pro badge; INVISIBLE
            // keeps its space, so the row does not shift.
            if (bean.isFree() || isLoggedIn) {
                holder.proIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.proIcon.setVisibility(View.VISIBLE);
            }

            if (selectedPosition == position) {

                // The selected swatch is 48dp and the others 40dp; both branches set a size
                // because holders are recycled between positions.
                FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) holder.coverView.getLayoutParams();
                coverParams.width = DisplayUtil.dpToPx(activity, 48);
                coverParams.height = DisplayUtil.dpToPx(activity, 48);
                holder.coverView.setLayoutParams(coverParams);

                // Position 0 never shows the check icon, even when it is selected.
                if (selectedPosition == 0)
                    holder.selectedIcon.setVisibility(View.INVISIBLE);
                else
                    holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.INVISIBLE);

                FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) holder.coverView.getLayoutParams();
                coverParams.width = DisplayUtil.dpToPx(activity, 40);
                coverParams.height = DisplayUtil.dpToPx(activity, 40);
                holder.coverView.setLayoutParams(coverParams);
            }

            final String bgColor = bean.getBgColor();

            if (bgColor != null) {
                // The colour is stored without '#', e.g. "FF8C88" becomes "#FF8C88".
                final String color = "#" + bgColor;

                final DrawableHelper.GradientBuilder drawableBuilder = DrawableHelper.builder();
                drawableBuilder.shape = GradientDrawable.RECTANGLE;
                drawableBuilder.setSolidColorHex(color)
                        .setCornerRadius(activity, 9.6f)
                        .applyTo(holder.coverView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Same bean as the last selection: only the repeat count grows, and the
                    // selection and paywall are not touched.
                    if (selectedBean == bean) {
                        clickCount++;
                        if (listener != null) {
                            listener.onFilterRepeated(bean, clickCount);
                        }
                    } else {

                        // Login may have changed since this row was bound, so it is re-read before
                        // the paywall check.
                        updateLoginState();

                        if (!bean.isFree() && !isLoggedIn) {
                            // Paid filter while logged out: logs the event and opens the payment
                            // screen; selectedBean and selectedPosition stay as they were.
                            EventTracker.onEvent(activity, "pro_introduction", "从滤镜");
                            PaymentActivity.start(activity, "从滤镜");
                        } else {
                            selectedBean = bean;

                            // The old row rebinds at 40dp and the new one at 48dp.
                            notifyItemChanged(selectedPosition);
                            selectedPosition = position;
                            notifyItemChanged(selectedPosition);
                            clickCount = 1;
                            if (listener != null) {
                                listener.onFilterSelected(bean, position);
                            }
                        }
                    }
                }
            });

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.bo, viewGroup, false);

        return new FilterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return items == null ? 0 : items.size();
    }


    public interface FilterItemListener {
        void onFilterSelected(FilterBean item, int position);

        void onFilterRepeated(FilterBean item, int count);
    }


    /**
     * Holds the swatch, check icon and pro badge looked up once per inflated row.
     */
    static final class FilterViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private ImageView selectedIcon;
        private ImageView proIcon;


        public FilterViewHolder(final View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.en);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ei);
            proIcon = (ImageView) itemView.findViewById(R.id.es);
        }
    }

}
