/*
 * Sends message 71 to the focused sticker's handler and clears its draggingTop flag. It relies on
 * focusedSticker, which onStickerMoved sets when it attaches this listener.
 */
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
    StickerLayer layer = fragment.focusedSticker;
    layer.handler.sendEmptyMessage(71);
    layer.draggingTop = false;
  }
}
