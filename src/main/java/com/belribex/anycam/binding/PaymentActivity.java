/*
 * ProPurchaseFragment fills the content view, while PaymentFragment reports the loaded edition and
 * purchase results back through PaymentCallback. showPaymentList needs the edition: asked before
 * it is known, it keeps the anchor, starts a query and opens the popup once onProEditionLoaded
 * arrives. Coming back from the binding screen refreshes the purchase fragment's status text.
 */
package com.belribex.anycam.binding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belribex.anycam.BaseActivity;
import com.belribex.anycam.DisplayUtil;
import com.belribex.anycam.PaymentFragment;
import com.belribex.anycam.ProPurchaseFragment;
import com.belribex.anycam.entity.ProEdition;

/**
 * The Pro purchase screen: shows ProPurchaseFragment and holds the headless PaymentFragment that
 * talks to the store.
 */
public class PaymentActivity extends BaseActivity implements PaymentFragment.PaymentCallback {
    private ProPurchaseFragment purchaseFragment;
    private PaymentFragment paymentFragment;
    /**
     * Null until PaymentFragment reports the edition; while it is null, showPaymentList queries
     * instead of showing.
     */
    private ProEdition.ProEditionData proData;
    /** The view that asked for the payment list before the price was known. */
    private View pendingAnchor;

    /**
     * The source goes in the "from" extra, which initViews hands to ProPurchaseFragment.
     */
    public static void start(Activity activity, String source) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("from", source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        purchaseFragment = ProPurchaseFragment.newInstance(getIntent().getStringExtra("from"));
        showFragment(purchaseFragment, android.R.id.content, 0, 0, "purchase", true);
    }

    @Override
    protected void initData() {
        paymentFragment = new PaymentFragment();
        // Set before the fragment is shown, so anything it reports after being added reaches this
        // activity.
        paymentFragment.callback = this;
        showFragment(paymentFragment, 0, 0, 0, "payment", true);
    }

    /**
     * Shows the Pro edition with its price under the anchor; a tap buys it.
     */
    public void showPaymentList(View anchor) {
        // Only the latest anchor is kept: a second tap before the answer replaces it and starts
        // another query.
        if (proData == null) {
            pendingAnchor = anchor;
            paymentFragment.queryProEdition();
            return;
        }
        TextView item = new TextView(this);
        item.setText(proData.getTitle() + "  " + proData.getPrice());
        int padding = DisplayUtil.dpToPx(this, 16);
        item.setPadding(padding, padding, padding, padding);
        item.setBackgroundColor(Color.WHITE);
        // Focusable, so the back key closes the popup before it reaches the activity.
        final PopupWindow popup = new PopupWindow(item, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // proData is read at tap time; the purchase outcome comes back through
                // onPaymentResult.
                paymentFragment.billingHelper.purchase(PaymentActivity.this, proData.getProductId());
            }
        });
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onProEditionLoaded(ProEdition.ProEditionData data) {
        proData = data;
        // A load with no waiting anchor only caches the data; nothing is shown.
        if (pendingAnchor != null) {
            View anchor = pendingAnchor;
            // Cleared first: if the data came back null, showPaymentList stores the anchor again
            // and queries again.
            pendingAnchor = null;
            showPaymentList(anchor);
        }
    }

    @Override
    public void onProEditionFailed() {
        // A failed load drops the waiting anchor, so that tap never opens a list.
        pendingAnchor = null;
    }

    @Override
    public void onPaymentResult(int requestCode, int resultCode, String data) {
        // Result code 0 closes the screen; any other code leaves it open.
        if (resultCode == 0) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BindingActivity.REQUEST_CODE) {
            // Any result from the binding screen, OK or not, refreshes the status text.
            purchaseFragment.updateStatusText();
        }
    }
}
