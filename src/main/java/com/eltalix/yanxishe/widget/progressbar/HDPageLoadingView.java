/*
 * A progress dialog with its own layout and a message line. The message TextView exists only after
 * onCreate, which runs on the first show, so every text or color change comes after show().
 * showProgress ignores calls while the dialog is already visible.
 */
package com.eltalix.yanxishe.widget.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

public class HDPageLoadingView extends ProgressDialog implements IHDProgressBar {

    private TextView mTextView;

    /**
     * Uses the transparent dialog style unless a theme is passed.
     */
    public HDPageLoadingView(Context mContext) {
        super(mContext, R.style.HDialogTransparent);
    }

    public HDPageLoadingView(Context mContext, int theme) {
        super(mContext, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading);
        mTextView = (TextView) findViewById(R.id.text_dialog_loading_message);
    }

    /**
     * Requires onCreate to have run; before the first show, mTextView is still null.
     */
    private void setText(String text) {
        mTextView.setText(text);
    }

    private void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    private void show(boolean isCancelable) {
        setCancelable(isCancelable);
        show();
    }

    /**
     * The color is set after show() because the text view only exists once the dialog is created.
     */
    private void show(int color, boolean isCancelable) {
        setCancelable(isCancelable);
        show();
        setTextColor(color);
    }

    private void show(String text, int color, boolean isCancelable) {
        setCancelable(isCancelable);
        show();
        setTextColor(color);
        setText(text);
    }

    @Override
    public void showProgress(boolean cancleEnable, String message) {
        // While the dialog is showing, a repeat call does not change the message or the cancelable
        // flag.
        if (!isShowing() && getContext() != null) {
            setCancelable(cancleEnable);
            show();
            setText(message);
        }
    }

    @Override
    public void hideProgress() {
        // Dismissing only when visible makes repeated hide calls harmless.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public boolean isProgressShowing() {
        return isShowing();
    }

    @Override
    public void setProgressMargin(int top, int bottom, int padingTop, int paddingBottom) {

    }
}
