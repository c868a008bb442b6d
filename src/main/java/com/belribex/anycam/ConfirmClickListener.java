/*
 * Confirms the opacity edit by delegating to hideEditPanel, which commits alphaValue to the
 * selected sticker and closes the color panel.
 */
package com.belribex.anycam;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
  final PosterFragment fragment;
  
  ConfirmClickListener(PosterFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    fragment.hideEditPanel();
  }
}
