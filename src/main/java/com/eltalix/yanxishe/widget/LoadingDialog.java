/*
 * A progress dialog that replaces its content with a custom loading layout when created, and
 * offers show variants that set cancelability, message text and text color. The text helpers use
 * the view found in onCreate, so each variant calls show() before touching the text. On a dialog
 * that has not been shown yet, show() runs onCreate, which inflates the layout and looks up
 * mTextView before setText or setTextColor use it.
 */
package com.eltalix.yanxishe.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

public class LoadingDialog extends ProgressDialog {

    private TextView mTextView;

    public LoadingDialog(Context mContext) {
        // Uses the transparent dialog style unless a theme is passed to the other constructor.
        super(mContext, R.style.HDialogTransparent);
    }

    public LoadingDialog(Context mContext, int theme) {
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

    private void setText(String str) {
        mTextView.setText(str);
    }

    private void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void show(boolean isCancelable) {
        setCancelable(isCancelable);
        show();
    }

    public void show(String str, boolean isCancelable) {
        setCancelable(isCancelable);
        show();
        setText(str);
    }

    public void show(int color, boolean isCancelable) {
        setCancelable(isCancelable);
        show();
        setTextColor(color);
    }

    public void show(String str, int color, boolean isCancelable) {
        setCancelable(isCancelable);
        show();
        setTextColor(color);
        setText(str);
    }

}
