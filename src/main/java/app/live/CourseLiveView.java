package app.live;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

/**
 * View callbacks for a live course screen: loading, errors, submitting and sharing.
 */
public interface CourseLiveView {

    void onSubmitSuccess();

    void onDismiss();

    void showError();

    void showLoading();

    void hideLoading();

    void onRetry();

    void onRefresh();

    void share (SHARE_MEDIA type);

}
