/*
 * Three-second countdown that drives RewardUnlockFragment's progress bar and button text. When it
 * finishes, it sets timerFinished and enables the action button if an ad has already loaded.
 */
package com.belribex.anycam;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.cameras.postercam.R;

/**
 * 倒计时解锁
 */
final class UnlockCountdown extends CountDownTimer {
    final RewardUnlockFragment fragment;

    UnlockCountdown(RewardUnlockFragment fragment) {
        // The countdown runs 3000 ms with a tick every 30 ms, so 100 steps map onto a progress of
        // 0 to 100.
        super(3000, 30);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long remaining) {
        // The integer division truncates. For example, 3000 ms left gives 0, 1500 gives 50, and 30
        // gives 99; onFinish then sets progress to 100 only if the ad has loaded.
        int progress = (int) (100 - remaining / 30);
        fragment.progressBar.setProgress(progress);
        fragment.hintText.setText(fragment.getContext().getResources().getString(R.string.b1));
        // The current percentage is formatted into the button text, and the button stays
        // unclickable during the countdown.
        fragment.actionButton.setText(String.format(fragment.getResources().getString(R.string.cc), progress));
        fragment.actionButton.setClickable(false);
    }

    @Override
    public final void onFinish() {
        // An ad failure only shows a toast; adLoaded stays false, so the button remains locked.
        if (fragment.adFailed) {
            //广告加载失败
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.bl), Toast.LENGTH_SHORT).show();
        }
        //倒计时结束
        fragment.timerFinished = true;
        // This repeats the check in onAdLoaded, so whichever event comes last enables the button.
        if (fragment.adLoaded && fragment.timerFinished) {
            fragment.progressBar.setProgress(100);
            fragment.actionButton.setText(fragment.getResources().getString(R.string.af));
            fragment.actionButton.setClickable(true);//可点击状态
            if (fragment.filterType == 1) {
                fragment.tipText.setText(fragment.getResources().getString(R.string.ah));
                fragment.tipText.setVisibility(View.VISIBLE);
            }
            if (fragment.filterType == 2) {
                fragment.tipText.setText(fragment.getResources().getString(R.string.ae));
                fragment.tipText.setVisibility(View.VISIBLE);
            }
            fragment.hintText.setText(fragment.getResources().getString(R.string.b0));
        }
    }
}
