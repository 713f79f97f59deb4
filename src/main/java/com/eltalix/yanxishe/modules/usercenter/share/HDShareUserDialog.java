/*
 * Share dialog for a user's profile, built on HDBaseShareDialog. newInstance packs the user info
 * and an optional event JSON into the arguments, and initData restores them. The dialog starts in
 * link mode, where a share sends a web page built from the profile fields. Tapping image share
 * switches to card mode: createContentView then builds a card view, and share or save send or
 * store a bitmap of that card. Each share, save and image-share hook first checks the user info
 * and shows a toast when it is missing.
 */
package com.eltalix.yanxishe.modules.usercenter.share;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.share.view.HDShareUserContentView;
import com.eltalix.yanxishe.tools.RichTextUtils;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class HDShareUserDialog extends HDBaseShareDialog {

    private static final String BUNDLE_KEY_USER_INFO = "bundle_key_user_info";
    private UserBaseInfoBean mUserBaseInfoBean;
    private HDShareUserContentView mShareUserContentView;

    private JSONObject mEventJsonObject;

    /**
     * 1 means share as a web link and 0 means share a captured image card. loadData sets 1, and
     * only onImageShareClick sets 0.
     */
    private int mShareMode;

    public static HDShareUserDialog newInstance(UserBaseInfoBean userBaseInfoBean,JSONObject eventObject ) {
        HDShareUserDialog shareUserDialog = new HDShareUserDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_USER_INFO, userBaseInfoBean);
        // A null event object is stored as an empty string, which initData skips, so
        // mEventJsonObject stays null.
        bundle.putString("event_json_obj", eventObject != null ? eventObject.toString() : "");
        shareUserDialog.setArguments(bundle);
        return shareUserDialog;
    }

    @Override
    protected void loadData() {
        super.loadData();
        setBroadStyle(0);
        mShareMode = 1;
    }

    @Override
    protected void initData() {
        // Without arguments the user info stays null, so every later share, save or image-share
        // tap ends at the checkUserInfo toast.
        if (getArguments() == null) {
            return;
        }
        mUserBaseInfoBean = (UserBaseInfoBean) getArguments().getSerializable(BUNDLE_KEY_USER_INFO);

        String eventJson = getArguments().getString("event_json_obj");
        if (!TextUtils.isEmpty(eventJson)){
            // Malformed JSON is only printed, and getEventObject then returns null.
            try {
                mEventJsonObject = new JSONObject(eventJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA media) {
        // The super result is ignored. This method answers true in every path: missing info, an
        // image with no card yet, or a completed share.
        super.shouldDismissAfterShare(media);
        if (checkUserInfo()) {
            return true;
        }
        shareUser(media);

        return true;
    }

    @Override
    protected boolean shouldDismissOnSave() {
        super.shouldDismissOnSave();
        if (checkUserInfo()) {
            return true;
        }
        // The card view exists only after createContentView has run in image mode, so a save
        // before that stores nothing.
        if (mShareUserContentView == null) {
            return true;
        }
        saveViewLocal(mShareUserContentView.getShareContentView());
        return true;
    }

    protected boolean onImageShareClick() {
        if (checkUserInfo()) {
            return true;
        }
        // The mode is set before refreshContent, so createContentView, when reached, returns the
        // card rather than null.
        mShareMode = 0;
        refreshContent();
        return false;
    }

    @Override
    protected JSONObject getEventObject() {
        return mEventJsonObject;
    }

    @Override
    public String getShareId() {
        return null;
    }

    @Override
    protected View createContentView() {
        // Link mode gives no content view. In image mode the card is created once, then reused and
        // filled again with the current user info on each call.
        if (mShareMode == 0) {
            if (mShareUserContentView == null) {
                mShareUserContentView = new HDShareUserContentView(getContext());
            }
            mShareUserContentView.setData(mUserBaseInfoBean);
            return mShareUserContentView;
        }
        return null;
    }

    /**
     * 判断UserInfo
     *
     * @return 用户信息为空时返回 true
     */
    private boolean checkUserInfo() {
        if (mUserBaseInfoBean == null) {
            ToastUtils.show("用户信息获取失败");
            return true;
        }
        return false;
    }

    private void shareUser(SHARE_MEDIA media) {
        if (mShareMode == 0) {
            if (mShareUserContentView == null) {
                return;
            }
            shareBitmap(media, captureView(mShareUserContentView.getShareContentView()));
        } else {
            shareUserInfo(media);
        }
    }


    private void shareUserInfo(SHARE_MEDIA media) {
        if (mUserBaseInfoBean == null || mUserBaseInfoBean.getUser_info() == null) {
            ToastUtils.show("用户信息异常");
            return;
        }
        SpannableStringBuilder builder = RichTextUtils.buildColoredText(mUserBaseInfoBean.getUser_info().getLearn_desc(), R.color.grey01,
                R.color.grey01, getContext());
        if (builder == null) {
            ToastUtils.show("用户信息异常");
            return;
        }

        // Slashes in the learning description become commas: with user name N and description
        // "A/B", the title is "N的主页 - A,B".
        String fromWhere = builder.toString().replace("/", ",");
        String title = mUserBaseInfoBean.getUser_info().getUser_name()+"的主页 - " + fromWhere;

        String bio = mUserBaseInfoBean.getUser_info().getBio();
        // A null or empty bio becomes "暂无", so the description line is never blank.
        bio = String.format("个人介绍：%s", TextUtils.isEmpty(bio) ? "暂无" : bio);

        shareWebPage(media,title, bio, mUserBaseInfoBean.getUser_info().getHead_img(), mUserBaseInfoBean.getUser_info().getUser_h5_url());
    }

}
