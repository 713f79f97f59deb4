/*
 * Adds progress bar access, keyboard control, a foreground check, bar margins and short or long
 * messages to the loading contract.
 */
package app.ui.progress;

import com.eltalix.template.widget.IHDProgressBar;

public interface ProgressView extends LoadingProgress {

	IHDProgressBar getProgressBar();

	IHDProgressBar getXProgressBar();

	void hideKeyboard();

	boolean isForeground();

	boolean isLoadingProgressShowing();

	void setProgressMargin(int top, int right, int bottom, int left);

	void showKeyboard();

	void showMsg(String msg);

	void showMsgLong(String msg);

}
