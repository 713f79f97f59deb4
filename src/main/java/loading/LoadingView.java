/*
 * Contract to show a loading indicator with a message, change its text, and hide it.
 */
package loading;

public interface LoadingView {
    void showLoading(String msg, boolean needManuallyCancel);

    void hideLoading();

    void updateLoadingTip(String msg);
}
