/*
 * Full-page loading indicator built on ProgressDialog with a custom layout, exposed to the app
 * through IHDProgressBar. The layout and its message TextView are attached in onCreate, which the
 * dialog runs on its first show. For that reason every text or colour setter here is called after
 * show().
 */
package com.eltalix.yanxishe.uikit.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

/**
 * 页面等待的loading实现
 */
public class HDPageLoadingView extends ProgressDialog implements IHDProgressBar {
    private TextView mTextView;

    public HDPageLoadingView(Context mContext) {
        // Without an explicit theme, the transparent dialog style from resources is used.
        super(mContext, R.style.HDialogTransparent);
    }

    public HDPageLoadingView(Context mContext, int theme) {
        super(mContext, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run here, because the layout can only be attached once the dialog is
        // created; mTextView stays null until then.
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading);
        mTextView = (TextView) findViewById(R.id.text_dialog_loading_message);
    }

    private void setText(String str) {
        mTextView.setText(str);
    }

    private void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    private void show(boolean cancleEnable) {
        setCancelable(cancleEnable);
        show();
    }

    private void show(int messageColor, boolean cancleEnable) {
        setCancelable(cancleEnable);
        show();
        setTextColor(messageColor);
    }

    private void show(String message, int messageColor, boolean cancleEnable) {
        setCancelable(cancleEnable);
        show();
        setTextColor(messageColor);
        setText(message);
    }

    @Override
    public void showProgress(boolean cancleEnable, String message) {
        // Ignored while already showing, so a visible dialog keeps its text and cancelable flag.
        // The text is set after show() because mTextView exists only once onCreate has run.
        if (!isShowing()) {
            setCancelable(cancleEnable);
            show();
            setText(message);
        }
    }

    @Override
    public void hideProgress() {
        // dismiss is called only when visible, so repeated hide calls do nothing.
        if (isShowing())
            dismiss();
    }

    @Override
    public boolean isProgressShowing() {
        return isShowing();
    }

    @Override
    public void setProgressMargin(int left, int top, int right, int bottom) {

    }
}
