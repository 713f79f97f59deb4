/*
 * Opens practice screens through ARouter: skipToUrl routes an arbitrary URI string, and
 * skipToAnswerEdit routes the fixed answer-edit path, passing the practice id and the source page
 * in a Bundle.
 */
package com.eltalix.yanxishe.modules.practice.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.practice.entity.PracticeSkipInfo;
import com.mysong.practicelib.R;

/**
 * 练习编辑跳转辅助类
 */
public class PracticeEditSkipHelper {

    /**
     * 直接链接跳转
     */
    public static void skipToUrl(Context context, String url, int click_status, String no_permission_url) {
        // A null context or empty URL shows the practice_course_offline toast instead of
        // navigating.
        if (context == null || TextUtils.isEmpty(url)) {
            ToastUtils.show(ResUtils.getString2(R.string.practice_course_offline));
            return;
        }

        // Only click_status 1 navigates; any other value does nothing and shows no toast. The
        // no_permission_url is forwarded to the target route.
        if (click_status == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("no_permission_url", no_permission_url);
            ARouter.getInstance().build(Uri.parse(url)).with(bundle).navigation(context);
        }
    }

    /**
     * 跳转到答案编辑页面
     */
    public static void skipToAnswerEdit(Context context, PracticeSkipInfo practice_id) {
        // Null arguments return silently. Otherwise the PracticeSkipInfo getters fill
        // "practice_id" and "page_from".
        if (context == null || practice_id == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("practice_id", practice_id.getPracticeId());
        bundle.putString("page_from", practice_id.getPageId());
        ARouter.getInstance().build("/matecircle/exercise/answer/edit").with(bundle).navigation(context);
    }

}
