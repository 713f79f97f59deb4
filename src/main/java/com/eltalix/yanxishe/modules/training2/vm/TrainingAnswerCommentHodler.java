/*
 * Shows one comment in an answer's comment list. The constructor binds the row's views, then
 * setData fills the avatar, a name header, a certification badge, the time and the text from a
 * TrainingComment. Tapping the avatar posts an Intent with the commenter's user id on the RxBus,
 * under action "task_avatar_click_action", for whatever listens for it. build inflates a row
 * layout and wraps it in a new holder, and getText builds the styled name header that setData
 * shows.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.broadcast.RxBus;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.modules.training.entity.TrainingComment;

public class TrainingAnswerCommentHodler extends AbsDataListVH<TrainingComment> {
    @BindView(R.id.img_teacher)
    WebImageView imgTeacher;
    @BindView(R.id.rimg_avatar)
    RoundWebImageView imgAvatar;
    @BindView(R.id.tv_names)
    TextView tvNames;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    /**
     * Taken from the item view once, so image loading in setData and the color lookup in getText
     * have a context.
     */
    Context mContext;
    /**
     * Holds the comment most recently passed to setData.
     */
    TrainingComment data;

    public TrainingAnswerCommentHodler(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // ButterKnife fills every view field here, and setData depends on all of them being set.
        ButterKnife.bind(this, itemView);
        initView();
    }

    @Override
    public void setData(final TrainingComment comment) {
        data = comment;
        // 头像
        if (!TextUtils.isEmpty(comment.getHead_image())) {
            ImageLoader.loadWithPlaceholder(mContext, comment.getHead_image(), imgAvatar, R.mipmap.ic_college_default_avatar);
        } else {
            imgAvatar.setImageResource(R.mipmap.ic_college_default_avatar);
        }

        // The listener is replaced on each setData, so a reused row reports the user of its
        // current comment. An empty user id posts nothing.
        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = comment.getUser_id();
                if (!TextUtils.isEmpty(user_id)) {
                    Intent intent = new Intent();
                    intent.setAction("task_avatar_click_action");
                    intent.putExtra("user_id",user_id);
                    RxBus.getInstance().post(intent);
                }
            }
        });

        tvNames.setText(getText(comment.getUser_name(), comment.getTo_user_name()));
        // 认证信息
        if (TextUtils.isEmpty(comment.getUser_title_url())) {
            imgTeacher.setVisibility(View.GONE);
        } else {
            imgTeacher.setVisibility(View.VISIBLE);
            imgTeacher.setImageUrl(comment.getUser_title_url());
        }
        tvTime.setText(comment.getCreate_time());

        tvContent.setText(comment.getContent());

        KLog.debug("TrainingAnswerCommentHodler",
                new Object[]{toString(), ":commentID=" + comment.getComment_id()});
    }

    @Override
    public void initView() {

    }

    public static TrainingAnswerCommentHodler build(Context context, @LayoutRes int layoutId) {
        // With a null parent, the row root's layout_ attributes are not applied, so the list that
        // hosts the row supplies its layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, null);
        return new TrainingAnswerCommentHodler(itemView);
    }

    /**
     * Builds "name1 回复 name2". A name1 longer than 8 chars is cut to its first 6 chars plus "...",
     * and a name2 longer than 6 chars is cut the same way. Example: "abcdefghij" and "Bob" give
     * "abcdef... 回复 Bob", with the theme color on chars 9 to 13. With no name2 it returns only
     * name1, or an empty span when name1 is null.
     */
    public SpannableString getText(String name1, String name2) {
        String str = "...";
        if (!TextUtils.isEmpty(name1) && name1.length() > 8) {
            name1 = name1.substring(0, 6) + str;
        }

        SpannableString span;
        if (TextUtils.isEmpty(name2)) {
            span = new SpannableString(name1 == null ? "" : name1);
        } else {
            if (name2.length() > 6) {
                name2 = name2.substring(0, 6) + str;
            }

            // The span starts at name1's shortened length, so the color begins right after it. The
            // 4 covers the two spaces and the two characters between the names.
            int length = 0;
            if (name1 != null) {
                length = name1.length();
            }
            span = new SpannableString(name1 + " 回复 " + name2);
            // highlight the " 回复 " part between the two names
            span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
                    R.color.c01_themes_color)), length, length + 4,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
