package com.belribex.anycam;

import android.view.View;

final class FlipClickListener implements View.OnClickListener
{
  final PosterFragment fragment;
  
  FlipClickListener(PosterFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    StickerLayer localStickerLayer = fragment.focusedSticker;
    // Message 71 is handled by the layer's own handler.
    localStickerLayer.handler.sendEmptyMessage(71);
    localStickerLayer.draggingTop = false;
  }
}
