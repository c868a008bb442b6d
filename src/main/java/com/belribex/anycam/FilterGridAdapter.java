/*
 * Lays out filter groups in a staggered grid with two card kinds. A group of more than one filter
 * gets a full-width card with one large and three small previews, and a single-filter group gets a
 * half-width card with one preview. Card sizes are computed once in the constructor from the
 * screen width and reused on every bind. Each card has a download button that turns grey with a
 * different label once FilterLoader reports the whole group downloaded. Clicking the button hands
 * the group to listener.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cameras.postercam.R;
import com.belribex.anycam.entity.FilterListResult;
import com.belribex.anycam.entity.FilterResult;
import com.belribex.anycam.widget.RoundFrameLayout;
import com.belribex.anycam.widget.RoundImageView;

import java.util.List;

/**
 * 滤镜组Adapter
 */

public final class FilterGridAdapter extends RecyclerAdapter {

    public Context context;
    /**
     * Pixel sizes derived once in the constructor from the screen width.
     */
    private int screenWidth;
    private int largeWidth;
    private int smallWidth;
    private int coverHeight;

    /**
     * Login state read from AccountUtil when the adapter is created.
     */
    public boolean isLoggedIn = false;


    public FilterGridAdapter(Context context) {
        super(context);
        this.context = context;
        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        // Falls back to the resources' display metrics if reading the default display throws.
        try {
            screenWidth = wm.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        // The card is the screen width less 26dp of margin; e.g. 1080px wide at 3x density leaves
        // 1080 - 78 = 1002px.
        final int cardWidth = screenWidth - DisplayUtil.dpToPx(context, 26f);
        isLoggedIn = AccountUtil.checkLogin(context);
        // Card parts follow a 333-unit-wide design: cover 220 high, large image 135 wide, small
        // images 50 wide. With cardWidth = 333px they are 220, 135 and 50px.
        coverHeight = cardWidth * 220 / 333;
        largeWidth = cardWidth * 135 / 333;
        smallWidth = cardWidth * 50 / 333;
    }


    /**
     * Receives the group whose download button was clicked; null skips the call.
     */
    public FilterListClickListener listener;


    @Override
    public ItemType[] getItemTypes() {
        // Type 0 is the multi-filter card (layout b3) and type 1 the single-filter card (b4),
        // matching getItemViewType.
        return new ItemType[]{new ItemType(0, R.layout.b3), new ItemType(1, R.layout.b4)};

    }


    @Override
    public void bindView(final int position, final View view, final int viewType, final Object item) {

        final FilterListResult result = (FilterListResult) item;

        // The cast holds only while this adapter backs a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        switch (viewType) {
            case 0:

                // The multi-filter card spans every column.
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);

                final RoundFrameLayout container = (RoundFrameLayout) ViewHolder.findView(view, R.id.am);
                ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                // Only the height is set; the width comes from the full span.
                containerParams.height = coverHeight;
                container.setLayoutParams(containerParams);

                final List<FilterResult> filterResults = result.getFilter();


                final RoundImageView largeImageView = (RoundImageView) ViewHolder.findView(view, R.id.dp);
                final RoundImageView smallImageView1 = (RoundImageView) ViewHolder.findView(view, R.id.dq);
                final RoundImageView smallImageView2 = (RoundImageView) ViewHolder.findView(view, R.id.dr);
                final RoundImageView smallImageView3 = (RoundImageView) ViewHolder.findView(view, R.id.ds);

                ViewGroup.LayoutParams largeParams = largeImageView.getLayoutParams();
                largeParams.width = largeWidth;
                // The large preview keeps a 135:180 shape; e.g. 135px wide gives 135 * 180 / 135 =
                // 180px high.
                largeParams.height = largeWidth * 180 / 135;
                largeImageView.setLayoutParams(largeParams);

                ViewGroup.LayoutParams smallParams1 = smallImageView1.getLayoutParams();
                // Small previews get only their width here; their height comes from the layout.
                smallParams1.width = smallWidth;
                smallImageView1.setLayoutParams(smallParams1);

                ViewGroup.LayoutParams smallParams2 = smallImageView2.getLayoutParams();
                smallParams2.width = smallWidth;
                smallImageView2.setLayoutParams(smallParams2);

                ViewGroup.LayoutParams smallParams3 = smallImageView3.getLayoutParams();
                smallParams3.width = smallWidth;
                smallImageView3.setLayoutParams(smallParams3);


                // Reads indexes 0 to 2; a two-filter group (all that getItemViewType guarantees)
                // shows its last filter in the third small image too.
                Glide.with(context).load(filterResults.get(0).getImage()).centerCrop().placeholder(R.color.b9).into(largeImageView);
                // The first filter appears both in the large image and in the first small image.
                Glide.with(context).load(filterResults.get(0).getImage()).centerCrop().placeholder(R.color.b9).into(smallImageView1);
                Glide.with(context).load(filterResults.get(1).getImage()).centerCrop().placeholder(R.color.b9).into(smallImageView2);
                Glide.with(context).load(filterResults.get(Math.min(2, filterResults.size() - 1)).getImage()).centerCrop().placeholder(R.color.b9).into(smallImageView3);


                final TextView titleTv = (TextView) ViewHolder.findView(view, R.id.kl);
                titleTv.setText(result.getName());

                final TextView descTv = (TextView) ViewHolder.findView(view, R.id.k7);
                descTv.setText(result.getDesc());

                final TextView downloadTv = (TextView) ViewHolder.findView(view, R.id.k4);
                // Default label and gradient are applied first and replaced below when downloaded,
                // so a recycled card never keeps the grey state.
                downloadTv.setText(R.string.b9);

                DrawableHelper.builder()
                        .setGradientHex(GradientDrawable.Orientation.LEFT_RIGHT, "#FF8C88", "#FF6EA8")
                        .setCornerRadius(context, 4f)
                        .applyTo(downloadTv);

                // Checks the whole group, not a single filter.
                if (FilterLoader.isAllDownloaded(context, result.getFilter())) {
                    downloadTv.setText(R.string.b_);

                    DrawableHelper.builder()
                            .setSolidColorHex("#E0E0E3")
                            .setCornerRadius(context, 4f)
                            .applyTo(downloadTv);
                }

                downloadTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // In this card the click is passed on whether or not the group is already
                        // downloaded.
                        if (listener != null) {
                            listener.onFilterListClick(result);
                        }
                    }
                });
                break;

            case 1:
                // The single-filter card takes one column, with its width set to half the screen.
                layoutParams.setFullSpan(false);
                layoutParams.width = screenWidth / 2;
                view.setLayoutParams(layoutParams);

                final RoundFrameLayout container1 = (RoundFrameLayout) ViewHolder.findView(view, R.id.am);
                ViewGroup.LayoutParams containerParams1 = container1.getLayoutParams();
                // Height keeps a 160:270 shape of the half width less 12dp; e.g. 172px - 12px =
                // 160px gives 160 * 270 / 160 = 270px.
                containerParams1.height = (screenWidth / 2 - DisplayUtil.dpToPx(context, 12f)) * 270 / 160;
                container1.setLayoutParams(containerParams1);


                final RoundImageView largeImageView1 = (RoundImageView) ViewHolder.findView(view, R.id.dp);

                Glide.with(context).load(result.getFilter().get(0).getImage()).centerCrop().placeholder(R.color.b9).into(largeImageView1);
                final TextView titleTv1 = (TextView) ViewHolder.findView(view, R.id.kl);
                titleTv1.setText(result.getName());

                final TextView downloadTv1 = (TextView) ViewHolder.findView(view, R.id.k4);
                downloadTv1.setText(R.string.b9);

                // Computed once per bind and captured by the click handler below, so the click
                // sees the state from the last bind.
                final boolean allDownloaded = FilterLoader.isAllDownloaded(context, result.getFilter());

                DrawableHelper.builder()
                        .setGradientHex(GradientDrawable.Orientation.LEFT_RIGHT, "#FF8C88", "#FF6EA8")
                        .setCornerRadius(context, 4f)
                        .applyTo(downloadTv1);

                if (allDownloaded) {
                    downloadTv1.setText(R.string.b_);

                    DrawableHelper.builder()
                            .setSolidColorHex("#E0E0E3")
                            .setCornerRadius(context, 4f)
                            .applyTo(downloadTv1);
                }

                downloadTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Unlike the wide card, a click here is ignored once the group is fully
                        // downloaded.
                        if (listener != null && !allDownloaded) {
                            listener.onFilterListClick(result);
                        }
                    }
                });

                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        final FilterListResult result = (FilterListResult) getItem(position);

        // More than one filter gives type 0; one or none gives type 1.
        return result.getFilter().size() > 1 ? 0 : 1;

    }

    /**
     * Receives the filter group whose download button was clicked.
     */
    public interface FilterListClickListener {
        void onFilterListClick(FilterListResult result);
    }


}
