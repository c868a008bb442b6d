/*
 * Cancels the opacity edit of the selected sticker. It restores the saved alphaPercent, drops the
 * selection and hides the color panel, and it never writes the seek bar value back.
 */
package com.belribex.anycam;

import android.annotation.SuppressLint;
import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
  final PosterFragment fragment;
  
  CancelClickListener(PosterFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  @SuppressLint({"NewApi"})
  public final void onClick(View view)
  {
    if (fragment.selectedSticker != null)
    {
      try
      {
        // alphaPercent runs 0 to 100, so a saved 60 gives setAlpha(0.6), which undoes any preview
        // made by AlphaSeekListener.
        fragment.selectedSticker.setAlpha(fragment.selectedSticker.alphaPercent / 100f);
      }
      catch (Exception localException)
      {
      }
    }
    fragment.selectedSticker = null;
    fragment.colorPanel.setVisibility(View.GONE);
  }
}
