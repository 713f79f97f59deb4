/*
 * Binds one company-dynamic bean into a list row: the same user header as the course row, then an
 * optional answer title and text, and a work card with topic name, description and cover. setData
 * branches first on whether answer_info exists, then on action_type, which decides what the answer
 * text shows and how the description reads. Clicks on the avatar and on the work card navigate by
 * URLs from the bean. Clicks on the answer title or text only send an analytics event. Each event
 * goes through sendClickEvent.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import analytics.EventTracker;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyDynamicData;

public class HDCompanyDynamicWorkHolder extends AbsBaseMultiViewHolder<HDCompanyDynamicData.HDCompanyDynamicBean> {

    private Group mGpWork;
    private View mVWorkContent;
    private TextView mTvUserName;
    private TextView mTvWorkName;
    private TextView mTvWorkDesc;
    private TextView mTvAnswerTitle;
    private TextView mTvAnswerContent;
    private TextView mTvUserPosition;
    private TextView mTvUserDynamicDesc;
    private WebImageView mIvWorkCover;
    private RoundWebImageView mIvUserAvatar;

    public HDCompanyDynamicWorkHolder(View rootView, IBaseMultiCallBack multiCallBack) {
        super(rootView, multiCallBack);
    }

    /**
     * Caches child views by id; this must run before setData, which writes into them.
     */
    @Override
    public void initView() {
        mIvUserAvatar = getView(R.id.iv_user_avatar);
        mTvUserName = getView(R.id.tv_user_name);
        mTvUserPosition = getView(R.id.tv_user_position);
        mTvUserDynamicDesc = getView(R.id.tv_user_dynamic_desc);

        mTvAnswerTitle = getView(R.id.tv_answer_title);
        mTvAnswerContent = getView(R.id.tv_answer_content);
        mVWorkContent = getView(R.id.v_work_content);
        mTvWorkName = getView(R.id.tv_work_name);
        mIvWorkCover = getView(R.id.iv_work_cover);
        mTvWorkDesc = getView(R.id.tv_work_desc);

        mGpWork = getView(R.id.gp_work);
    }

    /**
     * A null bean returns without touching the views, so a recycled row keeps its previous
     * contents.
     */
    @Override
    public void setData(HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        if (bean == null) {
            return;
        }

        mIvUserAvatar.setImageUrl(bean.getUser_logo());
        mTvUserName.setText(bean.getUser_name());
        // The department view is hidden when the department is empty or null, and shown otherwise.
        mTvUserPosition.setVisibility(TextUtils.isEmpty(bean.getUser_department()) ? View.GONE : View.VISIBLE);
        mTvUserPosition.setText(bean.getUser_department());
        mTvUserDynamicDesc.setText(getActionDesc(bean));
        mIvUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                router.Router.getInstance().build(Uri.parse(bean.getUser_page_url())).navigation(itemView.getContext());
                sendClickEvent("头像", "头像", bean.getUser_id());
            }
        });
        // Without answer_info the answer views are hidden, the work name and description are
        // cleared and the work card gets no click listener.
        if (bean.getAnswer_info() == null) {
            mTvAnswerTitle.setVisibility(View.GONE);
            mTvAnswerContent.setVisibility(View.GONE);
            mTvWorkName.setText(null);
            mTvWorkDesc.setText(null);
            // The cover still loads from item_logo, and the old card listener is removed so a
            // reused row cannot open the previous bean's topic.
            mIvWorkCover.setImageUrl(bean.getItem_logo());
            mVWorkContent.setOnClickListener(null);
            return;
        }
        // action_type 2 shows the custom title and plain abstract, each hidden when empty; 3 hides
        // the title and shows comment_content; any other value hides both.
        if (bean.getAction_type() == 2) {
            mTvAnswerTitle.setVisibility(TextUtils.isEmpty(bean.getAnswer_info().getCustom_title()) ? View.GONE : View.VISIBLE);
            mTvAnswerTitle.setText(bean.getAnswer_info().getCustom_title());
            mTvAnswerContent.setVisibility(TextUtils.isEmpty(bean.getAnswer_info().getPlain_abs()) ? View.GONE : View.VISIBLE);
            mTvAnswerContent.setText(bean.getAnswer_info().getPlain_abs());
        } else if (bean.getAction_type() == 3) {
            mTvAnswerTitle.setVisibility(View.GONE);
            mTvAnswerContent.setVisibility(TextUtils.isEmpty(bean.getComment_content()) ? View.GONE : View.VISIBLE);
            mTvAnswerContent.setText(bean.getComment_content());
        } else {
            mTvAnswerTitle.setVisibility(View.GONE);
            mTvAnswerContent.setVisibility(View.GONE);
        }

        // A null relate_topic clears mTvWorkName.
        if (bean.getAnswer_info().getRelate_topic() != null) {
            mTvWorkName.setText(bean.getAnswer_info().getRelate_topic().getName());
        } else {
            mTvWorkName.setText(null);
        }
        // For action_type 2 the description is a count, e.g. answer_count 5 gives "5篇作业"; other
        // types get the vote and comment summary from concatDescInfo.
        if (bean.getAction_type() == 2) {
            mTvWorkDesc.setText(String.format("%d篇作业", bean.getAnswer_count()));
        } else {
            mTvWorkDesc.setText(concatDescInfo(bean));
        }
        mIvWorkCover.setImageUrl(bean.getItem_logo());

        // Navigation happens only when relate_topic is present, but the click is tracked either
        // way with the answer id as content_no.
        mVWorkContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getAnswer_info().getRelate_topic() != null) {
                    router.Router.getInstance().build(Uri.parse(bean.getAnswer_info().getRelate_topic().getPage_url())).navigation(itemView.getContext());
                }
                sendClickEvent("动态", "话题回答", String.valueOf(bean.getAnswer_info().getAnswer_id()));
            }
        });
        // The answer title and text only record a click and do not navigate; they get listeners
        // even while hidden.
        mTvAnswerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickEvent("动态", "话题回答", String.valueOf(bean.getAnswer_info().getAnswer_id()));
            }
        });
        mTvAnswerContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickEvent("动态", "话题回答", String.valueOf(bean.getAnswer_info().getAnswer_id()));
            }
        });
    }

    // e.g 参加了学习社定向课·零基础掌握Python和数据结构··59分钟前
    private String getActionDesc(HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        // Same concatenation as the course row; a null part appears as null.
        return bean.getAction() + "·" + bean.getTime();
    }

    // eg. <用户名>的作业 · 3票 · 2评论
    private String concatDescInfo(HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        // Vote and comment parts are appended only when above zero: thumb_num 3 and comment_num 0
        // give "<name>的作业 · 3票", and both zero leave just the name followed by 的作业.
        StringBuilder sbDescInfo = new StringBuilder();
        sbDescInfo.append(bean.getUser_name()).append("的作业");
        if (bean.getAnswer_info().getThumb_num() > 0) {
            sbDescInfo.append(" · ").append(String.valueOf(bean.getAnswer_info().getThumb_num())).append("票");
        }
        if (bean.getAnswer_info().getComment_num() > 0) {
            sbDescInfo.append(" · ").append(String.valueOf(bean.getAnswer_info().getComment_num())).append("评论");
        }

        return sbDescInfo.toString();
    }

    /**
     * page_id comes from the activity's router path only when the context is an AbsBaseActivity;
     * element name, content type and content id are always put.
     */
    private void sendClickEvent(String elementName, String contentType, String contentNo) {
        EventProperties properties = new EventProperties();
        if (mContext instanceof AbsBaseActivity) {
            properties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
        }
        properties.put("element_name", elementName);
        properties.put("content_type", contentType);
        properties.put("content_no", contentNo);

        EventTracker.trackElementClickLegacy(properties);
    }
}
