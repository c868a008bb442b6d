/*
 * Shows a horizontal strip of local stickers with a close button. When the boolean resource
 * R.bool.j is true, initData attaches an AssetPhotoItemProvider and loads sticker photos off the
 * main thread with LoadLocalStickersTask. A tap then broadcasts the sticker's path under
 * StickerPanel.ACTION_ADD_STICKER, limited to this app's package. initViews must run before
 * initData, since initData uses recyclerView. The close button only forwards to listener.onClose.
 */
package com.belribex.anycam;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cameras.postercam.R;
import com.belribex.anycam.entity.BelribexPhoto;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StickerFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Stays null when R.bool.j is false, which the code below checks for.
     */
    AssetPhotoItemProvider adapter;
    /**
     * Told when the close button is pressed; null skips the call.
     */
    StickerListener listener;


    public interface StickerListener {

        void onClose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.b8, container, false);
        initViews(view);
        initData();
        return view;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.gx);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stickers scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, list changes appear without animation.
        recyclerView.setItemAnimator(null);

        final View closeBtn = view.findViewById(R.id.kr);
        // Rounded 4dp corners with a left-to-right pink gradient.
        DrawableHelper.builder()
                .setCornerRadius(getContext(), 4f)
                .setGradient(GradientDrawable.Orientation.LEFT_RIGHT, 0xffFF8C88, 0xffFF6EA8)
                .applyTo(closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

    }


    @Override
    protected void initData() {
        if (BelribexApplication.instance.getResources().getBoolean(R.bool.j)) {
            adapter = new AssetPhotoItemProvider(getContext());
            recyclerView.setAdapter(adapter);
            // 6.5dp and 5dp converted to pixels for the spacing decoration.
            int spacing = DisplayUtil.dpToPx(getContext(), 6.5f);
            int endingSpacing = DisplayUtil.dpToPx(getContext(), 5f);

            final SpacingItemDecoration spacingDecoration = new SpacingItemDecoration(endingSpacing, 0, endingSpacing, 0,
                    spacing, spacing, 0);
            recyclerView.addItemDecoration(spacingDecoration);

            // The adapter starts empty; the task fills it on the main thread after loading.
            new LoadLocalStickersTask().execute();

            adapter.itemClickListener = new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The fragment may have been detached by the time the tap arrives.
                    if (getContext() == null) return;
                    if (adapter == null) return;
                    final BelribexPhoto item = (BelribexPhoto) adapter.getItem(position);
                    // Logs the tap with its position, e.g. "L-3" for the fourth sticker.
                    EventTracker.onEvent(getContext(), "edit_click_local_sticker", "L-" + position);
                    // hand the chosen sticker over by a broadcast limited to this app
                    final Intent intent = new Intent(StickerPanel.ACTION_ADD_STICKER);
                    intent.putExtra("stickerPath", item.getPhotoPath());
                    intent.setPackage(BelribexApplication.instance.getPackageName());
                    getContext().sendBroadcast(intent);
                }
            };
        }
    }

    @Override
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        // Rebinds every row so visible items pick up the new locale.
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    /**
     * Loads sticker photos in the background and hands them to adapter on the main thread.
     */
    final class LoadLocalStickersTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(final Object[] params) {
            // Returns null when detached, which onPostExecute treats as no data.
            if (getContext() == null) return null;

            return LocalStickerLoader.listStickerPhotos(getContext());
        }

        @Override
        protected void onPostExecute(final Object o) {
            final List<BelribexPhoto> data = (List<BelribexPhoto>) o;

            // Checked again because the fragment may detach while loading.
            if (getContext() == null) return;
            // A null or empty result leaves the adapter unchanged.
            if (data != null && !data.isEmpty()) {
                final List<Object> stickers = new ArrayList<>();
                stickers.addAll(data);
                adapter.setData(stickers, true);
            }
        }
    }

}
