/*
 * Shows an admission-letter dialog by looking up the dialog service through the router and passing
 * it the activity and letter content.
 */
package app.helper;

import android.app.Activity;

import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.service.other.AdmissionLetterDialogService;

import router.Router;

public final class AdmissionLetterHelper {

    private AdmissionLetterHelper() {
    }

    /**
     * 入学通知书弹窗
     *
     * @param activity Activity上下文
     * @param content  入学通知书内容
     * @return 窗体实例，服务不存在时为null
     */
    public static BaseDialog show(final Activity activity, String content) {
        AdmissionLetterDialogService service = Router.getInstance().getService(AdmissionLetterDialogService.class);
        if (service != null) {
            return service.showAdmissionLetter(activity, content);
        } else {
            // Callers must handle a null result: when the router has no dialog service registered,
            // nothing is shown.
            return null;
        }
    }
}
