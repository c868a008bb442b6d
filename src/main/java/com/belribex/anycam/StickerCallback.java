/*
 * Receives StickerPanel events for PosterFragment and edits its shared fields. Selecting a sticker
 * opens the color panel with that sticker's saved opacity, and a change or removal closes it. Each
 * move rebuilds the four strips and the delete, flip, rotate and move icons around the focused
 * sticker in editLayout, keeps the icons inside rightEdge and bottomEdge, and attaches fresh click
 * listeners. Showing or hiding the panel only recolors the strips.
 */
package com.belribex.anycam;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.cameras.postercam.R;

final class StickerCallback implements StickerPanel.StickerEditListener {

    final PosterFragment fragment;

    StickerCallback(PosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStickerChanged() {
        // A sticker change commits the pending opacity and closes the color panel.
        fragment.hideEditPanel();
    }

    @Override
    public final void onStickerSelected(StickerLayer stickerLayer) {
        fragment.colorPanel.setVisibility(View.VISIBLE);
        fragment.selectedSticker = stickerLayer;
        // alphaValue is loaded before the seek bar moves, so the onProgressChanged that
        // setProgress may trigger previews the same value on this sticker.
        fragment.alphaValue = fragment.selectedSticker.alphaPercent;
        fragment.alphaSeekBar.setProgress(fragment.alphaValue);
    }

    @Override
    public final void onPanelShow() {
        fragment.cornerTopLeft.setBackgroundColor(Color.parseColor("#ffae11"));
        fragment.cornerTopRight.setBackgroundColor(Color.parseColor("#ffae11"));
        fragment.cornerBottomLeft.setBackgroundColor(Color.parseColor("#ffae11"));
        fragment.cornerBottomRight.setBackgroundColor(Color.parseColor("#ffae11"));
    }

    @Override
    public final void onPanelHide() {
        // The strips return to R.color.cn, the color initViews gave them.
        fragment.cornerTopLeft.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.cn));
        fragment.cornerTopRight.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.cn));
        fragment.cornerBottomLeft.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.cn));
        fragment.cornerBottomRight.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.cn));
    }

    @Override
    public final void onStickerMoved(StickerLayer stickerLayer) {
        // Stored before anything else, so the icon listeners act on this sticker even if the
        // layout code below throws.
        fragment.focusedSticker = stickerLayer;

        try {
            if (fragment.focusedSticker != null) {
                RelativeLayout editLayout = fragment.editLayout;
                int bottomEdge = (int) fragment.bottomEdge;
                int rightEdge = (int) fragment.rightEdge;
                // rightEdge is set to screenWidth in initData, so this offset is 0 unless the two
                // differ.
                int rightOffset = (int) (fragment.screenWidth - fragment.rightEdge);
                int borderMargin = fragment.borderMargin;

                // All eight views are detached first because addView throws IllegalStateException
                // for a view that already has a parent; removing a view that is not attached does
                // nothing.
                editLayout.removeView(fragment.cornerTopLeft);
                editLayout.removeView(fragment.cornerTopRight);
                editLayout.removeView(fragment.cornerBottomLeft);
                editLayout.removeView(fragment.cornerBottomRight);
                editLayout.removeView(fragment.deleteIcon);
                editLayout.removeView(fragment.flipIcon);
                editLayout.removeView(fragment.rotateIcon);
                editLayout.removeView(fragment.moveIcon);

                if (fragment.focusedSticker != null) {
                    try {
                        // These views may have been hidden by hideControls.
                        if (fragment.deleteIcon != null) fragment.deleteIcon.setVisibility(View.VISIBLE);
                        if (fragment.flipIcon != null) fragment.flipIcon.setVisibility(View.VISIBLE);
                        if (fragment.rotateIcon != null) fragment.rotateIcon.setVisibility(View.VISIBLE);
                        if (fragment.moveIcon != null) fragment.moveIcon.setVisibility(View.VISIBLE);
                        if (fragment.cornerTopLeft != null) fragment.cornerTopLeft.setVisibility(View.VISIBLE);
                        if (fragment.cornerTopRight != null) fragment.cornerTopRight.setVisibility(View.VISIBLE);
                        if (fragment.cornerBottomLeft != null) fragment.cornerBottomLeft.setVisibility(View.VISIBLE);
                        if (fragment.cornerBottomRight != null) fragment.cornerBottomRight.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {}

                    RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams flipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams rotateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams moveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    if (fragment.focusedSticker != null) {
                        // The top and bottom strips are the box width plus a margin on each side
                        // and 2dp thick; the side strips are the box height plus margins. With
                        // boxWidth 300 and a 15 px margin, the top strip is 330 px wide.
                        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(fragment.focusedSticker.boxWidth + borderMargin * 2, DisplayUtil.dpToPx(fragment.getContext(), 2f));
                        RelativeLayout.LayoutParams rightBarParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(fragment.getContext(), 2f), fragment.focusedSticker.boxHeight + borderMargin * 2);
                        RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(fragment.focusedSticker.boxWidth + borderMargin * 2, DisplayUtil.dpToPx(fragment.getContext(), 2f));
                        RelativeLayout.LayoutParams leftBarParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(fragment.getContext(), 2f), fragment.focusedSticker.boxHeight + borderMargin * 2);

                        // Each strip is offset by half the size of the matching handle and by
                        // borderMargin from the sticker's top-left.
                        topBarParams.topMargin = fragment.focusedSticker.getTop() + fragment.focusedSticker.handleTopLeft.getHeight() / 2 - borderMargin;
                        topBarParams.leftMargin = fragment.focusedSticker.getLeft() + fragment.focusedSticker.handleTopLeft.getWidth() / 2 - borderMargin;
                        editLayout.addView(fragment.cornerTopLeft, topBarParams);

                        rightBarParams.topMargin = fragment.focusedSticker.getTop() + fragment.focusedSticker.handleTopRight.getHeight() / 2 - borderMargin;
                        // The right strip sits boxWidth past the sticker's left edge, plus half a
                        // handle and a margin.
                        rightBarParams.leftMargin = fragment.focusedSticker.getLeft() + fragment.focusedSticker.boxWidth + fragment.focusedSticker.handleTopRight.getWidth() / 2 + borderMargin;
                        editLayout.addView(fragment.cornerTopRight, rightBarParams);

                        bottomBarParams.topMargin = fragment.focusedSticker.getTop() + fragment.focusedSticker.boxHeight + fragment.focusedSticker.handleBottomLeft.getHeight() / 2 + borderMargin;
                        bottomBarParams.leftMargin = fragment.focusedSticker.getLeft() + fragment.focusedSticker.handleBottomLeft.getWidth() / 2 - borderMargin;
                        editLayout.addView(fragment.cornerBottomLeft, bottomBarParams);

                        // cornerBottomRight becomes the left strip, placed at the box's left edge
                        // like the top strip.
                        leftBarParams.topMargin = fragment.focusedSticker.getTop() + fragment.focusedSticker.handleBottomRight.getHeight() / 2 - borderMargin;
                        leftBarParams.leftMargin = fragment.focusedSticker.getLeft() + fragment.focusedSticker.handleBottomRight.getWidth() / 2 - borderMargin;
                        editLayout.addView(fragment.cornerBottomRight, leftBarParams);

                        // New listeners are set on every move; they read focusedSticker when
                        // tapped.
                        fragment.deleteIcon.setOnClickListener(new DeleteClickListener(fragment));
                        int top = fragment.focusedSticker.getTop();
                        int left = fragment.focusedSticker.getLeft();

                        // The delete icon sits at the box's top-left. It is pinned to 2dp minus
                        // the margin near the top or left screen edge and pulled back from
                        // bottomEdge and rightEdge. Example: handle height 60, bottomEdge 1500,
                        // margin 15, top 1400: 1460 >= 1380, so topMargin is 1500 - 180 - 15 =
                        // 1305.
                        if (top > DisplayUtil.dpToPx(fragment.getContext(), 2f)) {
                            if (fragment.focusedSticker.handleBottomLeft.getHeight() + top >= bottomEdge - fragment.focusedSticker.handleBottomLeft.getHeight() * 2) {
                                deleteParams.topMargin = bottomEdge - fragment.focusedSticker.handleBottomLeft.getHeight() * 3 - borderMargin;
                            } else {
                                deleteParams.topMargin = top - borderMargin;
                            }
                        } else {
                            deleteParams.topMargin = DisplayUtil.dpToPx(fragment.getContext(), 2f) - borderMargin;
                        }

                        // The same rule on x, against rightEdge and the handle width.
                        if (left > DisplayUtil.dpToPx(fragment.getContext(), 2f)) {
                            if (fragment.focusedSticker.handleBottomLeft.getWidth() + left >= rightEdge - fragment.focusedSticker.handleBottomLeft.getWidth() * 2) {
                                deleteParams.leftMargin = rightEdge - fragment.focusedSticker.handleBottomLeft.getWidth() * 3 - borderMargin;
                            } else {
                                deleteParams.leftMargin = left - borderMargin;
                            }
                        } else {
                            deleteParams.leftMargin = DisplayUtil.dpToPx(fragment.getContext(), 2f) - borderMargin;
                        }

                        editLayout.addView(fragment.deleteIcon, deleteParams);
                        fragment.flipIcon.setOnClickListener(new FlipClickListener(fragment));

                        // The flip icon uses the delete icon's vertical rule with the top-right
                        // handle.
                        if (top > DisplayUtil.dpToPx(fragment.getContext(), 2f)) {
                            if (fragment.focusedSticker.handleTopRight.getHeight() + top >= bottomEdge - fragment.focusedSticker.handleTopRight.getHeight() * 2) {
                                flipParams.topMargin = bottomEdge - fragment.focusedSticker.handleTopRight.getHeight() * 3 - borderMargin;
                            } else {
                                flipParams.topMargin = top - borderMargin;
                            }
                        } else {
                            flipParams.topMargin = DisplayUtil.dpToPx(fragment.getContext(), 2f) - borderMargin;
                        }

                        // Horizontally it goes to the box's right side, clamped at the screen's
                        // right. A box whose right edge plus handle is within three handle widths
                        // of the left is moved out to two handle widths. Example: width 60, left
                        // 0, boxWidth 100: 160 <= 180, so leftMargin is 120 plus the margin.
                        if (fragment.focusedSticker.boxWidth + left + fragment.focusedSticker.handleTopRight.getWidth() >= fragment.screenWidth - rightOffset) {
                            flipParams.leftMargin = fragment.screenWidth - fragment.focusedSticker.handleTopRight.getWidth() - rightOffset + borderMargin;
                        } else {
                            if (fragment.focusedSticker.boxWidth + left + fragment.focusedSticker.handleTopRight.getWidth() <= fragment.focusedSticker.handleTopRight.getWidth() * 3) {
                                flipParams.leftMargin = fragment.focusedSticker.handleTopRight.getWidth() * 2 + borderMargin;
                            } else {
                                flipParams.leftMargin = fragment.focusedSticker.boxWidth + left + borderMargin;
                            }
                        }

                        editLayout.addView(fragment.flipIcon, flipParams);
                        fragment.rotateIcon.setOnClickListener(new RotateClickListener(fragment));

                        // The rotate icon goes below the box; it is clamped above bottomEdge and
                        // pushed down to two handle heights when the box ends near the top.
                        if (fragment.focusedSticker.boxHeight + top + fragment.focusedSticker.handleBottomLeft.getHeight() >= bottomEdge - DisplayUtil.dpToPx(fragment.getContext(), 2f)) {
                            rotateParams.topMargin = bottomEdge - fragment.focusedSticker.handleBottomLeft.getHeight() - DisplayUtil.dpToPx(fragment.getContext(), 2f) + borderMargin;
                        } else {
                            if (fragment.focusedSticker.boxHeight + top + fragment.focusedSticker.handleBottomLeft.getHeight() <= fragment.focusedSticker.handleBottomLeft.getHeight() * 3) {
                                rotateParams.topMargin = fragment.focusedSticker.handleBottomLeft.getHeight() * 2 + borderMargin;
                            } else {
                                rotateParams.topMargin = fragment.focusedSticker.boxHeight + top + borderMargin;
                            }
                        }

                        // Horizontally it lines up with the box's left edge, with the same clamps
                        // as the delete icon.
                        if (left > DisplayUtil.dpToPx(fragment.getContext(), 2f)) {
                            if (left >= rightEdge - fragment.focusedSticker.handleBottomLeft.getWidth() * 3) {
                                rotateParams.leftMargin = rightEdge - fragment.focusedSticker.handleBottomLeft.getWidth() * 3 - borderMargin;
                            } else {
                                rotateParams.leftMargin = left - borderMargin;
                            }
                        } else {
                            rotateParams.leftMargin = DisplayUtil.dpToPx(fragment.getContext(), 2f) - borderMargin;
                        }

                        editLayout.addView(fragment.rotateIcon, rotateParams);
                        // The move icon sits at the box's bottom-right corner, with no clamping.
                        moveParams.topMargin = fragment.focusedSticker.boxHeight + top + borderMargin;
                        moveParams.leftMargin = fragment.focusedSticker.boxWidth + left + borderMargin;
                        editLayout.addView(fragment.moveIcon, moveParams);
                        // The sticker frame is made visible again. An exception anywhere in this
                        // layout is ignored, which can leave only part of the controls placed.
                        fragment.stickerFrame.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onStickerRemoved() {
        // Removing a sticker hides all controls and commits any open opacity edit.
        fragment.hideControls();
    }
}
