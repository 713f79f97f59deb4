/*
 * Callbacks for finished setup, a scroll position string and an int update.
 */
package app.ui.callback;

public interface FragmentCallback {
	
	void fragmentInitOk();
	
	void scrollPosition(String position);
	
	void update(int pos);

}
