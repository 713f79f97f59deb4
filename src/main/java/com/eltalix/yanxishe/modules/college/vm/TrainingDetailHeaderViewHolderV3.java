/*
 * Binds the header of an answer detail page from an AnswerDetail. The header shows a review score
 * box, the avatar, the author name, the submit time and the answer's rich-text content in an
 * EltalixWebView. It is a plain helper, not a list holder. It is built from an existing view and
 * filled through bindDetail. The avatar tap posts the shared "task_avatar_click_action" Intent on
 * RxBus. The web view is configured and attached to the router's WebServiceService on each bind
 * before the content is loaded.
 */
package com.eltalix.yanxishe.modules.college.vm;

import app.permission.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.AnswerDetail;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.web.EltalixWebView;

import router.Router;
import app.event.RxBus;

/**
 * 答案详情头部
 */

public class TrainingDetailHeaderViewHolderV3 {
    Context mContext;

    RoundWebImageView imgAvatar;
    LinearLayout llUserScore;
    TextView tvScore;
    TextView tvAuthor, tvCreateTime;
    EltalixWebView webContent;

    /**
     * initView must run before the font is set, because tvScore is assigned there.
     */
    public TrainingDetailHeaderViewHolderV3(View convertView) {
        initView(convertView);
        mContext = convertView.getContext();
        // The score uses a condensed font loaded from app assets each time a header is built.
        Typeface fromAsset = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
        tvScore.setTypeface(fromAsset);
    }

    private void initView(View convertView) {
        imgAvatar =  convertView.findViewById(R.id.img_avatar);
        llUserScore =  convertView.findViewById(R.id.ll_user_score);
        tvScore =  convertView.findViewById(R.id.tv_score);
        tvAuthor =  convertView.findViewById(R.id.tv_author);
        tvCreateTime =  convertView.findViewById(R.id.tv_create_time);
        webContent =  convertView.findViewById(R.id.web_content);
    }

    public void bindDetail(final AnswerDetail detail) {
        if (detail == null) return;
        /**
         * 若得分为0不显示得分框
         */
        float score = detail.getReview_score();
        // Only a score of exactly 0 hides the box. Any other value is shown in float form, so a
        // score of 85 displays as "85.0".
        if (0f==score) {
            llUserScore.setVisibility(View.GONE);
        } else {
            llUserScore.setVisibility(View.VISIBLE);
            tvScore.setText(String.valueOf(score));
        }

        if (!TextUtils.isEmpty(detail.getAvatar()))
            ImageLoader2.displayImagePlaceholder(mContext, detail.getAvatar(), imgAvatar, R.mipmap.ic_default_avatar);
        else imgAvatar.setImageResource(R.mipmap.ic_default_avatar);

        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userId=detail.getUser_id();
                if(!TextUtils.isEmpty(userId)){
                    Intent intent=new Intent();
                    intent.setAction("task_avatar_click_action");
                    intent.putExtra("user_id", userId);
                    RxBus.getInstance().post(intent);
                }
            }
        });

        // A null or empty user name falls back to "无名氏".
        tvAuthor.setText(TextUtils.isEmpty(detail.getUser_name()) ? "无名氏" : detail.getUser_name());
        tvCreateTime.setText(detail.getSubmit_time());

        final String content = detail.getContent();
        webContent.setTextZoom(110);
        webContent.setAllImagesClickShow(true);
        // 把webview传入过去，实现native跟h5的交互
        WebServiceService webServiceService = Router.getInstance().getService(WebServiceService.class);
        if (webServiceService != null) {
            // The view's context must be an AbsBaseActivity for this cast to succeed.
            webServiceService.attachWebViewSimple(webContent,(AbsBaseActivity)mContext);
        }
        // webview高度随内容自适应
        webContent.setWebviewHeightWrap(true);
        // 初始就显示内容，不要loading页面
        webContent.setLoadingEnabled(false);
        // http链接采用路由的统一方式跳转
        webContent.setHttpSchemeRouteOut(true);
        // Empty content skips the load, so the web view keeps whatever it already held. Non-empty
        // content is loaded with the web view set to not take focus.
        if (!TextUtils.isEmpty(content)) {
            webContent.setFocusable(false);
            // 加载富文本内容
            webContent.loadOringData(content);
        }
    }

}
