/*
 * Shows the DialogLoadingView overlay as a modal ProgressDialog behind the IHDProgressBar calls,
 * by default with a transparent theme. The inner view is made visible on each show and hidden
 * before dismiss, and setText passes the message through to it.
 */
package com.eltalix.template.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.eltalix.template.R;

public class HDPageLoadingView extends ProgressDialog implements IHDProgressBar {
    private final Context mContext;
    private DialogLoadingView mPageLoadingView;

    public HDPageLoadingView(Context context) {
        super(context, R.style.Template_Dialog_Transparent);
        mContext = context;
        initView();
    }

    public HDPageLoadingView(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    /**
     * Runs from the constructor. It makes the loading view and sets it as the content; onCreate
     * sets the same view again.
     */
    private void initView() {
        mPageLoadingView = new DialogLoadingView(mContext);
        mPageLoadingView.showRefreshView();
        setContentView(mPageLoadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(mPageLoadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void hideProgress() {
        // Does nothing unless the dialog is showing. The inner view is hidden too, and
        // showProgress makes it visible again.
        if (isShowing()) {
            mPageLoadingView.hideRefreshView();
            dismiss();
        }
    }

    @Override
    public boolean isProgressShowing() {
        return isShowing();
    }

    @Override
    public void setProgressMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        //不支持
    }

    @Override
    public void showProgress(boolean cancelOnTouchOutside, String message) {
        try {
            // A call while the dialog is already showing changes nothing, not even the message or
            // the cancel flag.
            if (!isShowing()) {
                if (getContext() == null) {
                    return;
                }
                setCancelable(cancelOnTouchOutside);
                this.setText(message);
                mPageLoadingView.showRefreshView();
                show();

            }
        } catch (Exception e) {
            // Any exception from showing is printed and swallowed, so callers get no signal that
            // the dialog failed to appear.
            e.printStackTrace();
        }

    }

    /**
     * Forwards to the inner view, which hides the message line when the text is empty.
     */
    public void setText(String message) {
        mPageLoadingView.setText(message);
    }
}
