/*
 * Gives one Activity a delayed loading indicator, soft-keyboard control, a foreground check and
 * toasts. showLoading posts a shared runnable to the main handler 300 ms ahead, and
 * hideLoadingProgress cancels that post before hiding, so work ending within 300 ms never shows
 * the indicator. The indicator view is built as an XHDPageLoadingView on first need and then
 * reused.
 */
package com.eltalix.yanxishe.base.context;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.progressbar.IHDProgressBar;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XHDPageLoadingView;

/**
 * HDContext的默认行为
 *
 */
public class HDContextImpl implements HDContext {

    private Activity mOuterActivity;
    /**
     * One runnable serves every showLoading call and reads its fields only when it runs, so the
     * latest call's values win; its fixed identity lets removeCallbacks cancel every pending post
     * of it.
     */
    private ProgressRunnable mProgressRunnable = new ProgressRunnable();
    /**
     * Null until the first indicator run or getXProgressBar call, so getProgressBar can return
     * null.
     */
    protected IHDProgressBar mLoadingStatusView;

    public HDContextImpl(Activity sysContext) {
        mOuterActivity = sysContext;
    }

    private void showProgressInternal(boolean cancleEnable, String message) {
        if (mLoadingStatusView == null) {
            initProgressBar();
        }
        mLoadingStatusView.showProgress(cancleEnable, message);
    }

    private void hideProgressInternal() {
        if (mLoadingStatusView != null) {
            mLoadingStatusView.hideProgress();
        }
    }

    @Override
    public void showLoading(boolean cancleEnable, String tip) {
        mProgressRunnable.setCancleEnable(cancleEnable);
        mProgressRunnable.setMessage(tip);
        // Two calls within 300 ms queue the runnable twice, and both runs use the later call's
        // values.
        HDSingleInstance.getMainHandler().postDelayed(mProgressRunnable, 300L);
    }

    @Override
    public void hideLoadingProgress() {
        // Cancelling first keeps a still-pending show from appearing after this hide.
        HDSingleInstance.getMainHandler().removeCallbacks(mProgressRunnable);
        hideProgressInternal();
    }

    @Override
    public boolean isLoadingProgressShowing() {
        return mLoadingStatusView != null && mLoadingStatusView.isProgressShowing();
    }

    @Override
    public IHDProgressBar getProgressBar() {
        return mLoadingStatusView;
    }

    @Override
    public IHDProgressBar getXProgressBar() {
        if (mLoadingStatusView == null) {
            initProgressBar();
        }
        return mLoadingStatusView;
    }

    @Override
    public void setProgressMargin(int l, int t, int r, int b) {
        // Before the view exists the margins are dropped, not kept for later.
        if (mLoadingStatusView != null) {
            mLoadingStatusView.setProgressMargin(l, t, r, b);
        }
    }

    @Override
    public void showKeyboard() {
        // Runs 100 ms later on the main thread against whatever view has focus then; any exception
        // from showSoftInput is swallowed.
        HDSingleInstance.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mOuterActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.showSoftInput(mOuterActivity.getCurrentFocus(), 0);
                } catch (Exception e) {
                }
            }
        }, 100);

    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mOuterActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // With no focused view getCurrentFocus returns null; the exception is caught and
            // printed and the keyboard is left as it was.
            imm.hideSoftInputFromWindow(mOuterActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isForeground() {
        return ProcessUtils.isForeground();
    }

    @Override
    public void showMsg(String message) {
        ToastUtils.toastShort(message);
    }

    @Override
    public void showMsgLong(String message) {
        ToastUtils.toastLong(message);
    }


    private void initProgressBar() {
        mLoadingStatusView = new XHDPageLoadingView(mOuterActivity);
    }

    private class ProgressRunnable implements Runnable {
        public String message;
        public boolean cancleEnable;

        public void setMessage(String message) {
            this.message = message;
        }

        public void setCancleEnable(boolean cancleEnable) {
            this.cancleEnable = cancleEnable;
        }

        @Override
        public void run() {
            HDContextImpl.this.showProgressInternal(cancleEnable, message);
        }
    }

}
