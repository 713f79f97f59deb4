/*
 * Shows toasts through two paths. Text toasts go through createNewToast, which moves to the
 * Android main thread with RxJava, cancels the toast still showing and shows a new centered one,
 * so only the latest message stays visible. addCoin shows a custom layout in one reused Toast on
 * the calling thread. Both paths display through VdsAgent.showToast rather than calling Toast.show
 * directly.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * android研习社, Toast管理工具类
 *
 */

public class ToastUtils {

    /**
     * The last text toast, kept so the next message can cancel it.
     */
    private static Toast mToast;

    /**
     * A single Toast reused for the coin layout, created on the first addCoin call.
     */
    private static Toast coin;

    /**
     * 显示短时间Toast消息
     *
     * @param message
     */
    public static void toastShort(String message) {
        createNewToast(ApplicationContextHolder.getInstance().getApplication(), message, Toast.LENGTH_SHORT);
    }

    public static void toastShort(Context context, String message) {
        createNewToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void toastShort(int resId) {
        // The string resource is resolved on the caller's thread, before the switch to the main
        // thread.
        createNewToast(ApplicationContextHolder.getInstance().getApplication(),
                ApplicationContextHolder.getInstance().getApplication().getString(resId), Toast.LENGTH_SHORT);
    }


    /**
     * 显示长时间Toast消息
     *
     * @param message
     */
    public static void toastLong(String message) {
        createNewToast(ApplicationContextHolder.getInstance().getApplication(), message, Toast.LENGTH_LONG);
    }

    private static void createNewToast(final Context mContext, String message, final int time) {
        // RxJava 2 rejects null items in just, so message must be non-null. observeOn lets callers
        // post from any thread, and the subscription is not kept.
        Observable.just(message).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (mToast != null) {
                    mToast.cancel();
                }
                // The application context is used so that the toast does not hold on to an
                // Activity.
                mToast = Toast.makeText(mContext.getApplicationContext(), s, time);
                if (mToast != null) {
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    VdsAgent.showToast(mToast);
                }
            }
        });
    }

    public static void addCoin(Context mContext, String str) {
        if (coin == null) {
            coin = new Toast(mContext.getApplicationContext());
        }
        // A fresh view is inflated on each call and replaces the previous one. With a null parent,
        // the layout params declared on the XML root are not applied.
        View mView = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.toast_coin_add, null);
        TextView mTextView = (TextView) mView.findViewById(R.id.text_toast_coin_add);
        // A null str leaves the text that the layout defines.
        if (str != null) {
            mTextView.setText(str);
        }
        coin.setView(mView);
        coin.setGravity(Gravity.CENTER, 0, 0);
        VdsAgent.showToast(coin);
    }
}
