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
    // This simulates a drag from the bottom-right corner, so the angle math below runs on that
    // point.
    layer.currentTouchPoint.set(layer.cornerBottomRight.x + layer.layoutLeft, layer.cornerBottomRight.y + layer.layoutTop);
    if (layer.bitmap != null)
    {
      float fz0 = (float)Math.sqrt(
          (layer.bitmap.getWidth() * layer.bitmap.getWidth() + 
              layer.bitmap.getHeight() * layer.bitmap.getHeight()) / 4.0F);
      float fz1 = (float)Math.sqrt(
          (layer.currentTouchPoint.x - layer.center.x) * (layer.currentTouchPoint.x - layer.center.x) + 
              (layer.currentTouchPoint.y - layer.center.y) * (layer.currentTouchPoint.y - layer.center.y)
      );
      double d1 = StickerLayer.distance(layer.lastTouchPoint.x, layer.lastTouchPoint.y, layer.center.x, layer.center.y);
      double d2 = StickerLayer.distance(
          layer.currentTouchPoint.x, 
          layer.currentTouchPoint.y, 
          layer.lastTouchPoint.x, 
          layer.lastTouchPoint.y);
      double d3 = 
          StickerLayer.distance(
              layer.currentTouchPoint.x, 
              layer.currentTouchPoint.y, 
              layer.center.x, 
              layer.center.y);
      
      // The law of cosines gives the angle turned about the centre. The value is clamped to at
      // most 1, so acos never sees a value above its domain.
      double d4 = (d1 * d1 + d3 * d3 - d2 * d2) / (2.0D * d1 * d3);
      if (d4 > 1.0D)
        d4 = 1.0D;
      double d5 = Math.acos(d4);
      float f1 = layer.lastTouchPoint.x;
      
      int i2 = layer.center.x;
      float f2 = layer.currentTouchPoint.x;
      
      int i3 = layer.center.x;
      float f1i = layer.lastTouchPoint.y;
      int i2i = layer.center.y;
      float f2i = layer.currentTouchPoint.y;
      int i3i = layer.center.y;
      layer.lastTouchPoint.x = layer.currentTouchPoint.x;
      layer.lastTouchPoint.y = layer.currentTouchPoint.y;
      
      // The scale is nudged up and back, ending where it started, so the layer redraws at the same
      // size.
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
