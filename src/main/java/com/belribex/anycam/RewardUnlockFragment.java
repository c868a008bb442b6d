/*
 * Reward unlock screen that keeps a locked template or filter locked until an ad has loaded and a
 * 3-second countdown has ended. Each time the screen is shown, it reads filterPosition and
 * googleAdId from its arguments, loads an ad if none is loaded yet, and starts UnlockCountdown.
 * The action button becomes clickable only when adLoaded and timerFinished are both true;
 * whichever of onAdLoaded or the countdown's onFinish happens last is the one that enables it.
 * applyUnlock unlocks the item in the template list (filterType 1) or the filter picker
 * (filterType 2) and then toggles this fragment's visibility. Hiding the screen resets all of this
 * state and preloads the next ad.
 */
package com.belribex.anycam;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cameras.postercam.R;
import com.belribex.ad.admob.widget.AdLayout;
import com.belribex.entity.FilterInfo;

/**
 * 奖励解锁页面
 */
public class RewardUnlockFragment extends PermissionFragment implements View.OnClickListener {

    private ImageView closeButton;

    /**
     * These views are package-visible so that UnlockCountdown can update them.
     */
    TextView hintText;
    RewardCallback callback;
    TextView actionButton;
    ProgressBar progressBar;
    TextView tipText;

    private CountDownTimer countdown;

    /**
     * 广告是否加载完成
     */
    boolean adLoaded = false;
    /**
     * Read from the arguments each time the fragment is shown; a show without a loaded ad loads
     * one with it.
     */
    private String googleAdId;
    /**
     * 倒计时是否结束
     */
    boolean timerFinished = false;

    /**
     * Set by onAdFailed and read only by UnlockCountdown.onFinish to show a toast. It is cleared
     * on hide and before an ad is reloaded.
     */
    boolean adFailed = false;

    /**
     * 激励回调，默认是空
     */
    public interface RewardCallback {
    }

    /**
     * 新实例
     *
     * @return RewardUnlockFragment实例
     */
    public static RewardUnlockFragment newInstance() {
        return new RewardUnlockFragment();
    }

    /**
     * 视图创建
     *
     * @param inflater 布局渲染器
     * @param container 父级
     * @return 创建的视图
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.bb, container, false);
        closeButton = (ImageView) view.findViewById(R.id.ek);
        hintText = (TextView) view.findViewById(R.id.k1);
        actionButton = (TextView) view.findViewById(R.id.b3);
        tipText = (TextView) view.findViewById(R.id.jk);
        progressBar = (ProgressBar) view.findViewById(R.id.gs);
        adLayout = (AdLayout) view.findViewById(R.id.ae);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // The button stays unclickable until both adLoaded and timerFinished are true.
        actionButton.setClickable(false);
        // googleAdId has not been read from the arguments yet at this point, so this first load
        // passes null as the ad id.
        loadAd();
        // The countdown is created here but started only when the fragment is shown.
        countdown = new UnlockCountdown(this); //实例化倒计时插屏等待时间
        return view;
    }

    private AdLayout adLayout;


    /**
     * 隐藏
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding resets the flags and views, so the next show starts from an empty progress bar
        // and a locked button.
        if (hidden) {
            //隐藏插屏广告的时候，重置参数
            adFailed = false;
            timerFinished = false;
            adLoaded = false;
            if (actionButton != null) {
                actionButton.setText("");
                actionButton.setClickable(false);
            }
            if (hintText != null) {
                hintText.setText("");
            }
            if (tipText != null) {
                tipText.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            // The countdown is cancelled so that a pending onFinish cannot set timerFinished again
            // after the reset above.
            if (countdown != null) {
                countdown.cancel();
            }
            loadAd();//重新加载广告
        } else {
            arguments = getArguments();
            if (arguments != null) {
                // -1 means no item is set, and in that case applyUnlock unlocks nothing.
                filterPosition = arguments.getInt("filterPosition", -1);
                googleAdId = arguments.getString("googleAdId");
            }
            // An ad preloaded while the fragment was hidden is kept; otherwise a new one is
            // requested.
            if (!adLoaded) {
                adFailed = false;
                loadAd();
            }
            // Every show restarts the full 3-second countdown.
            countdown.start();
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        if (adLayout != null) {
            adLayout.setImageOrientation(2);
            adLayout.loadAd(getResources().getString(R.string.a9), googleAdId, new AdLayout.AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    // This repeats the check in UnlockCountdown.onFinish. For example, if the ad
                    // loads at 1 s, the button waits for the timer at 3 s; if the ad loads at 5 s,
                    // this callback enables the button.
                    adLoaded = true;
                    if (adLoaded && timerFinished) {
                        progressBar.setProgress(100);
                        actionButton.setText(getResources().getString(R.string.af));
                        actionButton.setClickable(true);
                        if (filterType == 1) {
                            tipText.setText(getResources().getString(R.string.ah));
                            tipText.setVisibility(View.VISIBLE);
                        }
                        if (filterType == 2) {
                            tipText.setText(getResources().getString(R.string.ae));
                            tipText.setVisibility(View.VISIBLE);
                        }
                        hintText.setText(getResources().getString(R.string.b0));
                    }
                }

                @Override
                public void onAdFailed() {
                    // A failure shows a toast only when the countdown finishes; the button stays
                    // locked because adLoaded remains false.
                    adFailed = true;
                }
            });
        }
    }


    /**
     * 选中的模板
     */
    public TemplateAdapter.TemplateViewHolder viewHolder;
    /**
     * 滤镜类型1为模板，2为滤镜
     */
    public int filterType;

    /**
     * 按钮事件
     *
     * @param v 按钮视图
     */
    @Override
    public void onClick(View v) {
        // Both buttons go through applyUnlock. Before both flags are true, that call only toggles
        // this fragment's visibility.
        switch (v.getId()) {
            case R.id.ek:
                applyUnlock();
                break;
            case R.id.b3:
                applyUnlock();
                break;
        }
    }

    /**
     * 位置
     */
    private int filterPosition = -1;

    /**
     * 应用解锁
     */
    private void applyUnlock() {
        // The daily ad-unlock count is incremented only when the ad and the timer have both
        // completed.
        if (adLoaded && timerFinished) {
            DailyCounter.incrementAdUnlockCount(getActivity());
            if (filterType == 1) {
                // Templates are unlocked by position. The item's path is then delivered to the
                // listener, and the selection moves from the old index to the holder's current
                // adapter position, with both items redrawn.
                TemplateListFragment fragment = (TemplateListFragment) findFragment(TemplateListFragment.class.getName());
                if (fragment != null && viewHolder != null) {
                    if (fragment.adapter != null) {
                        TemplateAdapter templateAdapter = fragment.adapter;
                        if (filterPosition >= 0) {
                            FreeFilterStore.unlockTemplate(templateAdapter.activity, String.valueOf(filterPosition));
                            String template = templateAdapter.paths.get(filterPosition);
                            if (templateAdapter.listener != null) {
                                templateAdapter.listener.onItemClick(template);
                            }
                            templateAdapter.notifyItemChanged(templateAdapter.selectedIndex);
                            templateAdapter.selectedIndex = viewHolder.getAdapterPosition();
                            templateAdapter.notifyItemChanged(templateAdapter.selectedIndex);
                        }
                    }
                }
            }
            if (filterType == 2) {
                // Filters are unlocked by filter path, and only while online; offline, a toast is
                // shown and the item stays locked.
                FilterPickerFragment fragment = (FilterPickerFragment) findFragment(FilterPickerFragment.class.getName());
                if (fragment != null) {
                    if (fragment.adapter != null) {
                        EditorFilterAdapter filterAdapter = fragment.adapter;
                        if (filterPosition >= 0) {
                            FilterInfo info = (FilterInfo) filterAdapter.getItem(filterPosition);
                            if (BelribexApplication.isOnline()) {
                                FreeFilterStore.unlockFilter(filterAdapter.context, String.valueOf(info.getFilterPath()));
                                filterAdapter.filterList.get(filterPosition).setFree(true);
                                // If the unlocked filter is already selected, only the seek bar
                                // toggles, and never for position 0. Otherwise, position 0 reports
                                // a cancel, any other position reports a pick, and the seek bar is
                                // hidden and the selection moved.
                                if (filterAdapter.selectedPosition == filterPosition) {
                                    if (filterPosition != 0) {
                                        filterAdapter.callback.toggleSeekBar();
                                    }
                                } else {
                                    if (filterPosition == 0) {
                                        filterAdapter.callback.notifyCancel();
                                    } else {
                                        filterAdapter.callback.notifyFilterPicked(info);
                                    }
                                    filterAdapter.callback.hideSeekBar();
                                    filterAdapter.selectedPosition = filterPosition;
                                    filterAdapter.changed = true;
                                    filterAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(filterAdapter.context, filterAdapter.context.getResources().getString(R.string.c5), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
        // This shows the fragment if it is hidden and hides it if it is shown. Hiding it fires
        // onHiddenChanged(true), which resets the screen.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (isAdded()) {
            if (isHidden()) {
                manager.beginTransaction().setCustomAnimations(R.anim.q, R.anim.r).show(this).commit();
            } else {
                manager.beginTransaction().setCustomAnimations(R.anim.s, R.anim.t).hide(this).commit();
            }
            try {
                // The transaction is applied immediately, and an IllegalStateException from
                // executing transactions is ignored.
                manager.executePendingTransactions();
            } catch (IllegalStateException ignored) {
            }
        }
    }

}
