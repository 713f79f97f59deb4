/*
 * Binds one task answer to a card: thumbnail, author avatar and name, HTML content, comment and
 * like counts, a like icon and a review badge. The holder looks up its views once in the
 * constructor. setData fills them and attaches click handlers on every bind, so a recycled card
 * reports the answer last bound to it. Taps on the top area and on the avatar go to the adapter's
 * listener along with the card's current position.
 */
package com.eltalix.yanxishe.modules.college.zalverel.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.adapter.TaskListAdapter;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskAnswer;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.permission.ImageLoader2;
import callback.DataCallback;

public class TaskItemHolder extends BaseViewHolder implements DataCallback<TaskAnswer>{

    private CircleImageView headImg;
    private TextView userName;
    private TextView commentNum;
    private ImageView commentIcon;
    private TextView praiseNum;
    private ImageView praiseIcon;
    private ImageView taskIcon;
    private ImageView taskStatus;
    private TextView taskDesc;
    private LinearLayout topLayout;

    /**
     * May be null; both click handlers check it before calling.
     */
    private TaskListAdapter.OnTaskClickListener onItemTaskClicked;

    private Context mContext;

    public TaskItemHolder(View itemView, TaskListAdapter.OnTaskClickListener onItemTaskClicked) {
        super(itemView);
        this.onItemTaskClicked = onItemTaskClicked;
        initView();
    }

    public void initView() {
        // The context is taken from the item view, so image loading uses the context the card was
        // inflated with.
        mContext = itemView.getContext();
        taskIcon = itemView.findViewById(R.id.iv_task_icon);
        taskStatus = itemView.findViewById(R.id.iv_task_status);
        taskDesc = itemView.findViewById(R.id.tv_task_desc);
        headImg = itemView.findViewById(R.id.civ_task_avatar);
        userName = itemView.findViewById(R.id.tv_task_user_name);
        commentNum = itemView.findViewById(R.id.tv_task_comment);
        commentIcon = itemView.findViewById(R.id.iv_task_comment);
        praiseNum = itemView.findViewById(R.id.tv_task_praise);
        praiseIcon = itemView.findViewById(R.id.iv_task_praise);
        topLayout = itemView.findViewById(R.id.ll_task_top);
    }

    @Override
    public void setData(TaskAnswer answer) {
        ImageLoader2.displayImagePlaceholder(mContext, answer.getImage(), taskIcon, R.mipmap.ic_default_course_small);
        ImageLoader2.displayImagePlaceholder(mContext, answer.getAvatar(), headImg, R.mipmap.ic_default_avatar);
        // The content is HTML and is rendered as styled text instead of showing raw tags.
        taskDesc.setText(Html.fromHtml(answer.getContent()));
        userName.setText(answer.getUser_name());
        // The counts are ints converted to text; String.valueOf keeps setText from treating them
        // as resource ids.
        commentNum.setText(String.valueOf(answer.getComment_num()));
        praiseNum.setText(String.valueOf(answer.getPraise_num()));
        // Only 1 counts as liked; any other value shows the plain icon.
        if (answer.getIs_praise() == 1) {
            praiseIcon.setImageResource(R.mipmap.task_praise_end);
        } else {
            praiseIcon.setImageResource(R.mipmap.task_praise);
        }

        // 0 hides the badge, and 1, 2 and 3 show the checked, excellent or rework badge
        // respectively.
        switch (answer.getType()) {
            case 0:
                taskStatus.setVisibility(View.GONE);
                break;
            case 1:
                taskStatus.setVisibility(View.VISIBLE);
                taskStatus.setImageResource(R.mipmap.task_checked);
                break;
            case 2:
                taskStatus.setVisibility(View.VISIBLE);
                taskStatus.setImageResource(R.mipmap.task_excellent);
                break;
            case 3:
                taskStatus.setVisibility(View.VISIBLE);
                taskStatus.setImageResource(R.mipmap.task_rework);
                break;
        }

        // Both handlers capture this bind's answer and read the adapter position at tap time,
        // which can differ from the bind-time position if rows have moved.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemTaskClicked) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the card is
                    // being removed; that value is passed on unchanged.
                    onItemTaskClicked.onAnswerClicked(getAdapterPosition(), answer.getAnswer_id());
                }
            }
        });

        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemTaskClicked) {
                    // The avatar sends the author's user id as a String, while the top area sends
                    // the numeric answer id.
                    onItemTaskClicked.onAvatarClicked(getAdapterPosition(), answer.getUser_id());
                }
            }
        });

    }
}
