/*
 * Sends message 5 to the focused sticker's handler and clears its draggingLeft flag. It relies on
 * focusedSticker, which onStickerMoved sets when it attaches this listener.
 */
package com.belribex.anycam;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener
{
  final PosterFragment fragment;
  
  DeleteClickListener(PosterFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    StickerLayer layer = fragment.focusedSticker;
    layer.handler.sendEmptyMessage(5);
    layer.draggingLeft = false;
  }
}
