/*
 * Binds one comment row under an answer: the avatar, a reply indicator, a "name 回复 name" label
 * with a colored separator, an optional teacher badge, the time and the content. setData fills
 * every view from one TrainingComment and installs an avatar listener. That listener posts an
 * Intent with action "task_avatar_click_action" and the user id on RxBus, so whichever component
 * subscribes handles navigation. initView must run in the constructor before setData, since
 * setData writes to those views.
 */
package com.eltalix.yanxishe.modules.college.vm;

import app.permission.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.simplelist.viewholder.AbsDataListVH;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.TrainingComment;

import app.event.RxBus;

/**
 * 答案证明留言
 */

public class TrainingAnswerCommentHodler extends AbsDataListVH<TrainingComment> {

    Context mContext;
    RoundWebImageView imgAvatar;
    ImageView imgComment;
    TextView tvNames;
    WebImageView imgTeacher;
    LinearLayout llName;
    TextView tvTime;
    TextView tvContent;
    /**
     * Keeps the most recently bound comment. The avatar listener uses the final parameter instead.
     */
    TrainingComment data;

    public TrainingAnswerCommentHodler(View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
        initView();
    }

    public static TrainingAnswerCommentHodler build(Context context, @LayoutRes int id) {
        return new TrainingAnswerCommentHodler(LayoutInflater.from(context).inflate(id, null));
    }

    /**
     * Builds the names label and shortens long names. A 10-character name becomes its first 6
     * characters plus "...", which is 9 characters. Names of 8 or fewer characters stay whole.
     */
    public SpannableString getText(String name,
                                   String nameTo) {
        // 名字过长时截断
        if (!TextUtils.isEmpty(name) && name.length() > 8) {
            name = name.substring(0, 6)+"...";
        }
        // With no reply target, the result is just the (possibly shortened) name with no colored
        // span.
        if (TextUtils.isEmpty(nameTo)) {
            return new SpannableString(name);
        } else {
            // The reply target uses a lower threshold: a 7-character target already becomes 6
            // characters plus "...".
            if (nameTo.length() > 6) {
                nameTo = nameTo.substring(0, 6)+"...";
            }
        }

        int len = 0;
        if (name!=null){
            len = name.length();
        }
        String str = name + " 回复 " + nameTo;
        SpannableString string = new SpannableString(str);
        // The span starts right after the name and runs 4 characters, covering exactly " 回复 " with
        // its two spaces. For a 4-character name it covers positions 4 to 8.
        string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c01_themes_color)), len, len + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    @Override
    public void initView() {
        imgAvatar =  itemView.findViewById(R.id.rimg_avatar);
        imgComment =  itemView.findViewById(R.id.img_comment);
        tvNames =  itemView.findViewById(R.id.tv_names);
        imgTeacher =  itemView.findViewById(R.id.img_teacher);
        llName =  itemView.findViewById(R.id.ll_name);
        tvTime =  itemView.findViewById(R.id.tv_time);
        tvContent =  itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void setData(final TrainingComment data) {
        // data must not be null: its fields are read right away with no check.
        this.data = data;
        // INVISIBLE rather than GONE keeps the reply icon's space, so the row layout does not
        // shift between replyable and non-replyable comments.
        imgComment.setVisibility(data.isCanReply()?View.VISIBLE:View.INVISIBLE);
        if (!TextUtils.isEmpty(data.getHead_image()))
            ImageLoader2.displayImagePlaceholder(mContext, data.getHead_image(), imgAvatar, R.mipmap.ic_default_avatar);
        else imgAvatar.setImageResource(R.mipmap.ic_default_avatar);

        // The listener is replaced on every bind, so a reused row always reports the user of the
        // comment it currently shows.
        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userId=data.getUser_id();
                // An empty user id means the tap posts nothing.
                if(!TextUtils.isEmpty(userId)){
                    Intent intent=new Intent();
                    intent.setAction("task_avatar_click_action");
                    intent.putExtra("user_id", userId);
                    RxBus.getInstance().post(intent);
                }
            }
        });


        tvNames.setText(getText(data.getUser_name(), data.getTo_user_name()));
        // With no title URL, the badge is removed from layout entirely instead of showing a stale
        // image from a reused row.
        if (TextUtils.isEmpty(data.getUser_title_url())) imgTeacher.setVisibility(View.GONE);
        else {
            imgTeacher.setVisibility(View.VISIBLE);
            imgTeacher.setImageUrl(data.getUser_title_url());
        }

        tvTime.setText(data.getCreate_time());
        tvContent.setText(data.getContent());

        // Logs the holder and comment id at verbose level, which helps match rows to comments
        // while debugging.
        EltaLixLog.logVerboseFormat("TrainingAnswerCommentHodler",toString(),":commentID="+data.getComment_id());
    }
}
