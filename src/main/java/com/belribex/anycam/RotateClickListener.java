/*
 * Handles a tap on the rotate icon by replaying a tiny drag on the focused sticker's bottom-right
 * corner. The touch points are moved there, the scale is nudged and put back through three
 * toggleFlip calls, and messages 13 and 7 follow. When the sticker has no bitmap, only the current
 * touch point changes.
 */
package com.belribex.anycam;

import android.view.View;

final class RotateClickListener implements View.OnClickListener
{
  final PosterFragment fragment;
  
  RotateClickListener(PosterFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    StickerLayer layer = fragment.focusedSticker;
    // This simulates a drag ending on the bottom-right corner: both touch points are put there.
    layer.currentTouchPoint.set(layer.cornerBottomRight.x + layer.layoutLeft, layer.cornerBottomRight.y + layer.layoutTop);
    if (layer.bitmap != null)
    {
      layer.lastTouchPoint.x = layer.currentTouchPoint.x;
      layer.lastTouchPoint.y = layer.currentTouchPoint.y;
      
      // The steps +0.02, -0.01, -0.01, or the reverse order when flipped, leave scale where it
      // began, up to float rounding.
      if (layer.flipped)
      {
        layer.scale -= 0.02F;
        layer.toggleFlip(layer.bitmap, layer.scale);
        layer.scale += 0.01F;
        layer.toggleFlip(layer.bitmap, layer.scale);
        layer.scale += 0.01F;
        layer.toggleFlip(layer.bitmap, layer.scale);
      }
      else
      {
        layer.scale += 0.02F;
        layer.toggleFlip(layer.bitmap, layer.scale);
        layer.scale -= 0.01F;
        layer.toggleFlip(layer.bitmap, layer.scale);
        layer.scale -= 0.01F;
        layer.toggleFlip(layer.bitmap, layer.scale);
      }
      layer.handler.sendEmptyMessage(13);
      layer.handler.sendEmptyMessage(7);
      layer.draggingRight = false;
    }
  }
}
