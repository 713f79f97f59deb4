/*
 * Opens practice-related pages through the Router, packing their extra arguments into a Bundle.
 */
package app.practice;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.practice.entity.PracticeSkipInfo;
import com.mysong.practicelib.R;

import app.common.ResourceUtils;
import router.Router;

public class PracticeNavigator {

    /**
     *
     * @param context context
     * @param url 链接
     * @param open_code 跳转类型
     * @param noPermissionUrl 无权限链接
     */
    public static void openCourseUrl(Context context, String url, int open_code, String noPermissionUrl) {
        // A missing context or URL is shown to the user as the course being offline.
        if (context == null || TextUtils.isEmpty(url)) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.practice_course_offline));
            return;
        }
        // Only open code 1 navigates. It routes the URL itself and passes noPermissionUrl under
        // no_permission_url; every other code does nothing.
        switch (open_code) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("no_permission_url", noPermissionUrl);
                Router.getInstance()
                        .build(Uri.parse(url))
                        .with(bundle)
                        .navigation(context);
                break;
            default:
                break;

        }
    }

    /**
     * Opens the answer editor for the practice in info, passing its page id as page_from. Null
     * input returns without any message to the user.
     */
    public static void openAnswerEdit(Context context, PracticeSkipInfo info) {
        if (context == null || info == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("practice_id", info.getPracticeId());
        bundle.putString("page_from", info.getPageId());
        Router.getInstance()
                .build("/matecircle/exercise/answer/edit")
                .with(bundle)
                .navigation(context);
    }
}
