/*
 * Contract for showing a loading indicator with a message, and for hiding it.
 */
package app.ui.progress;

public interface LoadingProgress {
	
	public void showLoading(boolean visible,String message);
	
	public void hideLoadingProgress();

}
