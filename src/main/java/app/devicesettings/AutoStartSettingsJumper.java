/*
 * Sends the user to the vendor's autostart or security screen so the app may start itself and keep
 * running in the background. jumpToAutoStartSettings is the only public entry: it picks one brand
 * branch through DeviceBrandChecker and either jumps straight away or, for Huawei/Honor and
 * Xiaomi, first shows a MaterialDialog whose positive button does the jump. Exceptions thrown
 * inside that branch end in a toast, but launchComponent catches its own failures and only logs
 * and reports them, so those never reach the toast.
 */
package app.devicesettings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLogger;

/**
 * 跳转到系统的自启动设置界面
 */
public class AutoStartSettingsJumper {
    /**
     * 跳转到乐视自启动设置
     */
    private static void jumpToLetvAutoBootSettings(Context context) {
        String packageName = "com.letv.android.letvsafe";
        String className = "com.letv.android.letvsafe.AutobootManageActivity";
        // Starts an explicit component, so a start failure is absorbed inside launchComponent and
        // no toast is shown.
        launchComponent(context, packageName, className);

    }
    /**
     * 跳转到vivo安全中心
     */
    private static void jumpToVivoSecureSettings(Context context) {
        // No catch here: if starting this launch intent throws, the exception reaches
        // jumpToAutoStartSettings, which shows the fallback toast.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"));
    }

    /**
     * 跳转到Oppo安全中心
     */
    private static void jumpToOppoSafeSettings(Context context) {
        // Tries four packages in order; each nested catch moves on only when starting the previous
        // package's launch intent throws, and a throw from the last one goes up to the caller's
        // toast.
        try {
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage("com.coloros.phonemanager"));
        } catch (Exception e) {
            try {
                context.startActivity(context.getPackageManager()
                        .getLaunchIntentForPackage("com.oppo.safe"));
            } catch (Exception e1) {
                try {
                    context.startActivity(context.getPackageManager()
                            .getLaunchIntentForPackage("com.coloros.oppoguardelf"));
                } catch (Exception e2) {
                    context.startActivity(context.getPackageManager()
                            .getLaunchIntentForPackage("com.coloros.safecenter"));
                }
            }
        }
    }

    /**
     * 跳转到应用详情设置
     */
    private static void jumpToAppDetailSettings(Context context) {
        // Opens the system details page for this app's own package, used for brands that get no
        // vendor screen here.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Only an Activity can start this for a result with request code 1003; any other Context
        // makes the method do nothing, with no toast.
        if(context instanceof Activity){
            ((Activity) context).startActivityForResult(intent,1003);
        }

    }

    /**
     * 跳转到魅族安全中心
     */
    private static void jumpToMeizuSafeSettings(Context context) {
        context.startActivity(context.getPackageManager()
                .getLaunchIntentForPackage("com.meizu.safe"));
    }

    /**
     * 跳转到三星智能管理器
     */
    private static void jumpToSamsungSmSettings(Context context) {
        // Tries the first package and, only if starting it throws, the second; a throw from the
        // second reaches the caller.
        try {
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage("com.samsung.android.sm_cn"));
        } catch (Exception e) {
            context.startActivity(context.getPackageManager()
                    .getLaunchIntentForPackage("com.samsung.android.sm"));
        }
    }

    /**
     * 跳转到锤子安全中心
     */
    private static void jumpToSmartisanSecuritySettings(Context context) {
        context.startActivity(context.getPackageManager()
                .getLaunchIntentForPackage("com.smartisanos.security"));
    }
    /**
     * 跳转到华为自启动管理界面
     */
    private static void jumpToHuaweiStartupSettings(Context context) {
        // Both attempts go through launchComponent, which catches its own exceptions, so a failure
        // is reported there rather than shown to the user.
        try {
            launchComponent(context, "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            launchComponent(context, "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
    }

    /**
     * 处理华为自启动提示对话框按钮点击事件
     */
    private static void handleHuaweiDialogAction(Context context, MaterialDialog dialog, DialogAction which) {
        // onAny calls this for every button, so the check keeps the negative button from opening
        // settings.
        if (which == DialogAction.POSITIVE) {
            jumpToHuaweiStartupSettings(context);
        }
     }

    /**
     * 跳转到MIUI自启动管理界面
     */
    private static void jumpToMiuiAutoStartSettings(Context context) {
        String packageName = "com.miui.securitycenter";
        String className = "com.miui.permcenter.autostart.AutoStartManagementActivity";
        launchComponent(context, packageName, className);
    }

    /**
     * 处理MIUI对话框确认按钮点击事件
     */
    private static void handleMiuiDialogAction(Context context, MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            jumpToMiuiAutoStartSettings(context);
        }
    }


    /**
     * 跳转到自启动设置的主方法
     */
    public static void jumpToAutoStartSettings(Context context) {
        // Each check compares Build.BRAND with a different value, so at most one branch runs and
        // the order of the checks does not change the result.
        try {
            if (DeviceBrandChecker.isHuaweiOrHonor()) {
                showAutoStartWarningDialog(context);
            } else if (DeviceBrandChecker.isXiaomi()) {
                showMiuiMixingWarningDialog(context);
            }  else if (DeviceBrandChecker.isOppo()) {
                jumpToOppoSafeSettings(context);
            }  else if (DeviceBrandChecker.isVivo()) {
                jumpToVivoSecureSettings(context);
            }  else if (DeviceBrandChecker.isMeizu()) {
                jumpToMeizuSafeSettings(context);
            }  else if (DeviceBrandChecker.isOnePlus()) {
                // OnePlus and Google devices get the app details page instead of a vendor screen.
                jumpToAppDetailSettings(context);
            }   else if (DeviceBrandChecker.isSamsung()) {
                jumpToSamsungSmSettings(context);
            }  else if (DeviceBrandChecker.isLetv()) {
                jumpToLetvAutoBootSettings(context);
            }  else if (DeviceBrandChecker.isGoogle()) {
                jumpToAppDetailSettings(context);
            }   else if (DeviceBrandChecker.isSmartisan()) {
                jumpToSmartisanSecuritySettings(context);
            } else {
                // Brands that match no check land here, with the same message as a thrown failure.
                ToastUtils.showShort("无法跳转设置 请自行查找设置方式");
            }
        } catch (Exception e) {
            ToastUtils.showShort("无法跳转设置 请自行查找设置方式");
            e.printStackTrace();
        }
    }

    /**
     * 显示华为自启动手动管理提示对话框
     */
    private static void showAutoStartWarningDialog(Context context){
        // Only the positive button ("去设置") leads to the Huawei startup screen; cancelling leaves
        // settings untouched.
        new MaterialDialog.Builder(context)
                        .title("非常重要")
                        .content("请关闭自动管理，必须改成「手动管理」，请允许自启动和后台活动，否则音频可能无法正常后台播放")
                        .positiveText("去设置")
                        .negativeText("取消")
                        .onAny((dialog, which) -> handleHuaweiDialogAction(context, dialog, which))
                        .show();

    }

    /**
     * 显示MIUI自启动提示对话框
     */
    private static void showMiuiMixingWarningDialog(Context context){

        // Same flow as the Huawei dialog, but the positive button opens the MIUI autostart screen.
        new MaterialDialog.Builder(context)
                .title("非常重要")
                .content("请「勾选示例」，允许示例App自启动，否则音频可能无法正常后台播放")
                .positiveText("去设置")
                .negativeText("取消")
                .onAny((dialog, which) -> handleMiuiDialogAction(context, dialog, which))
                .show();
    }


    private static void launchComponent(Context context, String packageName, String className) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            // NEW_TASK lets a non-Activity Context, such as an Application, start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures are swallowed after logging and reporting, so callers cannot tell that the
            // screen did not open.
            e.printStackTrace();
            DebugLogger.reportThrowableOnly("后台权限设置",e);
        }
    }
}
