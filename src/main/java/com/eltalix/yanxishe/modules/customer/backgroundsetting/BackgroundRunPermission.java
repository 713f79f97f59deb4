/*
 * Sends the user to the device's own auto-start, background-run or security settings screen,
 * chosen by the brand that BrandUtils reports. openBackgroundSetting is the only public entry. For
 * two brands it first shows a MaterialDialog that explains the setting, and opens the screen only
 * on the positive button; for the others it opens the screen directly. Screens are opened through
 * an explicit component via startComponent, through a package's launch intent, or through the
 * app-details action. An unmatched brand, or any exception that escapes a launch, ends in a short
 * toast.
 */
package com.eltalix.yanxishe.modules.customer.backgroundsetting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;

/**
 * 后台运行权限兼容包
 */

public class BackgroundRunPermission {
    /**
     * Opens the system app-details page for this package. It starts only when context is an
     * Activity, using request code 1003 for the result; with any other context it does nothing.
     */
    private static void openAppDetailSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1003);
        }
    }

    /**
     * Tries the startup-manager screen first, and the boot-start screen only if that first call
     * throws.
     */
    private static void openHuaweiStartup(Context context) {
        try {
            startComponent(context, "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            startComponent(context, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
    }

    private static void openLetvAutoBoot(Context context) {
        startComponent(context, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
    }

    /**
     * Starts the package's launch intent; anything thrown here reaches the catch in
     * openBackgroundSetting.
     */
    private static void openMeizuSafe(Context context) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.meizu.safe"));
    }

    /**
     * Tries four security packages in order; each later one is used only when starting the one
     * before it throws. If the last one also throws, the exception reaches openBackgroundSetting's
     * catch.
     */
    private static void openOppoSafe(Context context) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.coloros.phonemanager"));
        } catch (Exception e) {
            try {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe"));
            } catch (Exception e1) {
                try {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.coloros.oppoguardelf"));
                } catch (Exception e2) {
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.coloros.safecenter"));
                }
            }
        }
    }

    /**
     * Falls back to the second package only when starting the first one throws.
     */
    private static void openSamsungSm(Context context) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm_cn"));
        } catch (Exception e) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm"));
        }
    }

    private static void openSmartisanSecurity(Context context) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.smartisanos.security"));
    }

    private static void openVivoSecure(Context context) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"));
    }

    private static void openXiaomiAutoStart(Context context) {
        startComponent(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }

    /**
     * Only the positive button opens settings; any other action does nothing here.
     */
    private static void onHuaweiDialogAction(Context context, MaterialDialog dialog, DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            openHuaweiStartup(context);
        }
    }

    private static void onXiaomiDialogAction(Context context, MaterialDialog dialog, DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            openXiaomiAutoStart(context);
        }
    }

    /**
     * 根据厂商打开各自的后台权限设置
     *
     * @param context context
     */
    public static void openBackgroundSetting(Context context) {
        // The brand checks run in this order and the first match wins, so an unmatched brand gets
        // a toast. Two branches share the app-details page. Any exception from a launch is caught
        // here and gets the same toast, so callers never see it.
        try {
            if (BrandUtils.isHuawei()) {
                showHuaweiTipDialog(context);
            } else if (BrandUtils.isXiaomi()) {
                showXiaomiTipDialog(context);
            } else if (BrandUtils.isOppo()) {
                openOppoSafe(context);
            } else if (BrandUtils.isVivo()) {
                openVivoSecure(context);
            } else if (BrandUtils.isMeizu()) {
                openMeizuSafe(context);
            } else if (BrandUtils.isOnePlus()) {
                openAppDetailSettings(context);
            } else if (BrandUtils.isSamsung()) {
                openSamsungSm(context);
            } else if (BrandUtils.isLetv()) {
                openLetvAutoBoot(context);
            } else if (BrandUtils.isGoogle()) {
                openAppDetailSettings(context);
            } else if (BrandUtils.isSmartisan()) {
                openSmartisanSecurity(context);
            } else {
                ToastUtils.showShort("无法跳转设置 请自行查找设置方式");
            }
        } catch (Exception e) {
            ToastUtils.showShort("无法跳转设置 请自行查找设置方式");
            e.printStackTrace();
        }
    }

    private static void showHuaweiTipDialog(Context context) {
        // onAny sends every button press to the matching action handler, which acts only on the
        // positive button.
        new MaterialDialog.Builder(context)
                .title("非常重要")
                .content("请关闭自动管理，必须改成「手动管理」，请允许自启动和后台活动，否则音频可能无法正常后台播放")
                .positiveText("去设置")
                .negativeText("取消")
                .onAny((dialog, action) -> onHuaweiDialogAction(context, dialog, action))
                .show();
    }

    private static void showXiaomiTipDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title("非常重要")
                .content("请「勾选示例」，允许示例App自启动，否则音频可能无法正常后台播放")
                .positiveText("去设置")
                .negativeText("取消")
                .onAny((dialog, action) -> onXiaomiDialogAction(context, dialog, action))
                .show();
    }

    /**
     * Starts an explicit component in a new task, which also lets a non-Activity context start it.
     * A failure, such as a component that does not exist on this device, is printed and logged
     * with KLog instead of thrown.
     */
    private static void startComponent(Context context, String pkg, String cls) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, cls));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("后台权限设置", e.getMessage(), e);
        }
    }
}
