/*
 * Shows template thumbnails read from template files. WfReader chunk 2 holds the image bytes, and
 * chunk 1 holds metadata with a lock flag. Nothing past the selection border is bound until
 * maxWidth is positive. A click refreshes VIP status, then checks the lock. An unlocked template
 * is passed to the listener and highlighted. A locked one logs an event, then either opens the
 * reward dialog when online or shows a toast when offline. Per-template unlocks are looked up in
 * FreeFilterStore by the row position as a string.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.cameras.postercam.R;

import java.io.IOException;
import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter {
    private static final String TAG = TemplateAdapter.class.getSimpleName();

    public List<String> paths;

    public Activity activity;
    /**
     * Must be set above 0 before thumbnails appear; it is also passed to every chunk read.
     */
    public int maxWidth = 0;
    /**
     * -1 means no row is selected.
     */
    public int selectedIndex = -1;

    public OnItemClickListener listener;

    TemplateListFragment navigator;
    /**
     * Cached VIP status, checked again on each click through refreshVip.
     */
    boolean isVip;

    public TemplateAdapter(Activity activity, List<String> paths, TemplateListFragment navigator) {
        this.activity = activity;
        this.paths = paths;
        this.navigator = navigator;
        isVip = AccountUtil.isVip(activity);
    }

    /**
     * Rebinds every row only when the status has changed, so lock icons follow a new purchase.
     */
    public final void refreshVip() {
        boolean newVip = AccountUtil.isVip(activity);
        if (isVip != newVip) {
            isVip = newVip;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bq, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final TemplateViewHolder holder = (TemplateViewHolder) viewHolder;
        if (position == selectedIndex) {
            holder.selectedBorder.setVisibility(View.VISIBLE);
            // A new rounded, stroked drawable is built and applied on every bind of the selected
            // row.
            DrawableHelper.builder().setCornerRadius(this.activity, 5.0F)
                    .setStrokeHex(this.activity, 2.0F, "#FFFF538A")
                    .setSolidColor(Color.TRANSPARENT).applyTo(holder.selectedBorder);
        } else {
            holder.selectedBorder.setVisibility(View.GONE);
        }
        final String path = paths.get(position);
        // Returns early for a null path or an unset maxWidth. The thumbnail, lock icon and click
        // listener then stay as the recycled view had them.
        if (path == null || maxWidth <= 0) {
            return;
        }
        try {
            WfReader.Chunk chunk = WfReader.readWfChunk(activity, path, 2, maxWidth);
            if (chunk != null) {
                byte[] data = chunk.data;
                if (data != null) {
                    // The bytes are already in memory, so disk caching is off. The path signature
                    // lets the memory cache match repeat loads of the same template.
                    Glide.with(this.activity).load(data).asBitmap().centerCrop()
                            .signature(new StringSignature(path))
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).into(holder.thumbnail);
                }

                // The click listener is installed only when chunk 2 was read.
                final int position2 = position;
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refreshVip();
                        // Unlocked when the metadata has no lock of 1, the user is VIP, or this
                        // position was unlocked before. isLocked reads the file again on each
                        // click.
                        if (isLocked(path) != 1 || isVip || FreeFilterStore.isTemplateUnlocked(activity, "" + position2)) {
                            if (listener != null) {
                                listener.onItemClick(path);
                            }
                            notifyItemChanged(selectedIndex);
                            // Uses the holder's current adapter position rather than the captured
                            // one. The old row is redrawn before the new one.
                            selectedIndex = holder.getAdapterPosition();
                            notifyItemChanged(selectedIndex);
                        } else {
                            try {
                                // Errors from event tracking are ignored so the unlock flow goes
                                // on.
                                EventTracker.onEvent(activity, "edit_ad_poster_pop_up");
                            } catch (Exception e) {}
                            if (BelribexApplication.isOnline()) {
                                RewardUnlockFragment rewardFragment = (RewardUnlockFragment) navigator.findFragmentByTag(RewardUnlockFragment.class.getName());
                                Bundle bundle = new Bundle();
                                bundle.putInt("filterPosition", position2);
                                bundle.putString("googleAdId", activity.getResources().getString(R.string.ck));
                                rewardFragment.setArguments(bundle);
                                rewardFragment.filterType = 1;
                                // filterType 1 and the holder are handed to the reward fragment
                                // with the position to unlock.
                                rewardFragment.viewHolder = holder;
                                navigator.showRewardDialog(rewardFragment);
                            } else {
                                Toast.makeText(activity, activity.getResources().getString(R.string.c5), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
            // Same rule as the click check. String.valueOf(position) gives the same key as the
            // click's "" + position2.
            if (isLocked(path) == 1 && !isVip && !FreeFilterStore.isTemplateUnlocked(activity, String.valueOf(position))) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    // Looks for a "lock":1 entry in the template's metadata chunk
    final int isLocked(String path) {
        // For metadata containing "lock":1, the match is at index i and the character at i + 6 is
        // "1", so the method returns 1. A space after the colon, a match too close to the end, a
        // missing chunk or any exception all give 0.
        try {
            WfReader.Chunk chunk = WfReader.readWfChunk(activity, path, 1, maxWidth);
            if (chunk != null) {
                byte[] data = chunk.data;
                if (data != null) {
                    // Decoded with the platform's default charset.
                    String tempStr = new String(data);
                    int index = tempStr.indexOf("lock\":");
                    if (index >= 0 && index < tempStr.length() - 7) {
                        tempStr = tempStr.substring(index + 6, index + 7);
                        if (tempStr.equals("1")) {
                            return 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(String path);
    }

    public static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout container;
        private ImageView thumbnail;
        private ImageView lockIcon;
        private View selectedBorder;

        TemplateViewHolder(View view) {
            super(view);

            container = (FrameLayout) view.findViewById(R.id.fk);
            thumbnail = (ImageView) view.findViewById(R.id.eu);
            lockIcon = (ImageView) view.findViewById(R.id.es);
            selectedBorder = view.findViewById(R.id.i2);
        }
    }
}
