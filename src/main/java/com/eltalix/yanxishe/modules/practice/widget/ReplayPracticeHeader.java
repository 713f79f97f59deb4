package com.eltalix.yanxishe.modules.practice.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicDetailBean;

import router.Router;

/**
 * The head of a replay practice page: the topic's title and description, and the button that
 * opens the answer editor at the address the server gives with the topic (answer_edit_info).
 */
public class ReplayPracticeHeader extends LinearLayout {

    private final TextView titleView;
    private final TextView descView;
    private final TextView editView;

    /** courseId: the replay course the page belongs to; the topic's own address names the rest. */
    public ReplayPracticeHeader(Context context, String courseId) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.practice_widget_replay_header, this, true);
        titleView = findViewById(R.id.tv_replay_practice_title);
        descView = findViewById(R.id.tv_replay_practice_desc);
        editView = findViewById(R.id.tv_replay_practice_edit);
    }

    public void setTopicDetail(TopicDetailBean detail) {
        titleView.setText(detail.getTopic_title());
        descView.setText(detail.getTopic_desc());
        final TopicDetailBean.AnswerEditInfo editInfo = detail.getAnswer_edit_info();
        if (editInfo == null || TextUtils.isEmpty(editInfo.getPage_url())) {
            editView.setVisibility(View.GONE);
            return;
        }
        editView.setVisibility(View.VISIBLE);
        editView.setText(editInfo.getBtn_name());
        editView.setOnClickListener(v -> Router.getInstance().build(Uri.parse(editInfo.getPage_url())).navigation(getContext()));
    }

    public void setRootBackground(int drawableRes) {
        setBackgroundResource(drawableRes);
    }
}
