/*
 * Renders one work-related entry in the company activity feed, with the same user header as the
 * course item plus an optional answer title and text, and a work card with topic name, description
 * line and cover. setData fills the header for any non-null bean. When answer info is present,
 * action_type decides what the answer area shows: 2 shows the answer's custom title and abstract,
 * 3 shows the comment text, and any other type hides both. It also picks the description line: 2
 * shows the work count and other types show a summary. Because the list may hand the same view
 * another bean, every branch sets, clears or hides the answer views, the work texts, the cover and
 * their click listeners.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import analytics.EventTracker;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyDynamicData;

import router.Router;

/**
 * classname: HDCompanyDynamicWorkItemView
 * description: 企业动态中的作业条目
 */
public class HDCompanyDynamicWorkItemView extends FrameLayout {
    /**
     * Kept from the constructor and used as the navigation context for avatar and topic taps.
     */
    private Context context;
    private RoundWebImageView avatarView;
    private TextView userNameView;
    private TextView userPositionView;
    private TextView dynamicDescView;
    private View workContentView;
    private TextView workNameView;
    private TextView answerTitleView;
    private TextView answerContentView;
    private WebImageView workCoverView;
    private TextView workDescView;
    private Group workGroup;

    public HDCompanyDynamicWorkItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyDynamicWorkItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyDynamicWorkItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.item_company_dynamic_work, this);
        findViews();
    }

    /**
     * Called only after answer info is known to be non-null. Counts of zero or less are left out,
     * so name A with 5 thumbs and 0 comments gives "A的作业 · 5票", and with no counts just "A的作业".
     */
    private String getWorkSummary(HDCompanyDynamicData.HDCompanyDynamicBean data) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(data.getUser_name()).append("的作业");
        if (data.getAnswer_info().getThumb_num() > 0) {
            stringBuilder.append(" · ").append(String.valueOf(data.getAnswer_info().getThumb_num())).append("票");
        }
        if (data.getAnswer_info().getComment_num() > 0) {
            stringBuilder.append(" · ").append(String.valueOf(data.getAnswer_info().getComment_num())).append("评论");
        }
        return stringBuilder.toString();
    }

    /**
     * Action and time are joined with a middle dot, so "A" and "B" give "A·B".
     */
    private String getDynamicDesc(HDCompanyDynamicData.HDCompanyDynamicBean data) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(data.getAction()).append("·").append(data.getTime());
        return stringBuilder.toString();
    }

    private void findViews() {
        avatarView = findViewById(R.id.iv_user_avatar);
        userNameView = findViewById(R.id.tv_user_name);
        userPositionView = findViewById(R.id.tv_user_position);
        dynamicDescView = findViewById(R.id.tv_user_dynamic_desc);
        answerTitleView = findViewById(R.id.tv_answer_title);
        answerContentView = findViewById(R.id.tv_answer_content);
        workContentView = findViewById(R.id.v_work_content);
        workNameView = findViewById(R.id.tv_work_name);
        workCoverView = findViewById(R.id.iv_work_cover);
        workDescView = findViewById(R.id.tv_work_desc);
        workGroup = findViewById(R.id.gp_work);
    }

    /**
     * The page_id key is added only when the hosting context is an AbsBaseActivity.
     */
    private void trackEvent(String elementName, String contentType, String contentNo) {
        EventProperties eventProperties = new EventProperties();
        if(getContext() instanceof AbsBaseActivity){
            eventProperties.put("page_id",((AbsBaseActivity) getContext()).getRouterPath());
        }
        eventProperties.put("element_name", elementName);
        eventProperties.put("content_type", contentType);
        eventProperties.put("content_no", contentNo);
        EventTracker.trackElementClickLegacy(eventProperties);
    }

    public void setData(HDCompanyDynamicData.HDCompanyDynamicBean bean) {
        if (bean == null) {
            return;
        }
        avatarView.setImageUrl(bean.getUser_logo());
        userNameView.setText(bean.getUser_name());
        // The department row collapses when the value is null or empty.
        userPositionView.setVisibility(TextUtils.isEmpty(bean.getUser_department()) ? View.GONE : View.VISIBLE);
        userPositionView.setText(bean.getUser_department());
        dynamicDescView.setText(getDynamicDesc(bean));
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance()
                        .build(Uri.parse(bean.getUser_page_url()))
                        .navigation(context);
                trackEvent("头像","头像",bean.getUser_id());
            }
        });
        // Everything below reads answer info, including getWorkSummary and the click handlers.
        // Without it, only the user header is filled and the work views are cleared.
        if (bean.getAnswer_info() == null) {
            // Listeners are removed so that taps on a reused view do not report the previous
            // bean's answer id.
            workContentView.setOnClickListener(null);
            answerTitleView.setOnClickListener(null);
            answerContentView.setOnClickListener(null);
            answerTitleView.setVisibility(View.GONE);
            answerContentView.setVisibility(View.GONE);
            workNameView.setText("");
            workDescView.setText("");
            // The cover is still loaded from the bean even when there is no answer info.
            workCoverView.setImageUrl(bean.getItem_logo());
            return;
        }
        if (bean.getAction_type() == 2) {
            // Each view hides when its text is null or empty, so type 2 can show the title alone,
            // the text alone, both or neither.
            answerTitleView.setVisibility(TextUtils.isEmpty(bean.getAnswer_info().getCustom_title()) ? View.GONE : View.VISIBLE);
            answerTitleView.setText(bean.getAnswer_info().getCustom_title());
            answerContentView.setVisibility(TextUtils.isEmpty(bean.getAnswer_info().getPlain_abs()) ? View.GONE : View.VISIBLE);
            answerContentView.setText(bean.getAnswer_info().getPlain_abs());
        } else if (bean.getAction_type() == 3) {
            // A comment has no title, so only the comment text can appear.
            answerTitleView.setVisibility(View.GONE);
            answerContentView.setVisibility(TextUtils.isEmpty(bean.getComment_content()) ? View.GONE : View.VISIBLE);
            answerContentView.setText(bean.getComment_content());
        } else {
            answerTitleView.setVisibility(View.GONE);
            answerContentView.setVisibility(View.GONE);
        }
        // The topic name is set only when a related topic exists. Otherwise it is cleared.
        if (bean.getAnswer_info().getRelate_topic() != null) {
            workNameView.setText(bean.getAnswer_info().getRelate_topic().getName());
        } else {
            workNameView.setText("");
        }
        if (bean.getAction_type() == 2) {
            // The answer count fills %d, so a count of 3 gives "3篇作业".
            workDescView.setText(String.format("%d篇作业", bean.getAnswer_count()));
        } else {
            workDescView.setText(getWorkSummary(bean));
        }
        workCoverView.setImageUrl(bean.getItem_logo());
        // Navigates to the topic page only when a related topic exists, but records the event with
        // the answer id on every tap.
        workContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getAnswer_info().getRelate_topic() != null) {
                    Router.getInstance()
                            .build(Uri.parse(bean.getAnswer_info().getRelate_topic().getPage_url()))
                            .navigation(context);
                }
                trackEvent("动态", "话题回答", String.valueOf(bean.getAnswer_info().getAnswer_id()));
            }
        });
        // Taps on the title and the text only record the event and do not navigate.
        answerTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("动态", "话题回答", String.valueOf(bean.getAnswer_info().getAnswer_id()));
            }
        });
        answerContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("动态", "话题回答", String.valueOf(bean.getAnswer_info().getAnswer_id()));
            }
        });
    }
}
