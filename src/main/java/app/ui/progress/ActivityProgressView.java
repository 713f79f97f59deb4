/*
 * Implements ProgressView for one Activity, covering the loading indicator, the soft keyboard and
 * toasts. The XHDPageLoadingView is created on the first show or getXProgressBar call and then
 * reused. showLoading does not draw at once: it stores the request in one shared LoadingTask and
 * posts it 300 ms later on the GsonHolder handler. hideLoadingProgress removes pending posts
 * before hiding, so work that finishes within 300 ms shows no indicator.
 */
package app.ui.progress;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.widget.IHDProgressBar;
import com.eltalix.template.widget.XHDPageLoadingView;

import app.common.GsonHolder;

public class ActivityProgressView implements ProgressView {

	private Activity activity;

	protected IHDProgressBar progressBar;

	/**
	 * A single reused task: a second showLoading before it runs overwrites visible and message,
	 * and posting it again queues another run with the latest values.
	 */
	private LoadingTask loadingTask = new LoadingTask();

	public ActivityProgressView(Activity activity) {
		this.activity = activity;
	}

	private void hideProgressBar() {
		if (progressBar != null) {
			progressBar.hideProgress();
		}
	}

	private void createProgressBar() {
		progressBar = new XHDPageLoadingView(activity);
	}

	private void showProgress(boolean isShow, String message) {
		if (progressBar == null) {
			createProgressBar();
		}
		progressBar.showProgress(isShow, message);
	}

	@Override
	public IHDProgressBar getProgressBar() {
		// Returns null until the bar has been created; getXProgressBar creates it on demand.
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
			// Any exception from finding the content view or hiding the keyboard is printed and
			// ignored.
			imm.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hideLoadingProgress() {
		// Pending shows are removed first, so a delayed show cannot appear after this hide.
		GsonHolder.getHandler().removeCallbacks(loadingTask);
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
	public void setProgressMargin(int top, int right, int bottom, int left) {
		// Does nothing before the bar exists, so margins set before the first show are not
		// applied.
		if (progressBar == null) {
			return;
		}
		progressBar.setProgressMargin(top, right, bottom, left);
	}

	@Override
	public void showKeyboard() {
		// The keyboard is shown 100 ms later for whichever view has focus then; failures are
		// silently ignored.
		GsonHolder.getHandler().postDelayed(new Runnable() {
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
	public void showLoading(boolean isShow, String message) {
		loadingTask.setVisible(isShow);
		loadingTask.setMessage(message);
		// With a 300 ms delay, a show followed by hideLoadingProgress 200 ms later never shows
		// anything.
		GsonHolder.getHandler().postDelayed(loadingTask, 300);
	}

	private class LoadingTask implements Runnable {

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
			showProgress(visible, message);
		}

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
