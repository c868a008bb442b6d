/*
 * Shows an app update prompt built from an update answer that UpdateCache has stored. onCreate
 * styles the root and the two buttons, parses the cached string with UpdateAppResultParser, and
 * puts the new version in the title. The body gets the version, a size line, and either
 * customContent or the server description, and the buttons are then bound according to
 * forceUpdate. If no usable answer is cached, the layout keeps its defaults and neither button
 * gets a listener.
 */
package com.belribex.anycam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cameras.postercam.R;
import com.belribex.anycam.entity.UpdateAppResult;

import java.io.File;
import java.text.DecimalFormat;

public final class UpdateDialog extends Dialog {

    /**
     * When non-null, this replaces the server description in the body; it is read in onCreate, so
     * it must be set before the dialog is first shown.
     */
    public String customContent = null;
    TextView titleText;
    Button updateButton;
    Button cancelButton;
    private Context context;

    public UpdateDialog(Context context) {
        super(context, R.style.dr);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cx);
        LinearLayout linRoot = (LinearLayout) this.findViewById(R.id.fu);

        updateButton = (Button) this.findViewById(R.id.umeng_update_id_ok);
        cancelButton = (Button) this.findViewById(R.id.umeng_update_id_cancel);

        DrawableHelper.builder().setSolidColorHex("#FFFFFF")
                .setCornerRadius(context, 14.0F).applyTo(linRoot);
        DrawableHelper.builder().setCornerRadius(context, 50.0F)
                .setGradientHex(GradientDrawable.Orientation.LEFT_RIGHT, "#FF7A45", "#FF4D6D")
                .applyTo(updateButton);

        DrawableHelper.builder().setSolidColorHex("#FFFFFF")
                .setCornerRadius(context, 50.0F)
                .setStrokeHex(context, 1.0F, "#CCCCCC")
                .applyTo(cancelButton);

        titleText = (TextView) this.findViewById(R.id.kl);
        TextView contentText = (TextView) this.findViewById(R.id.umeng_update_content);

        // UpdateCache is initialised with this dialog's context before it is read, and the cached
        // text is parsed only when it is non-empty and contains "code".
        UpdateCache.init(context);
        String cachedResult = UpdateCache.getCachedResult();

        if (cachedResult != null && !"".equals(cachedResult) && cachedResult.contains("code")) {
            final UpdateAppResult updateAppResult = UpdateAppResultParser.parseUpdateAppResult(cachedResult);

            // An answer without forceUpdate is an optional update.
            String force = updateAppResult.getData().getForceUpdate();
            final String forceUpdate = force == null || "".equals(force) ? "0" : force;

            // Info信息
            String newVersion = context.getResources()
                    .getString(R.string.ey)
                    + updateAppResult.getData().getVersion() + "\n";


            titleText.setText(context.getResources()
                    .getString(R.string.f0) + "(" + updateAppResult.getData().getVersion() + ")");

            // The size line keeps R.string.eu unless a download is needed, meaning no APK exists
            // at AppPaths.getApkFilePath() or its MD5 differs from the answer's md5. In that case
            // the byte size becomes megabytes, for example 5242880 / 1024 / 1024 gives "5.00".
            // Integer.valueOf throws NumberFormatException if the size is not a whole number.
            String strApkSize = context.getString(R.string.eu);
            String path = AppPaths.getApkFilePath();
            if (new File(path).exists() == false) {
                double mb = Integer.valueOf(updateAppResult.getData().getSize()) / 1024.0 / 1024.0;
                DecimalFormat df = new DecimalFormat("0.00");
                strApkSize = context.getResources().getString(R.string.ev)
                        + df.format(mb) + "";
            } else if (new File(path).exists() == true) {
                // A file already at the path whose MD5 matches the answer keeps the default size
                // text, so a finished download shows no size.
                String md5 = FileUtil.md5OfFile(path);
                if (md5.equals(updateAppResult.getData().getMd5()) == false) {
                    double mb = Integer.valueOf(updateAppResult.getData().getSize()) / 1024.0 / 1024.0;
                    DecimalFormat df = new DecimalFormat("0.00");
                    strApkSize = context.getResources().getString(R.string.ev)
                            + df.format(mb) + "";
                }
            }

            // Content
            String content = "\n" + updateAppResult.getData().getDescription();
            // 添加Content
            contentText.setText(newVersion + strApkSize + "\n" + (customContent != null ? "\n" + customContent : content));

            // The values "0", "1" and "2" all bind the buttons, and only "1" also relabels cancel
            // with R.string.ex. Any other value leaves both buttons without listeners.
            if ("0".equals(forceUpdate)) {
                bindClickListeners(updateAppResult, forceUpdate);
            } else if ("1".equals(forceUpdate)) {
                cancelButton.setText(context.getResources().getString(R.string.ex));
                bindClickListeners(updateAppResult, forceUpdate);
            } else if ("2".equals(forceUpdate)) {
                bindClickListeners(updateAppResult, forceUpdate);
            }
        }
    }

    private void bindClickListeners(final UpdateAppResult updateAppResult, final String forceUpdate) {
        updateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // The context must be an Activity here or the cast throws ClassCastException; both
                // branches log the same event.
                if (((Activity) context).getClass().getSimpleName()
                        .equals(SettingActivity.class.getSimpleName())) {
                    EventTracker.onEvent(context, "update_update_click", "");
                } else {
                    EventTracker.onEvent(context, "update_update_click", "");
                }
                dismiss();

                // When the application instance is missing or not yet initialized, the click only
                // dismisses the dialog and no download starts.
                if (BelribexApplication.instance != null
                        && BelribexApplication.instance.initialized) {
                    AppUpdater.downloadAndInstall(
                            updateAppResult.getData().getUrl(), context,
                            updateAppResult.getData().getMd5());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // In forced mode "1", cancel ends the app's own process with killProcess instead
                // of just closing the dialog.
                if (forceUpdate.equals("1")) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                dismiss();
            }
        });
    }
}
