package com.belribex.anycam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers over the poster (PosterFragment's R.id.dd): a sticker picked in the strip arrives
 * by the "cutpaststicker.android.USER_ACTION" broadcast, is prepared into the work folder and laid
 * on the canvas as a StickerLayer, whose events reach the listener.
 */
public class StickerPanel extends BaseFragment implements StickerLayer.Callback {
    /**
     * Senders must use exactly this action string, with the path in the "stickerPath" extra.
     */
    static final String ACTION_ADD_STICKER = "cutpaststicker.android.USER_ACTION";
    private static final String KEY_WORK_DIR = "workDir";

    /**
     * May be null; onEvent then drops every event.
     */
    public StickerEditListener listener;
    private final List<StickerLayer> stickerLayers = new ArrayList<>();
    private FrameLayout stickerContainer;

    private final BroadcastReceiver stickerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, which addSticker ignores.
            addSticker(intent.getStringExtra("stickerPath"));
        }
    };

    public interface StickerEditListener {
        void onStickerChanged();

        void onStickerSelected(StickerLayer stickerLayer);

        void onPanelShow();

        void onPanelHide();

        void onStickerMoved(StickerLayer stickerLayer);

        void onStickerRemoved();
    }

    /**
     * workDir is read back in addSticker as the folder the prepared copy is written to.
     */
    public static StickerPanel newInstance(String workDir) {
        StickerPanel panel = new StickerPanel();
        Bundle args = new Bundle();
        args.putString(KEY_WORK_DIR, workDir);
        panel.setArguments(args);
        return panel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Each StickerLayer lays itself out (layoutAt) where its centre is; the container keeps it there.
        stickerContainer = new FrameLayout(getContext()) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            }
        };
        initViews(stickerContainer);
        initData();
        return stickerContainer;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void initData() {
        IntentFilter filter = new IntentFilter(ACTION_ADD_STICKER);
        // The broadcast is limited to this app's package, so the receiver needs no export.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(stickerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(stickerReceiver, filter);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initData. Unregistering a receiver that is not registered
        // throws, so the two must run once per view each.
        getContext().unregisterReceiver(stickerReceiver);
        super.onDestroyView();
    }

    /**
     * The live list, not a copy: callers see later additions and removals.
     */
    public List<StickerLayer> getStickerLayers() {
        return stickerLayers;
    }

    /** Trims and sizes the picture into the work folder and lays it on the canvas, selected. */
    final void addSticker(String path) {
        // A broadcast can arrive with no path or before a view exists; it is then dropped.
        if (path == null || stickerContainer == null) {
            return;
        }
        // Half the screen width is passed as the size. The result holds the new path at index 0
        // and the bitmap at index 1.
        List<Object> prepared = LocalStickerLoader.prepareImage(getContext(), path, arguments.getString(KEY_WORK_DIR), screenWidth / 2);
        // A null result or a null bitmap drops the sticker without notice.
        if (prepared == null || prepared.get(1) == null) {
            return;
        }
        StickerLayer layer = new StickerLayer((String) prepared.get(0), getContext(), (Bitmap) prepared.get(1), 0, screenWidth, false, 0, 0);
        layer.setCallBack(this);
        stickerContainer.addView(layer);
        // The list mirrors the container's children. Case 5 of onEvent removes from both, keeping
        // them in step.
        stickerLayers.add(layer);
        select(layer);
    }

    private void select(StickerLayer layer) {
        // Only one layer shows handles at a time; the others are cleared and redrawn.
        for (StickerLayer other : stickerLayers) {
            if (other != layer && other.handlesVisible) {
                other.handlesVisible = false;
                other.invalidate();
            }
        }
        layer.handlesVisible = true;
        layer.invalidate();
    }

    /** StickerLayer's event codes (see its handler) as listener calls. */
    @Override
    public void onEvent(Message message, int what) {
        StickerLayer layer = (StickerLayer) message.obj;
        // With no listener every event is dropped, removal included, so the layer then stays on
        // the canvas and in the list.
        if (listener == null) {
            return;
        }
        switch (what) {
            case 22:
                // another sticker, or the top-left handle: the opacity panel closes
                listener.onStickerChanged();
                break;
            // The layer is selected before the listener hears of it.
            case 2:
                select(layer);
                listener.onPanelShow();
                listener.onStickerMoved(layer);
                break;
            // These three codes only report the layer's new place.
            case 13:
            case 17:
            case 44:
                listener.onStickerMoved(layer);
                break;
            case 12:
                listener.onPanelHide();
                break;
            case 23:
                // the top-right handle opens the opacity panel
                listener.onStickerSelected(layer);
                break;
            // Removed from the list and the container together, so getStickerLayers never holds a
            // layer that is off the canvas.
            case 5:
                stickerLayers.remove(layer);
                stickerContainer.removeView(layer);
                listener.onStickerRemoved();
                break;
            default:
                break;
        }
    }
}
