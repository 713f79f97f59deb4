package com.eltalix.yanxishe.model;

import android.app.Activity;

import java.lang.ref.WeakReference;

import sku.SkuPageRouter;

/**
 * Joins or buys a sku for the older screens: opens the sku's buy page from the screen set with
 * {@link #setActivity}, with the place it was asked from as the channel.
 */
public class ArticleModel {

    private static final ArticleModel INSTANCE = new ArticleModel();

    private WeakReference<Activity> activityRef;

    public static ArticleModel getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void join(String skuMode, String channel) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) {
            SkuPageRouter.open(activity, skuMode, channel);
        }
    }

    /** Joins with no sku named: the buy page offers its skus. */
    public void join(String channel) {
        join(null, channel);
    }

    public void purchase(String skuMode, String channel) {
        join(skuMode, channel);
    }
}
