/*
 * Fills the home header with the start-study button text, a welcome line, the user's avatar and
 * name, and the company logo. Tapping anywhere on the row opens the bottom button URL through
 * Router and reports an element click. The button and welcome text come from the bottom data,
 * while the user fields are filled only when the user info has a non-empty b_sku_list.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.EventTracker;
import app.permission.ImageLoader2;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HomeMyCourseItem;
import com.eltalix.yanxishe.widget.CircleImageView;

import router.Router;

import app.common.CollectionUtils;

public class HomeMyCourseHolder extends AbsBaseMultiViewHolder<HomeMyCourseItem> {

    private CircleImageView civAvatar;
    private TextView tvUserName;
    private ImageView ivLogo;
    private TextView tvWelcome;
    private TextView tvStudy;
    /**
     * Set from the bottom data on bind and read on click; when there is no bottom data it keeps
     * the value from an earlier bind, or stays null.
     */
    private String bottomBtnUrl;


    public HomeMyCourseHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        civAvatar = (CircleImageView) getView(R.id.iv_avatar);
        tvUserName = (TextView) getView(R.id.tv_user_name);
        ivLogo = (ImageView) getView(R.id.iv_company_logo);
        tvWelcome = (TextView) getView(R.id.tv_welcome_tip);
        tvStudy = (TextView) getView(R.id.tv_begin_study);
    }

    @Override
    public void setData(HomeMyCourseItem data) {
        if (data == null) {
            return;
        }
        if (data.getBottomData() != null) {
            String btn_title = data.getBottomData().getBottom_btn_title();
            String welcome = data.getBottomData().getWelcome();
            bottomBtnUrl = data.getBottomData().getBottom_btn_page_url();
            // An empty title falls back to 开始学习, and an empty welcome shows as empty text.
            tvStudy.setText(TextUtils.isEmpty(btn_title) ? "开始学习" : btn_title);
            tvWelcome.setText(TextUtils.isEmpty(welcome) ? "" : welcome);
        }
        if (data.getUserInfo() != null && !CollectionUtils.isEmpty(data.getUserInfo().getB_sku_list())) {
            ImageLoader2.displayImagePlaceholder(mContext, data.getUserInfo().getHead_img(), civAvatar, R.mipmap.ic_default_avatar);
            ImageLoader2.displayImage(mContext, data.getUserInfo().getCompany_logo_url(), ivLogo);
            tvUserName.setText(data.getUserInfo().getName());
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from parsing the URL, navigating or tracking is caught and its
                // stack trace printed, so the click handler does not throw it.
                try {
                    Router.getInstance().build(Uri.parse(bottomBtnUrl)).navigation(mContext);

                    EventProperties props = new EventProperties();
                    props.put("page_id", data.getPage_id());
                    // The element name is the button text currently shown, including the fallback.
                    if (tvStudy.getText() != null) {
                        props.put("element_name", tvStudy.getText().toString());
                    }
                    EventTracker.trackElementClick(props);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
