/*
 * Shows a list of filter previews and handles picking one. Each row loads its filter data from the
 * item's path. The row is locked unless the filter is free, the user is VIP, or the filter was
 * unlocked on its own. The preview is rendered once through the shared processor and cached by row
 * position. Row 0 is a built-in entry with a placeholder image, a resource label and no seek bar.
 * A click runs clickFilter, which opens the reward unlock dialog, toggles the seek bar, or reports
 * the new pick to the fragment and moves the highlight.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cameras.postercam.R;
import com.belribex.entity.FilterData;
import com.belribex.entity.FilterInfo;

import java.util.List;

public final class EditorFilterAdapter extends RecyclerAdapter {
    public List<FilterInfo> filterList;
    public Context context;
    /**
     * Row that is highlighted. It starts at row 0 and only clickFilter changes it.
     */
    public int selectedPosition = 0;
    /**
     * Only chooses which analytics event name is logged when a locked filter is clicked.
     */
    public boolean inCamera;
    /**
     * Set to true on every new pick and never reset in this class.
     */
    public boolean changed;
    /**
     * Cached VIP status. It is read at construction and checked again on each click.
     */
    public boolean proUnlocked = false;
    /**
     * Must be assigned before setData is called or any row other than 0 is bound, since both read
     * it.
     */
    public FilterProcessor processor;
    public FilterPickerFragment callback;
    /**
     * Rendered previews keyed by row position; only setData clears it.
     */
    public SparseArray<Bitmap> bitmapCache;
    private Drawable selectedIcon;
    /**
     * Image shown for row 0. If it is null, row 0's image is cleared.
     */
    public Bitmap placeholderBitmap;

    public EditorFilterAdapter(FilterPickerFragment filterPickerFragment, Context context) {
        super(context);
        callback = filterPickerFragment;
        this.context = context;
        // A single oval highlight drawable is built once and shared by every selected row.
        DrawableHelper.GradientBuilder builder = DrawableHelper.builder();
        builder.shape = GradientDrawable.OVAL;
        selectedIcon = builder
                .setSolidColorHex("#66ff538a")
                .setStroke(this.context, 2.0F, -44150)
                .build();
        proUnlocked = AccountUtil.isVip(context);
        bitmapCache = new SparseArray<>();
    }

    /**
     * While the processor is not resumed the new list is dropped entirely, so filterList and the
     * displayed data both stay unchanged. Previews are keyed by position, so a new list drops them.
     */
    @Override
    public final void setData(List list, boolean refresh) {
        if (processor.resumed) {
            filterList = list;
            bitmapCache.clear();
            super.setData(list, refresh);
        }
    }

    @Override
    public final void bindView(final int position, View view, int viewType, Object data) {
        final FilterInfo item = (FilterInfo) data;
        switch (viewType) {
            case 0:
                FilterData filterData;
                // Row 0 uses a default FilterData marked free instead of loading one from a path,
                // so it can never show the lock icon.
                if (position == 0) {
                    filterData = new FilterData();
                    filterData.setFree(true);
                } else {
                    String path = item.getFilterPath();
                    filterData = FilterLoader.loadFilterData(context, path);
                }
                // The loaded id and free flag are copied onto the FilterInfo, so clickFilter can
                // check isFree later without reloading the data.
                item.setId(filterData.getId());
                item.setFree(filterData.isFree());
                // Locked only when all three unlock sources fail. For example, a paid filter, a
                // non-VIP user and no stored unlock give a visible lock icon.
                boolean lockFilter = (filterData.isFree() || proUnlocked || FreeFilterStore.isFilterUnlocked(context, String.valueOf(item.getFilterPath()))) ? false : true;
                View lockIcon = ViewHolder.findView(view, R.id.eo);
                if (lockFilter) {
                    lockIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout the same whether or not
                    // the icon shows.
                    lockIcon.setVisibility(View.INVISIBLE);
                }

                TextView nameText = (TextView) ViewHolder.findView(view, R.id.g4);
                // The resource label applies only when row 0 also has id 0.
                if (position == 0 && item.getId() == 0) {
                    nameText.setText(context.getResources().getString(R.string.bd));
                } else {
                    nameText.setText(filterData.getName());
                }

                ImageView selectedBackground = (ImageView) ViewHolder.findView(view, R.id.e2);
                ImageView selectedBorder = (ImageView) ViewHolder.findView(view, R.id.e1);
                if (selectedPosition == position) {
                    selectedBackground.setVisibility(View.VISIBLE);
                    // Row 0 shows the highlight background but never the border.
                    if (position != 0) {
                        selectedBorder.setVisibility(View.VISIBLE);
                    } else {
                        selectedBorder.setVisibility(View.INVISIBLE);
                    }
                    DrawableHelper.setBackground(selectedBackground, this.selectedIcon);
                } else {
                    selectedBackground.setVisibility(View.INVISIBLE);
                    selectedBorder.setVisibility(View.INVISIBLE);
                }

                ImageView filterImage = (ImageView) ViewHolder.findView(view, R.id.dv);
                if (position == 0) {
                    filterImage.setImageBitmap(placeholderBitmap);
                } else {
                    // Cache key is the row position: each row holds one filter of the current
                    // list, and a new list or photo clears the cache.
                    Bitmap bitmap = bitmapCache.get(position);
                    if (bitmap == null) {
                        // If only one intensity is set, the other copies it. For example, a LUT
                        // image with LUT intensity 0 and blend intensity 0.8 is rendered at 0.8.
                        // When both are 0 they stay 0.
                        if (filterData.getLutImage() != null && filterData.getLutIntensity() == 0) {
                            filterData.setLutIntensity(filterData.getBlendIntensity());
                        }
                        if (filterData.getBlendImage() != null && filterData.getBlendIntensity() == 0) {
                            filterData.setBlendIntensity(filterData.getLutIntensity());
                        }

                        // Rendered once per row and kept until the cache is cleared; nothing here
                        // evicts entries.
                        bitmap = processor.process(filterData, null);
                        bitmapCache.put(position, bitmap);
                    }
                    filterImage.setImageBitmap(bitmap);
                }
                // A listener is attached on every bind so it captures this bind's position and
                // item.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        clickFilter(position, item);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public final ItemType[] getItemTypes() {
        return new ItemType[]{
                new ItemType(0, R.layout.a2)
        };
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    /**
     * Works in order: refresh VIP status, test the lock, then either unlock, toggle the seek bar
     * or change the selection.
     */
    public final void clickFilter(int position, FilterInfo filterInfo) {
        boolean needRefresh = false;
        boolean booleanVar = AccountUtil.isVip(context);
        // A VIP purchase made since the last check takes effect on this click and rebinds every
        // row, so lock icons update too.
        if (proUnlocked != booleanVar) {
            proUnlocked = booleanVar;
            needRefresh = true;
        }
        if (needRefresh) {
            notifyDataSetChanged();
        }
        boolean lockFilter = false;
        // A null filterInfo counts as unlocked.
        if (filterInfo != null && !filterInfo.isFree() && !proUnlocked && !FreeFilterStore.isFilterUnlocked(context, String.valueOf(filterInfo.getFilterPath()))) {
            lockFilter = true;
        }
        if (lockFilter) {
            if (BelribexApplication.isOnline()) {
                if (inCamera) {
                    EventTracker.onEvent(context, "camera_ad_filter_pop_up", "有网络");
                } else {
                    EventTracker.onEvent(context, "edit_ad_filter_pop_up", "有网络");
                }
                // The reward fragment is looked up by its class-name tag. The bundle carries the
                // row position to unlock and the ad id string. filterType 2 is used here; the
                // template adapter uses 1.
                RewardUnlockFragment rewardUnlockFragment = (RewardUnlockFragment) callback.findFragmentByTag(RewardUnlockFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt("filterPosition", position);
                bundle.putString("googleAdId", context.getResources().getString(R.string.bc));
                rewardUnlockFragment.setArguments(bundle);
                rewardUnlockFragment.filterType = 2;
                callback.showRewardDialog(rewardUnlockFragment);
            } else {
                // Offline, the same event is logged with a different label, and only a toast is
                // shown.
                if (inCamera) {
                    EventTracker.onEvent(context, "camera_ad_filter_pop_up", "无网络");
                } else {
                    EventTracker.onEvent(context, "edit_ad_filter_pop_up", "无网络");
                }
                Toast.makeText(context, context.getResources().getString(R.string.c5), Toast.LENGTH_SHORT).show();
            }
        } else if (selectedPosition == position) {
            if (position != 0) {
                callback.toggleSeekBar();
            }
        } else {
            // Row 0 cancels the filter and other rows report the pick. The old row is redrawn
            // before selectedPosition changes, so its highlight clears, then the new row is
            // redrawn with it.
            if (position == 0) {
                callback.notifyCancel();
            } else {
                callback.notifyFilterPicked(filterInfo);
            }
            callback.hideSeekBar();
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
            changed = true;
            notifyItemChanged(position);
        }
    }
}
