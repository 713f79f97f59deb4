/*
 * Centered tip dialog whose only button opens the system notification settings for this app and
 * then closes the dialog. BaseDialog's constructor calls setupDialog() to build a fixed-size
 * CustomDialog, and bindViews() then wires the button.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.ScreenUtils3;
import com.eltalix.yanxishe.R;

public class NoticeStatusTipDialog extends BaseDialog implements View.OnClickListener {

    private TextView knownView;

    public NoticeStatusTipDialog(Activity activity) {
        super(activity);
        // Must follow super(), because dialog exists only after the base constructor has run
        // setupDialog().
        bindViews();
    }

    private void bindViews() {
        knownView = dialog.findViewById(R.id.tv_known);
        knownView.setOnClickListener(this);
    }

    @Override
    protected void setupDialog() {
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity, R.style.AppDialog);
        // Gravity code 0 gives center in CustomDialog, and the window gravity is set to center
        // again below.
        builder.setLayout(R.layout.dialog_notice_status_tip).setGravity(0);
        dialog = builder.build();
        Window window = dialog.getWindow();
        WindowManager manager = activity.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed 290 by 218 dp size, converted to pixels, replaces whatever width and height the
        // builder left.
        params.width = ScreenUtils3.dpToPx(290);
        params.height = ScreenUtils3.dpToPx(218);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_known) {
            openNotificationSettings();
            dismiss();
        }
    }

    private void openNotificationSettings() {
        // On Android 8.0 or later, except on devices whose brand contains meizu, this opens the
        // app's notification settings page. Otherwise it opens the app details page through a
        // package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isMeizu()) { // android 8.0引导
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // android 8.0以下或魅族引导
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isMeizu() {
        String brand = Build.BRAND;
        if (brand == null) {
            // A null brand counts as not meizu, and toLowerCase makes the match case-insensitive.
            return false;
        } else return brand.toLowerCase().contains("meizu");
    }
}
