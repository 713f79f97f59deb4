/*
 * Shows a practice topic card: title, a foldable description with a blue "展开" tip, an optional
 * credit icon and credit text, and an optional edit button. bindPractice fills all of these from
 * one PracticeDataBean. Each optional part is shown only when its source value is non-empty or
 * non-null and hidden otherwise, so rebinding with different data resets visibility. The edit
 * button reports a click event with page and topic properties, then routes to its page URL if one
 * is present. Tapping the description expands it.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.EventTracker;
import app.permission.ImageLoader2;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.FoldTextView;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;

import router.Router;

public class HDCompanyPracticeContentView extends RelativeLayout {

    /**
     * The constructor's context, used for image loading and routing, and for reading the router
     * path when it is an AbsBaseActivity.
     */
    private Context context;

    //根布局
    private ConstraintLayout rootLayout;
    //话题标题
    private TextView topicTitle;
    private FoldTextView topicDesc;
    //编辑按钮
    private TextView editButton;

    private ImageView creditIcon;

    private TextView creditTip;

    public HDCompanyPracticeContentView(Context context) {
        this(context, null);
    }

    public HDCompanyPracticeContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyPracticeContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // The layout is attached to this RelativeLayout before bindViews, so the lookups find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_company_practice_content, this, true);
        bindViews();
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.ctl_root);
        editButton = findViewById(R.id.tv_practice_edit);;
        topicTitle = findViewById(R.id.tv_topic_title);
        topicDesc = findViewById(R.id.ctv_topic_des);
        creditIcon = findViewById(R.id.iv_credit_icon);
        creditTip = findViewById(R.id.tv_credit_tip);
        setBackgroundResource(R.color.HD_white);
    }

    /**
     * courseId is used only as a property of the edit-button click event.
     */
    public void bindPractice(HDCompanyPractiseBean.PracticeDataBean data, String courseId) {
        if (data == null) {
            return;
        }
        topicTitle.setText(data.getTopic_title());
        topicDesc.setTipColor(Color.parseColor("#4287fb"));
        topicDesc.setFoldText(data.getTopic_desc(), "展开");
        // TextUtils.isEmpty covers both null and "", so either value hides the icon instead of
        // loading an empty URL.
        if(!TextUtils.isEmpty(data.getIcon())){
            creditIcon.setVisibility(View.VISIBLE);
            ImageLoader2.displayImage(context, data.getIcon(), creditIcon);
        } else {
            creditIcon.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(data.getCredit_text())){
            creditTip.setVisibility(View.VISIBLE);
            creditTip.setText(data.getCredit_text());
        } else {
            creditTip.setVisibility(View.GONE);
        }

        // The button is made visible with its label and click handler only when
        // answer_edit_info is non-null; otherwise it is hidden and its handler cleared.
        editButton.setVisibility(View.VISIBLE);
        data.getAnswer_edit_info();
        HDCompanyPractiseBean.PracticeDataBean.AnswerEditInfoBean answerEditInfo = data.getAnswer_edit_info();
        if (answerEditInfo != null) {
            editButton.setText(answerEditInfo.getBtn_name());
            // The listener captures this call's data, answerEditInfo and courseId, and is replaced
            // on each bind, so a click reports the latest topic.
            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上报事件
                    EventProperties properties = new EventProperties();
                    // page_id is added only when the context is an AbsBaseActivity; for any other
                    // context the event is sent without it.
                    if(context instanceof AbsBaseActivity){
                        properties.put("page_id",  ((AbsBaseActivity)context).getRouterPath());
                    }
                    properties.put("element_name", answerEditInfo.getBtn_name());
                    properties.put("content_type", "话题");
                    properties.put("content_no", data.getTopic_id());
                    properties.put("course_id", courseId);
                    // The event is tracked before the URL check, so it is reported even when the
                    // page URL is empty and nothing opens.
                    EventTracker.trackElementClick(properties);
                    if(!TextUtils.isEmpty(answerEditInfo.getPage_url())){
                        Router.getInstance()
                                .build(Uri.parse(answerEditInfo.getPage_url()))
                                .navigation(context);
                    }
                }
            });
        } else {
            editButton.setVisibility(View.GONE);
            // Clearing the listener means a hidden button no longer holds the previous bind's
            // data.
            editButton.setOnClickListener(null);
        }
        // Rebound on every call. Tapping the description expands the folded text rather than
        // relying only on the tip.
        topicDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topicDesc.expand();
            }
        });

    }

}
