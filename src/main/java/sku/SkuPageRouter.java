package sku;

import android.content.Context;

import router.Router;

/**
 * Opens the buy page of the skus (/pay/preparepay) for a sku whose info names no buy entrance; the
 * channel goes with it as app_channel.
 */
public class SkuPageRouter {

    public static void open(Context context, String skuId, String channel) {
        Router.getInstance().build("/pay/preparepay")
                .withString("sku_mode", skuId)
                .withString("app_channel", channel)
                .navigation(context);
    }
}
