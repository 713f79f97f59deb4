/*
 * A share dialog for a user's profile. It reads a UserBaseInfoBean and optional event JSON from
 * its arguments in initData, and shares the profile as a web page when a channel is picked. The
 * page's title and description come from the user's learn description, name and bio. Missing data
 * shows a toast instead of sharing, and the dialog is dismissed either way.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.mysong.share.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享用户Dialog
 */
public class HDShareUserDialog extends HDBaseShareDialog {

    private UserBaseInfoBean userInfo;
    private JSONObject eventObject;

    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA type) {
        // The base result is ignored; this call only runs the parent's share handling first. The
        // method returns true on every path.
        super.shouldDismissAfterShare(type);

        if (checkUserInfoMissing()) return true;

        shareUser(type);

        return true;
    }

    private boolean checkUserInfoMissing() {
        if (userInfo == null) {
            ToastUtils.showLong("用户信息获取失败");
            return true;
        }
        return false;
    }

    private void shareUser(SHARE_MEDIA type) {
        shareUserWebPage(type);
    }

    private void shareUserWebPage(SHARE_MEDIA type) {
        // checkUserInfoMissing only tests the outer bean, so the nested user_info is checked here
        // as well.
        if (userInfo == null || userInfo.getUser_info() == null) {
            ToastUtils.showLong("用户信息异常");
            return;
        }

        // The learn description is turned into styled text with the same grey for both colours.
        // Only its plain string is used below.
        SpannableStringBuilder stringBuilder = TextMixUtils.richTextColorsSimple(
                userInfo.getUser_info().getLearn_desc(),
                R.color.grey01, R.color.grey01, getContext());

        if (stringBuilder == null) {
            ToastUtils.showLong("用户信息异常");
            return;
        }

        // Example: the identity "student/engineer" becomes "student,engineer".
        String identity = stringBuilder.toString().replace("/", ","); // 用英文逗号

        // Example: name "Li" with the identity above gives the title "Li的主页 - student,engineer".
        String title = String.format(
                "%s的主页 - %s", userInfo.getUser_info().getUser_name(), identity);


        String personInfo = userInfo.getUser_info().getBio();
        personInfo = TextUtils.isEmpty(personInfo) ? "暂无" : personInfo;

        shareWebPage(type, title, String.format("个人介绍：%s", personInfo),
                userInfo.getUser_info().getHead_img(),
                userInfo.getUser_info().getUser_h5_url());
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initData() {
        // With no arguments, userInfo stays null, so each later share attempt only shows the
        // missing-info toast.
        if (getArguments() == null) {
            return;
        }

        userInfo = (UserBaseInfoBean) getArguments().getSerializable("bundle_key_user_info");

        String eventStr = getArguments().getString("event_json_obj");

        if (!TextUtils.isEmpty(eventStr)) {
            try {
                eventObject = new JSONObject(eventStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setBroadStyle(2);
    }

    @Override
    protected JSONObject getEventObject() {
        return eventObject;
    }

    @Override
    public String getShareId() {
        return null;
    }

    @Override
    protected View createContentView() {
        return null;
    }
}
