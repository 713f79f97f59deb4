/*
 * Implements HDContext for one Activity and creates an XHDPageLoadingView as its progress bar only
 * when first needed. showLoading delays display by 300 ms through a single reused runnable on the
 * main handler. hideLoadingProgress cancels that pending runnable before hiding, so a load that
 * ends within the delay never shows the bar. Keyboard and toast calls go to the system input
 * method service and ToastUtils.
 */
package com.eltalix.template.context;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.widget.IHDProgressBar;
import com.eltalix.template.widget.XHDPageLoadingView;

public class HDContextImpl implements HDContext {

    private Activity activity;

    public HDContextImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until first shown or requested through getXProgressBar; methods that only query, hide
     * or position it do nothing while it is null.
     */
    protected IHDProgressBar progressBar;

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.hideProgress();
        }
    }

    private void createProgressBar() {
        progressBar = new XHDPageLoadingView(activity);
    }

    private void showProgressBar(boolean show, String message) {
        if (progressBar == null) {
            createProgressBar();
        }
        progressBar.showProgress(show, message);
    }

    @Override
    public IHDProgressBar getProgressBar() {
        // Unlike getXProgressBar, returns null if no bar has been created yet.
        return progressBar;
    }

    @Override
    public IHDProgressBar getXProgressBar() {
        if (progressBar == null) {
            createProgressBar();
        }

        return progressBar;
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Uses the window token of the content root; any failure here is printed and ignored.
            imm.hideSoftInputFromWindow(activity.findViewById(android.R.id.content)
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One shared task, so repeated showLoading calls overwrite its fields and every run shows the
     * latest visible and message values.
     */
    private LoadingRunnable loadingTask = new LoadingRunnable();

    private class LoadingRunnable implements Runnable {
        public boolean visible;
        public String message;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            showProgressBar(visible, message);
        }
    }

    @Override
    public void hideLoadingProgress() {
        HDSingleInstance.getMainHandler().removeCallbacks(loadingTask);
        hideProgressBar();
    }

    @Override
    public boolean isForeground() {
        return ProcessUtils.isForeground();
    }

    @Override
    public boolean isLoadingProgressShowing() {
        return progressBar != null && progressBar.isProgressShowing();
    }

    @Override
    public void setProgressMargin(int left, int top, int right, int bottom) {
        if (progressBar == null) {
            // Margins set before the bar exists are dropped, not remembered.
            return;
        }
        progressBar.setProgressMargin(left, top, right, bottom);
    }

    @Override
    public void showKeyboard() {
        // Runs 100 ms later and reads the focused view only then; any exception is swallowed.
        HDSingleInstance.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.showSoftInput(activity.getCurrentFocus(), 0);
                } catch (Exception e) {
                }
            }
        }, 100);
    }

    @Override
    public void showLoading(boolean visible, String message) {
        loadingTask.setVisible(visible);
        loadingTask.setMessage(message);
        // For example, showLoading at 0 ms then hideLoadingProgress at 200 ms removes the task, so
        // nothing appears.
        HDSingleInstance.getMainHandler().postDelayed(loadingTask, 300);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showMsgLong(String msg) {
        ToastUtils.showLong(msg);
    }
}
