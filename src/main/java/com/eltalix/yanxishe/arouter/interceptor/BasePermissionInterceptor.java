/*
 * Sends the user toward buying a sku, either straight to the sku page or through a purchase-tips
 * dialog. showSkuDialog posts a DialogHandlerRunnable to the main handler. When it runs, it reads
 * the sku's configured dialog message and purchase entrance, then opens the "/dialog/redirect"
 * route through ARouter with a bundle of the message, the button labels and the purchase link.
 * Without a purchase entrance it falls back to openSkuPage.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.ExceptionCatch;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.User;

import app.sku.SkuHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import sku.SkuPageRouter;

public class BasePermissionInterceptor {

    public static void openSkuPage( Context context, @NonNull String skuId, String channel ) {

        SkuPageRouter.open( context, skuId, channel );
    }

    public static void showSkuDialog( final Context context, String skuId, String channel, String skuDefaultDialogMsg ) {

        DialogHandlerRunnable runnable = new DialogHandlerRunnable( context, skuId, skuDefaultDialogMsg, channel );

        // Posting defers the dialog to the main thread's queue, so it runs after the caller
        // returns and on the main thread, whatever thread calls this.
        HDSingleInstance.getMainHandler().post( runnable );
    }

    public static class DialogHandlerRunnable implements Runnable {

        WeakReference<Context> contextRef;
        String skuId;
        String channel;
        String skuDefaultDialogMsg;

        /**
         * The message comes before the channel here, unlike in showSkuDialog, so callers of the
         * constructor must keep this order.
         */
        public DialogHandlerRunnable( Context context, String skuId, String skuDefaultDialogMsg, String channel ) {
            super();
            // Held weakly so a queued runnable does not keep the screen alive; get() may return
            // null by the time run executes.
            this.contextRef = new WeakReference<>( context );
            this.skuId = skuId;
            this.channel = channel;
            this.skuDefaultDialogMsg = skuDefaultDialogMsg;
        }

        @Override
        public void run() {

            if ( null == contextRef ) {

                return;
            }

            // sku 配置的 dialog 提示语与购买路径
            String purchaseUrl = null;
            String dialogMsg = null;
            // Values configured on the sku win; the app's default message is used only when the
            // sku gives none.
            User.SkuInfo skuInfo = SkuHelper.findSkuInfo( this.skuId );

            if ( skuInfo != null ) {

                purchaseUrl = skuInfo.getSkuBuyEntrance();
                dialogMsg = skuInfo.getSkuDialogMsg();
            }

            // app的dialog提示语
            if ( TextUtils.isEmpty( dialogMsg ) ) {

                dialogMsg = this.skuDefaultDialogMsg;
            }

            if ( !TextUtils.isEmpty( purchaseUrl ) ) {

                try {
                    // The entrance is read as a URI whose "url" query parameter carries an encoded
                    // H5 address; when that parameter is missing or empty, purchaseUrl stays the
                    // full entrance link.
                    String h5Url = ExceptionCatch.getQueryParameterSafe
                            ( Uri.parse( purchaseUrl ),"url" );

                    if ( !TextUtils.isEmpty( h5Url ) ) {

                        String fullCourseHostUrl = Uri.decode( h5Url );

                        // With a channel, the decoded address gets app_channel added through
                        // appendCommonParams; without one, the parameter value is used as read.
                        if ( !TextUtils.isEmpty( channel ) &&
                                !TextUtils.isEmpty( fullCourseHostUrl ) ) {

                            Map<String, String> urlParams = new HashMap<>();
                            urlParams.put( "app_channel", channel );

                            purchaseUrl = HttpUtils.appendCommonParams( fullCourseHostUrl, urlParams );
                        } else {

                            purchaseUrl = h5Url;
                        }
                    }

                    // 弹出购买引导 dialog
                    Bundle bundle = new Bundle();
                    bundle.putString("tips_msg", dialogMsg);
                    bundle.putString("left_button", ResUtils.getString2( R.string.degree_tips_think_so ) );
                    bundle.putString("right_button", ResUtils.getString2( R.string.degree_tips_buy ) );
                    bundle.putString("right_url", purchaseUrl);

                    Context context = contextRef.get();

                    ARouter.getInstance()
                            .build("/dialog/redirect")
                            .with(bundle)
                            .navigation(context );

                } catch ( Exception e ) {

                    // A failure while parsing the link or navigating shows this toast instead of
                    // the dialog.
                    ToastUtils.showShort("购买链接异常(sku_verfication)");
                    e.printStackTrace();
                }
            } else {

                // Reached when the sku is unknown or has no purchase entrance.
                openSkuPage(contextRef.get(), skuId, channel);
            }
        }
    }
}
