/*
 * Binds one PractiseAnswer search-result row. initView caches the child views, and setData fills
 * them, passing the related topic name, the custom title and the abstract through highlightKeyword
 * so the search keyword is coloured. What the row shows depends on whether a custom title and
 * interaction avatars exist, and tapping the row routes to the answer's page_url. setData relies
 * on the fields that initView fills.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.CollectionUtils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAuthor;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import router.Router;

/**
 * desc: 实践的搜索结果实作业holder
 */
class CompanySearchAnswerHolder extends AbsBaseMultiViewHolder<PractiseAnswer> {
    /**
     * initView caches these views, and setData writes to them on every bind.
     */
    private TextView questionTitle;
    private RoundWebImageView avatarView;
    private TextView userName;
    private TextView userDesc;
    private TextView answerTitle;
    private TextView answerContent;
    private SDAvatarListLayout togetherAvatarList;
    private TextView togetherDesc;

    public CompanySearchAnswerHolder(View itemView, IBaseMultiCallBack baseCallback) {
        super(itemView, baseCallback);
    }

    /**
     * Returns the highlighted text, or the plain string when TextMixUtils.highlightText gives null.
     * Either way the view always gets something to show.
     */
    private CharSequence highlightKeyword(String str, String keyword) {
        SpannableStringBuilder ssb = TextMixUtils.highlightText(mContext, str, keyword,
                R.color.orange01, R.color.HD_grey01);
        if (ssb == null) {
            return str;
        } else {
            return ssb;
        }
    }

    @Override
    public void setData(PractiseAnswer answer) {
        // A null answer leaves the recycled row showing its previous data.
        if (answer == null) {
            return;
        }

        PractiseAnswer.RelateTopic relate_topic = answer.getRelate_topic();
        // Without a related topic the question title is not updated, so it keeps the text from the
        // holder's last bind.
        if (relate_topic != null) {
            questionTitle.setText(highlightKeyword(relate_topic.getName(), answer.getKeyWord()));
        }

        PractiseAuthor author = answer.getAuthor();
        // Without an author, the avatar, name and position also keep their previous values.
        if (author != null) {
            avatarView.setImageUrl(author.getHead_img());
            userName.setText(author.getName());
            userDesc.setText(author.getPosition());
        }

        // An empty custom title hides its view, so no blank line takes up space.
        if (!TextUtils.isEmpty(answer.getCustom_title())) {
            answerTitle.setText(highlightKeyword(answer.getCustom_title(), answer.getKeyWord()));
            answerTitle.setVisibility(View.VISIBLE);
        } else {
            answerTitle.setVisibility(View.GONE);
        }

        // The abstract is set on every bind, even when it is empty.
        answerContent.setText(highlightKeyword(answer.getPlain_abs(), answer.getKeyWord()));

        // The avatars and the feedback text appear together. Both show when the interaction image
        // list has entries, and both are hidden otherwise.
        if (!CollectionUtils.isEmpty(answer.getInteract_img_list())) {
            togetherAvatarList.setVisibility(View.VISIBLE);
            togetherDesc.setVisibility(View.VISIBLE);
            togetherAvatarList.setAvatarListUrl(answer.getInteract_img_list());
            togetherDesc.setText(answer.getFeedBack());
        } else {
            togetherAvatarList.setVisibility(View.GONE);
            togetherDesc.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so the tap uses this answer's page_url rather than
        // one from an earlier bind of the recycled view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance()
                        .build(Uri.parse(answer.getPage_url()))
                        .navigation(mContext);
            }
        });
    }

    @Override
    public void initView() {
        questionTitle = getView(R.id.tv_question_title);
        avatarView = getView(R.id.iv_user_avatar);
        userName = getView(R.id.tv_user_name);
        userDesc = getView(R.id.tv_user_desc);
        answerTitle = getView(R.id.tv_answer_title);
        answerContent = getView(R.id.tv_answer_content);
        togetherAvatarList = getView(R.id.cv_together_avatar_list);
        togetherDesc = getView(R.id.tv_together_desc);
    }
}
