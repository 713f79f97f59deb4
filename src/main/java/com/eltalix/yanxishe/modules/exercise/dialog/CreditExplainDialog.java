/*
 * Shows the credit rules web page in a MaterialDialog with a title and one acknowledge button,
 * using a new WebView on each call.
 */
package com.eltalix.yanxishe.modules.exercise.dialog;

import android.content.Context;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;

import app.api.UrlConfig;

/**
 * 学分说明：学习作业中心的练习展示学分规则（学位页的学分规则页面）
 */
public class CreditExplainDialog {

    public static void show(Context context) {
        WebView webView = new WebView(context);
        webView.loadUrl(UrlConfig.toolsH5Host() + "/credit_rule.html");
        // Passing false to customView keeps the WebView out of a wrapping scroll view.
        new MaterialDialog.Builder(context)
                .title(R.string.degree_credits_rules)
                .customView(webView, false)
                .positiveText(R.string.i_know)
                .show();
    }
}
