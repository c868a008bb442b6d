/*
 * Shows the download progress of the poster passed in the arguments and loads an ad beside it.
 * Apply becomes clickable only once both the download has finished and the ad has loaded. Two
 * flags, downloadFinished and adReady, record these, and whichever callback arrives second sees
 * the other flag and unlocks the button. Hiding the fragment cancels an unapplied download,
 * deletes its file and resets every flag. Showing it again clears the old ad, loads a new one and
 * restarts the download. Cancel and apply clicks hide the fragment and report to
 * PosterActionListener.
 */
package com.belribex.anycam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cameras.postercam.R;
import com.belribex.ad.admob.widget.AdLayout;
import com.belribex.anycam.entity.PosterBean;

import java.io.File;

/**
 * 下载中的页面
 */

public class PosterDownloadFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The poster must be stored as a parcelable under this key; startDownload reads it again on
     * every show.
     */
    public static String POSTER_BEAN_KEY = "POSTER_BEAN";

    private DownloadTask downloadTask;
    private PosterBean poster;
    private String posterUrl;

    private TextView tipText, applyButton;
    private ProgressBar progressBar;
    private TextView statusText;
    private ImageView cancelButton;
    private AdLayout adLayout;

    private boolean downloadFinished;
    private boolean adReady;
    /** The listener of the ad loaded for the poster now shown; an earlier load's answer is ignored. */
    private AdLayout.AdLoadListener adListener;

    /**
     * Views must be bound before initData touches them. The first ad load starts before the
     * download does.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.bg, container, false);
        initViews(view);
        initData();
        startDownload();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Only a download that was not applied is cancelled and its file removed; after apply
            // the file stays for the host's onApply.
            if (downloadTask != null && !applyClicked) {
                if (downloadTask.call != null) {
                    downloadTask.call.cancel();
                }
                if (!posterUrl.isEmpty()) {
                    String posterDir = StorageDirs.getPosterDir(getActivity()).getAbsolutePath();
                    // The file name is the URL's last path segment, the same name startDownload
                    // gives the callback, so the file being written is the one deleted. For
                    // example, ".../a/b.png" gives posterDir + "/b.png".
                    int index = posterUrl.lastIndexOf("/");
                    String posterName = posterUrl.substring(index + 1, posterUrl.length());
                    final File file = new File(posterDir + "/" + posterName);
                    if (file.exists()) file.delete();
                }
            }
            // Both readiness flags must be reset here, or a reshown fragment would unlock apply
            // from the previous poster's state; the pending ad's answer no longer counts.
            adReady = false;
            adListener = null;
            downloadFinished = false;
            applyClicked = false;
            resetProgress();
        } else {
            // Apply is enabled again because an apply click disabled it. It stays unclickable
            // until both readiness flags are set.
            applyButton.setEnabled(true);
            applyButton.setClickable(false);
            // clear the previously shown ad content
            adLayout.headlineTextView.setText("");
            if (adLayout.descTextView != null) {
                adLayout.descTextView.setText("");
            }
            adLayout.logoImageView.setImageDrawable(null);
            adLayout.adImageView.setImageDrawable(null);
            // Clearing the drawables alone is not enough; the drawPlainOnce flag plus invalidate makes
            // the image view drop what it drew.
            adLayout.adImageView.drawPlainOnce = true;
            adLayout.adImageView.invalidate();
            showAd();
            startDownload();
        }
    }

    @Override
    protected void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.gs);
        statusText = (TextView) view.findViewById(R.id.k1);
        tipText = (TextView) view.findViewById(R.id.jk);
        applyButton = (TextView) view.findViewById(R.id.b3);
        cancelButton = (ImageView) view.findViewById(R.id.ek);
        adLayout = (AdLayout) view.findViewById(R.id.ae);
    }

    @Override
    protected void initData() {
        adLayout.setADRadius(0);
        showAd();
        cancelButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        tipText.setVisibility(View.GONE);
        adReady = false;
        downloadFinished = false;
        resetProgress();
        // Apply starts unclickable; only onFinish or onAdLoaded makes it clickable.
        applyButton.setClickable(false);
    }

    private void resetProgress() {
        progressBar.setProgress(0);
        // R.string.cc is a format string that takes the integer percentage, here 0.
        applyButton.setText(String.format(getContext().getString(R.string.cc), 0));
        tipText.setVisibility(View.GONE);
        statusText.setText(getContext().getString(R.string.b1));
    }

    /**
     * With arguments but no URL, only a failure toast is shown and no task is created.
     */
    private void startDownload() {
        if (getArguments() != null) {
            poster = getArguments().getParcelable(POSTER_BEAN_KEY);
            if (poster != null) {
                posterUrl = poster.getUrl();
            }
            if (posterUrl != null) {
                String posterDir = StorageDirs.getPosterDir(getActivity()).getAbsolutePath();
                int index = posterUrl.lastIndexOf("/");
                String posterName = posterUrl.substring(index + 1, posterUrl.length());
                progressBar.setProgress(0);
                // The task is kept in a field so that onHiddenChanged can cancel its call.
                downloadTask = DownloadClient.getInstance().newTask(posterUrl).build();
                downloadTask.setCallback(new DownloadCallback(posterDir, posterName) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(float progress) {
                        // Progress arrives as a fraction, so 0.5 gives 50.
                        int percent = (int) (progress * 100);
                        progressBar.setProgress(percent);
                        applyButton.setText(String.format(getContext().getString(R.string.cc), percent));
                        // At the bar's maximum, for example 100, the label shows 99 instead; the
                        // finished text is set only by onFinish or onAdLoaded.
                        if (percent == progressBar.getMax()) {
                            applyButton.setText(String.format(getContext().getString(R.string.cc), 99));
                        }
                        tipText.setVisibility(View.GONE);
                        statusText.setText(getContext().getString(R.string.b1));
                    }

                    @Override
                    public void onFinish(Object obj) {
                        // If the ad has not loaded yet, only the flag is recorded, and onAdLoaded
                        // unlocks the button later.
                        if (adReady) {
                            applyButton.setText(getContext().getString(R.string.af));
                            applyButton.setClickable(true);
                            tipText.setVisibility(View.VISIBLE);
                            statusText.setText(getContext().getString(R.string.b0));
                        }
                        downloadFinished = true;
                    }
                });
            } else {
                Toast.makeText(getActivity(), R.string.download_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showAd() {
        adLayout.setImageOrientation(2);
        adLayout.loadAd(getContext().getString(R.string.a9), getContext().getString(R.string.cj),
                adListener = new AdLayout.AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Because onHiddenChanged nulls adListener, a load that finishes after the
                // fragment was hidden does not mark the ad ready.
                if (adListener != this) {
                    return;
                }
                if (downloadFinished) {
                    applyButton.setText(getContext().getString(R.string.af));
                    applyButton.setClickable(true);
                    tipText.setVisibility(View.VISIBLE);
                    statusText.setText(getContext().getString(R.string.b0));
                }
                adReady = true;
            }

            @Override
            public void onAdFailed() {
                Toast.makeText(getActivity(), getContext().getString(R.string.bl),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Set by the host; both click branches check it for null.
     */
    PosterActionListener listener;

    private boolean applyClicked;

    @Override
    public void onClick(View view) {
        // In both cases the fragment hides itself before the listener is notified.
        switch (view.getId()) {
            case R.id.ek:
                try {
                    EventTracker.onEvent(getActivity(), "template_download_cancel");
                } catch (Exception e) {
                    // analytics failures are ignored
                }
                hideFragment(this);
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.b3:
                applyButton.setEnabled(false);
                // This flag is set before hideFragment so that the hide handling, which reads it,
                // keeps the downloaded file.
                applyClicked = true;
                try {
                    EventTracker.onEvent(getActivity(), "template_download_apply");
                } catch (Exception e) {
                    // analytics failures are ignored
                }
                hideFragment(this);
                if (listener != null) {
                    // The unlock counter rises only when a listener actually receives the apply.
                    DailyCounter.incrementAdUnlockCount(getActivity());
                    listener.onApply(poster);
                }
                break;
        }
    }

    public interface PosterActionListener {
        void onCancel();
        void onApply(PosterBean poster);
    }

}
