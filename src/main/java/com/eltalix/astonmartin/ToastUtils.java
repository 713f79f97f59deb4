/*
 * Shows toasts from any thread by posting the work to the handler from GsonHolder.getHandler().
 * Text and status toasts share currentToast: each new one cancels the previous one before it is
 * built, so quick calls replace one another instead of queueing, and each is centred.
 * showCustomView instead reuses a single customViewToast and only swaps its view. The one-line
 * wrappers send their calls to showShort, showLong, showShortRes or the status variants, taking
 * the context and strings from AppContextHolder.
 */
package com.eltalix.astonmartin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.AppContextHolder;
import app.common.GsonHolder;
import com.eltalix.yanxishe.R;

public class ToastUtils {
    /**
     * Created once from the application context of the first caller, then reused for every custom
     * view.
     */
    private static Toast customViewToast;
    /**
     * The last text or status toast; it is read and replaced only inside the posted runnables.
     */
    private static Toast currentToast;

    @SuppressLint({"CheckResult"})
    private static void showToast(final Context context, final CharSequence text, final int duration) {
        GsonHolder.getHandler().post(new Runnable() {
            public void run() {
                // Cancelling first makes a new message replace the visible one at once.
                if (ToastUtils.currentToast != null) {
                    ToastUtils.currentToast.cancel();
                }

                ToastUtils.currentToast = Toast.makeText(context, text, duration);

                try {
                    // Reaches into the default toast layout to centre its first child's text. When
                    // getView() is null the instanceof test skips this, and a child that is not a
                    // TextView throws into the catch, which leaves the toast as it was made.
                    View toastLayout = ToastUtils.currentToast.getView();
                    if (toastLayout instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) toastLayout;
                        TextView textView = (TextView) parent.getChildAt(0);
                        // Centres the text inside the toast.
                        textView.setGravity(Gravity.CENTER);
                    }

                    ToastUtils.currentToast.setText(text);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (ToastUtils.currentToast != null) {
                    // Centres the toast on the screen, apart from the text gravity set above.
                    ToastUtils.currentToast.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtils.currentToast.show();
                }

            }
        });
    }

    public static void showStatusToast(final CharSequence text, final int duration, final ToastUtils.ToastStatus statusEnum) {
        GsonHolder.getHandler().post(new Runnable() {
            public void run() {
                if (ToastUtils.currentToast != null) {
                    ToastUtils.currentToast.cancel();
                }

                // Built from the application context with a custom layout that holds tv_message
                // and iv_status.
                ToastUtils.currentToast = new Toast(AppContextHolder.getInstance().getContext());
                LayoutInflater layoutInflater = (LayoutInflater) AppContextHolder.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View toastLayout = layoutInflater.inflate(R.layout.widget_status_toast_layout, (ViewGroup) null);
                TextView messageText = (TextView) toastLayout.findViewById(R.id.tv_message);
                messageText.setText(text);
                ImageView icon = (ImageView) toastLayout.findViewById(R.id.iv_status);
                // statusEnum must not be null, since a switch on null throws inside the runnable.
                // SUCCESS, ERROR and WARNING each set an icon, and any other value hides it.
                switch (statusEnum) {
                    case SUCCESS:
                        icon.setImageResource(R.mipmap.ic_toast_success);
                        break;
                    case ERROR:
                        icon.setImageResource(R.mipmap.ic_toast_error);
                        break;
                    case WARNING:
                        icon.setImageResource(R.mipmap.ic_toast_warning);
                        break;
                    case NORMAL:
                        // A plain toast hides the icon and leaves no gap.
                        icon.setVisibility(View.GONE);
                        break;
                    default:
                        icon.setVisibility(View.GONE);
                        break;
                }

                ToastUtils.currentToast.setView(toastLayout);
                ToastUtils.currentToast.setDuration(duration);
                ToastUtils.currentToast.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.currentToast.show();
            }
        });
    }

    public static void showLong(CharSequence message) {
        showToast(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_LONG);
    }


    public static void showLongStatus(CharSequence message, ToastUtils.ToastStatus statusEnum) {
        showStatusToast(message, Toast.LENGTH_LONG, statusEnum);
    }

    public static void showShortRes(int resId) {
        // The string id is resolved on the calling thread before posting, so an unknown id throws
        // there.
        showToast(AppContextHolder.getInstance().getContext(), AppContextHolder.getInstance().getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortStatusRes(int resId, ToastUtils.ToastStatus statusEnum) {
        showStatusToast(AppContextHolder.getInstance().getContext().getString(resId), Toast.LENGTH_SHORT, statusEnum);
    }

    public static void show(CharSequence message) {
        showShort(message);
    }

    public static void showShort(CharSequence message) {
        showToast(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT);
    }

    public static void showShortStatus(CharSequence message, ToastUtils.ToastStatus statusEnum) {
        showStatusToast(message, Toast.LENGTH_SHORT, statusEnum);
    }

    /**
     * Not posted, so it runs on the caller's thread; the view and settings are set again on every
     * call, and the shared toast is not cancelled first.
     */
    public static void showCustomView(Context context, View view) {
        if (customViewToast == null) {
            // getApplicationContext keeps the toast in the static field from holding on to an
            // activity.
            customViewToast = new Toast(context.getApplicationContext());
        }

        customViewToast.setView(view);
        customViewToast.setDuration(Toast.LENGTH_LONG);
        customViewToast.setGravity(Gravity.CENTER, 0, 0);
        customViewToast.show();
    }

    /**
     * Selects the icon of a status toast.
     */
    public enum ToastStatus {
        SUCCESS,
        ERROR,
        WARNING,
        NORMAL
    }

    /**
     * The older generation's toasts: short ({@code a}) and long ({@code b}) texts and string
     * resources, a status toast, and the coin toast of {@code toast_coin_add}.
     */
    public static void toastShort(String message) {
        showShort(message);
    }

    /**
     * These one-line aliases down to the two-argument showStatusToast add no behaviour: text goes
     * to showShort or showLong and resource ids go to showShortRes.
     */
    public static void toastShort(int resId) {
        showShortRes(resId);
    }

    public static void toastLong(String message) {
        showLong(message);
    }

    public static void show(int resId) {
        showShortRes(resId);
    }

    public static void showRes(int resId) {
        showShortRes(resId);
    }

    public static void showToast(CharSequence message) {
        showShort(message);
    }

    public static void showText(CharSequence message) {
        showShort(message);
    }

    public static void a(CharSequence message) {
        showShort(message);
    }

    public static void b(CharSequence message) {
        showLong(message);
    }

    /**
     * Two-argument overload next to the three-argument showStatusToast; it always uses the short
     * duration.
     */
    public static void showStatusToast(CharSequence message, ToastUtils.ToastStatus statusEnum) {
        showShortStatus(message, statusEnum);
    }

    public static void addCoin(Context context, String text) {
        // Inflated with no parent, so the root's layout params are not applied; null text keeps
        // the layout's own text.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_coin_add, null);
        if (text != null) {
            ((TextView) view.findViewById(R.id.text_toast_coin_add)).setText(text);
        }
        // Goes through showCustomView, so it shares the single customViewToast and shows for
        // LENGTH_LONG.
        showCustomView(context, view);
    }
}
