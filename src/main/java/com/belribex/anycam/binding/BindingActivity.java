package com.belribex.anycam.binding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belribex.anycam.AccountUtil;
import com.belribex.anycam.BaseActivity;
import com.belribex.anycam.TipDialog;

/**
 * Binds an account through the account service: the tip dialog offers the two ways, a failed
 * binding offers them again, and a bound account ends the screen with RESULT_OK.
 */
public class BindingActivity extends BaseActivity implements TipDialog.DialogListener,
        AccountUtil.PermissionCallback {
    /**
     * The caller matches this code to read the RESULT_OK that a bound account sets.
     */
    public static final int REQUEST_CODE = 1011;

    private TipDialog tipDialog;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, BindingActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Opens with type 2; refreshAdapters shows type 3 after a failed binding.
        showTip(2);
    }

    private void showTip(int type) {
        // The listener is cleared before dismissing, so the old dialog's callbacks can no longer
        // reach this screen.
        if (tipDialog != null) {
            tipDialog.listener = null;
            tipDialog.dismiss();
        }
        tipDialog = new TipDialog(this, type);
        tipDialog.listener = this;
        // Backing out of the dialog leaves the screen too.
        tipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        tipDialog.show();
    }

    @Override
    public void onOptionSelected(int type) {
        AccountUtil.requestLogin(this, type, this);
        // Checked straight after the request: if not yet signed in, type 3 shows at once, and the
        // service's later call decides again.
        refreshAdapters();
    }

    /**
     * The account service's word that the sign-in state may have changed.
     */
    @Override
    public void refreshAdapters() {
        if (AccountUtil.isLoggedIn(this)) {
            setResult(RESULT_OK);
            // tipDialog is set here, since initData shows it before any option can be chosen.
            tipDialog.dismiss();
            finish();
        } else {
            showTip(3);
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onConfirm() {
    }
}
