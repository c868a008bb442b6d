/*
 * Binds photo directories into a one-layout list in which a single row is highlighted as the
 * selected directory. bindView draws each row's rounded background, filled when selected and
 * outlined otherwise. It then sizes the cover and loads it from the directory's first photo, and
 * fills in the name and the photo count. A click moves selectedPosition and asks the list to
 * rebind both the old and the new row, so only the new one is highlighted. It then reports the
 * directory to listener.
 */
package com.belribex.anycam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cameras.postercam.R;
import com.belribex.commons.entity.PhotoDirectory;

/**
 * 相册目录选择适配器
 */

public final class AlbumDirectoryAdapter extends RecyclerAdapter {

    /**
     * Receives the directory that a row click picks; leaving listener null skips the call.
     */
    public interface OnDirectorySelectedListener {
        void onDirectorySelected(PhotoDirectory directory);
    }

    private Context context;
    /**
     * Position of the highlighted row; it starts at 0, so the first directory is shown selected
     * before any click, and only the click handler changes it.
     */
    int selectedPosition = 0;


    private int screenWidth;
    private int screenHeight;


    public OnDirectorySelectedListener listener;

    @Override
    public ItemType[] getItemTypes() {
        // There is exactly one view type, 0, inflated from layout cp; bindView handles only case
        // 0, so this must stay in step with getItemViewType.
        return new ItemType[]{new ItemType(0, R.layout.cp)};
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    public AlbumDirectoryAdapter(final Context context) {
        super(context);
        this.context = context;

        final WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();


    }

    @Override
    public void bindView(final int position, final View view, final int viewType, final Object item) {
        final PhotoDirectory directory = (PhotoDirectory) item;
        switch (viewType) {
            case 0:
                final View directoryContainer = ViewHolder.findView(view, R.id.fk);

                // Selected rows get a filled rounded rectangle with no stroke. Both branches set a
                // whole new background, so a recycled view never keeps the other row's state.
                if (selectedPosition == position) {
                    final DrawableHelper.GradientBuilder builder = DrawableHelper.builder();
                    builder.shape = GradientDrawable.RECTANGLE;
                    builder.setCornerRadius(context, 48)
                            .setSolidColor(0xfff0f0f6)
                            .applyTo(directoryContainer);
                } else {
                    final DrawableHelper.GradientBuilder builder = DrawableHelper.builder();
                    builder.shape = GradientDrawable.RECTANGLE;
                    builder.setCornerRadius(context, 48)
                            .setSolidColor(Color.WHITE)
                            .setStrokeHex(context, 0.5f, "#dfdfe2")
                            .applyTo(directoryContainer);
                }


                final ImageView cover = ViewHolder.findView(view, R.id.dl);
                final ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
                // The cover is forced to a 48dp square in code, whatever size the layout gives it.
                layoutParams.width = DisplayUtil.dpToPx(context, 48);
                layoutParams.height = DisplayUtil.dpToPx(context, 48);
                cover.setLayoutParams(layoutParams);

                // An empty directory loads no cover; its recycled view drops any earlier image.
                if (directory.getPhotos().size() > 0)
                    Glide.with(context).load(directory.getPhotos().get(0).getPath())
                            .into(cover);
                else {
                    Glide.clear(cover);
                    cover.setImageDrawable(null);
                }

                final TextView name = ViewHolder.findView(view, R.id.ke);
                // Appending an empty string makes a null name show as the text "null" rather than
                // passing null to setText.
                name.setText(directory.getName() + "");

                final TextView count = ViewHolder.findView(view, R.id.kg);
                count.setText(String.valueOf(directory.getPhotos().size()));

                directoryContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // The old row is rebound first so it loses its highlight, then the new one
                        // gains it; position is the value captured when this row was bound.
                        notifyItemChanged(selectedPosition);
                        selectedPosition = position;
                        notifyItemChanged(selectedPosition);

                        // Fires after both rebinds are requested, so the listener sees the
                        // selection already moved.
                        if (listener != null) {
                            listener.onDirectorySelected(directory);
                        }
                    }
                });


                break;
        }
    }


}
