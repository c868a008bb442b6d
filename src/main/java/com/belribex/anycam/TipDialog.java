/*
 * Modal tip dialog whose layout and behaviour are chosen by the integer type passed to the
 * constructor and applied in onCreate. Type 1 shows a cancel/confirm pair, and types 2, 3 and 5
 * show a close button plus two options. Type 4 dismisses itself after two seconds, and type 6
 * plays an animation after two seconds before dismissing. Types 3 to 6 also reset the stored login
 * state when the dialog is created. Every user action is reported through the public listener
 * field, which may be null.
 */
package com.belribex.anycam;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cameras.postercam.R;

/**
 * Tip 提示对话框
 */

public final class TipDialog extends Dialog {

    /**
     * Types without a case, such as 0 or anything above 6, leave the dialog with no content view.
     */
    private int dialogType = 1;
    private Context context;

    public TipDialog(Context context, int type) {
        super(context, R.style.dr);
        this.context = context;
        this.dialogType = type;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentLayout;
        // The cases order dismissal differently: types 1 and 2 call onCancel before dismissing,
        // while types 3, 4, 5 and 6 dismiss first and then call onCancel.
        switch (dialogType) {
            case 1:
                this.setContentView(R.layout.af);
                //设置背景
                contentLayout = (LinearLayout) this.findViewById(R.id.ft);
                DrawableHelper.builder().setSolidColorHex("#ffffff").setCornerRadius(context, 10.0F).applyTo(contentLayout);
                //取消
                TextView cancelTv = (TextView) this.findViewById(R.id.kf);
                DrawableHelper.builder().setSolidColorHex("#ffffff").setCornerRadius(context, 50.0F).setStrokeHex(context, 0.5F, "#b7b9bb").applyTo(cancelTv);
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        TipDialog.this.dismiss();
                    }
                });
                //确定
                TextView confirmTv = (TextView) this.findViewById(R.id.kb);
                DrawableHelper.builder().setSolidColorHex("#ff75a9").setCornerRadius(context, 50.0F).applyTo(confirmTv);
                // Confirm only notifies the listener and does not dismiss, so the listener has to
                // close the dialog itself.
                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
                break;
            case 2:
                this.setContentView(R.layout.ad);
                //设置背景
                contentLayout = (LinearLayout) this.findViewById(R.id.ft);
                DrawableHelper.builder().setSolidColorHex("#ffffff").setCornerRadius(context, 10.0F).applyTo(contentLayout);
                //取消
                ImageView closeIv = (ImageView) this.findViewById(R.id.b8);
                DrawableHelper.builder().setSolidColorHex("#ffffff").setCornerRadius(context, 50.0F).applyTo(closeIv);
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        TipDialog.this.dismiss();
                    }
                });
                // The two options report 1 and 2 through onOptionSelected and leave the dialog
                // open.
                this.findViewById(R.id.fx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onOptionSelected(1);
                        }
                    }
                });
                this.findViewById(R.id.fz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onOptionSelected(2);
                        }
                    }
                });
                //提示信息
                if (AccountUtil.isLoggedIn(context) && AccountUtil.getPuid(context).equals("")) {
                    TextView msgTv = (TextView) this.findViewById(R.id.kc);
                    msgTv.setText(context.getString(R.string.bo));
                }
                break;
            case 3:
            // Types 3 and 5 share one layout; type 5 only swaps in a different message string.
            case 5:
                // Login state is reset in onCreate, which runs when the dialog is first shown, not
                // when the user picks an option.
                AccountUtil.resetLoginState(context);
                this.setContentView(R.layout.ac);
                //设置背景
                contentLayout = (LinearLayout) this.findViewById(R.id.ft);
                DrawableHelper.builder().setSolidColorHex("#ffffff").setCornerRadius(context, 10.0F).applyTo(contentLayout);
                //取消
                closeIv = (ImageView) this.findViewById(R.id.b8);
                DrawableHelper.builder().setSolidColorHex("#ffffff").setCornerRadius(context, 50.0F).applyTo(closeIv);
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
                this.findViewById(R.id.fx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onOptionSelected(1);
                        }
                    }
                });
                this.findViewById(R.id.fz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onOptionSelected(2);
                        }
                    }
                });
                //提示信息
                if (dialogType == 5) {
                    TextView msgTv = (TextView) this.findViewById(R.id.kh);
                    msgTv.setText(this.context.getResources().getString(R.string.bv));
                }
                break;
            case 4:
                AccountUtil.resetLoginState(context);
                this.setContentView(R.layout.ag);
                // Not cancelable, so back presses and outside taps can't close it. Only the 2000
                // ms timer dismisses it, and it then calls onCancel.
                this.setCancelable(false);
                //设置背景
                contentLayout = (LinearLayout) this.findViewById(R.id.ft);
                DrawableHelper.builder().setSolidColorHex("#F6ffffff").setCornerRadius(context, 10.0F).applyTo(contentLayout);
                // new Handler() binds to the looper of the thread running onCreate, normally the
                // main thread, so the timer callback runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        TipDialog.this.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }, 2000L);
                break;
            case 6:
                AccountUtil.resetLoginState(context);
                this.setContentView(R.layout.ae);
                // contentFrame is captured by the delayed Runnable, so it must stay effectively
                // final.
                View contentFrame = this.findViewById(R.id.an);
                View tipView = this.findViewById(R.id.ff);
                DrawableHelper.builder().setSolidColorHex("#ffffff").setCornerRadius(context, 5.0F).applyTo(tipView);

                // After 2000 ms the frame's animation starts. The dialog is dismissed and onCancel
                // is called only when that animation ends, so the total time is 2 s plus the
                // animation's length.
                tipView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        Animation anim = AnimationUtils.loadAnimation(contentFrame.getContext(), R.anim.p);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                dismiss();
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        contentFrame.startAnimation(anim);
                    }
                }, 2000L);
                break;
            default:
                break;
        }
    }

    /**
     * Every callback checks for null, so leaving this unset means actions only dismiss in the
     * cases that do so themselves.
     */
    public DialogListener listener;

    /**
     * onOptionSelected receives 1 or 2, onCancel fires after a close or an automatic dismiss, and
     * onConfirm comes only from type 1.
     */
    public interface DialogListener {
        void onOptionSelected(int type);

        void onCancel();

        void onConfirm();
    }
}
