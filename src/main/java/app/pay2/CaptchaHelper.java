/*
 * Opens the captcha dialog on the activity's fragment manager and forwards a successful
 * verification's key and result to the caller's CaptchaCallback. The activity is held weakly. If
 * it has been collected, a toast is shown and the callback is never called.
 */
package app.pay2;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.CaptchaDialog;

import java.lang.ref.WeakReference;

public class CaptchaHelper {

  private WeakReference<FragmentActivity> activityRef;

  public CaptchaHelper(FragmentActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  public void showCaptcha(int width, int height, CaptchaCallback callback) {
    if (activityRef == null || activityRef.get() == null) {
      ToastUtils.showShort("页面已销毁异常");
      return;
    }

    CaptchaDialog.Companion.show(activityRef.get().getSupportFragmentManager(), width, height,
        new CaptchaCallbackAdapter(callback));
  }

  /**
   * Cancel is ignored and errors only show a toast, so the caller hears only of success.
   * Exceptions thrown by the caller's onVerified are caught and printed.
   */
  private static class CaptchaCallbackAdapter implements CaptchaDialog.CaptchaCallback {

    private CaptchaCallback callback;

    public CaptchaCallbackAdapter(CaptchaCallback callback) {
      this.callback = callback;
    }

    @Override public void onCancel() {
    }

    @Override public void onSuccess(String key, String result) {
      try {
        if (callback != null) {
          callback.onVerified(key, result);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override public void onError(int code, @Nullable String msg) {
      ToastUtils.showShort("onError msg = " + msg);
    }
  }

  public interface CaptchaCallback {
    /**
     * 成功验证
     */
    void onVerified(String phone, @Nullable String img_code);
  }
}
