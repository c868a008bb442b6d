/*
 * Shows the premium purchase screen: a gradient purchase button and a status line that reflects
 * the account. Tapping the button logs tracking events and opens the host's payment list. Tapping
 * the status line opens the payment list for an account with a token, or the binding screen
 * otherwise. The host must be a PaymentActivity, because showPaymentOptions casts the activity to
 * that type.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cameras.postercam.R;
import com.belribex.anycam.binding.BindingActivity;
import com.belribex.anycam.binding.PaymentActivity;

/**
 * 付费界面。
 */
public final class ProPurchaseFragment extends BaseFragment {
    public TextView titleText;
    /**
     * 是否已绑定账号。
     */
    boolean isPurchased;
    private FrameLayout purchaseContainer;

    private TextView statusText;

    /**
     * from is stored under "newFragmentFrom" and sent with the pro_buy_click event when the
     * purchase button is tapped.
     */
    public static ProPurchaseFragment newInstance(String from) {
        ProPurchaseFragment fragment = new ProPurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newFragmentFrom", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.bc, container, false);
        initViews(view);
        // initViews must run first, because initData attaches a listener to purchaseContainer and
        // writes to statusText.
        initData();

        return view;
    }

    @Override
    protected void initViews(final View view) {
        purchaseContainer = (FrameLayout) view.findViewById(R.id.cy);
        titleText = (TextView) view.findViewById(R.id.b2);
        statusText = (TextView) view.findViewById(R.id.jt);

        DrawableHelper.builder()
                .setGradientHex(GradientDrawable.Orientation.LEFT_RIGHT,
                        "#FF8C88", "#FF6EA8")
                .setCornerRadius(getActivity(), 50)
                .applyTo(purchaseContainer);

        view.findViewById(R.id.ek).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            getActivity().onBackPressed();
                        }
                    }
                });
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPurchased) {
                    showPaymentOptions();
                } else {
                    // 登录。
                    BindingActivity.start(getActivity());
                }
            }
        });
    }

    @Override
    protected void initData() {
        purchaseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking events need the arguments for the source, but the payment list
                // opens whether or not the arguments exist.
                if (arguments != null) {
                    EventTracker.onEvent(getActivity(), "pro_buy_click", arguments.getString("newFragmentFrom"));
                    EventTracker.onEvent(getActivity(), "purchase_click");
                }
                showPaymentOptions();
            }
        });

        updateStatusText();
    }

    /**
     * 更新订阅类型文字。
     */
    public void updateStatusText() {
        // A non-empty token marks the account as signed in. An empty token leaves isPurchased
        // unchanged, so an earlier true value stays.
        if (!AccountUtil.getToken(getActivity()).equals("")) {
            isPurchased = true;
        }
        if (isPurchased) {
            // The type label defaults to bx and becomes c1 when the account type is "1". The state
            // suffix defaults to bz and becomes c0 for any user type other than "0".
            String typeText = getString(R.string.bx);
            String accountType = AccountUtil.getAccountType(getActivity());
            if (accountType.equals("1")) {
                typeText = getString(R.string.c1);
            }
            String activeState = getString(R.string.bz);
            String userType = UserSettings.getUserType((Context) getActivity());
            if (!userType.equals("0")) {
                activeState = getString(R.string.c0);
            }
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("validator",
                    Context.MODE_PRIVATE);
            String pname = sharedPreferences.getString("pname", "");
            // Shows the type, a full-width colon, the pname stored in the "validator" preferences
            // (empty when absent) and then the state; for example, type T, name N and state S give
            // "T：NS".
            statusText.setText(typeText + "：" + pname + activeState);
        }
    }

    /**
     * 显示购买弹窗。
     */
    public void showPaymentOptions() {
        // When offline, a tap only shows toast c5. When online, the host activity is cast to
        // PaymentActivity, which shows the payment list and is passed purchaseContainer.
        if (BelribexApplication.isOnline()) {
            ((PaymentActivity) getActivity()).showPaymentList(purchaseContainer);
        } else {
            Toast.makeText(getContext(), R.string.c5, Toast.LENGTH_SHORT).show();
        }
    }

}
