/*
 * A base RecyclerView holder for chat items that stores the item's Context and a ChatCallBack for
 * subclasses to use. getBaseEvent builds the shared analytics properties for those items from
 * whichever activity the item view belongs to.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;

import com.eltalix.yanxishe.modules.chat.callback.ChatCallBack;

public class BaseChatViewHolder extends BaseViewHolder {
    Context mContext;

    ChatCallBack mChatCallBack;

    BaseChatViewHolder(View itemView, ChatCallBack callBack) {
        super(itemView);
        mContext = itemView.getContext();
        this.mChatCallBack = callBack;
    }

    /**
     * page_id is added only when the context is an AbsBaseActivity, and course_id only when it is
     * a VideoLiveActivity with a non-null courseId. content_type is always set to the same fixed
     * value.
     */
    protected EventProperties getBaseEvent() {
        EventProperties pros = new EventProperties();
        if (mContext instanceof AbsBaseActivity) {
            pros.put("page_id", (((AbsBaseActivity) mContext).getRouterPath()));
        }
        pros.put("content_type", "官方消息");
        if (mContext instanceof VideoLiveActivity) {
            String tempCourseId = ((VideoLiveActivity) mContext).courseId;
            if (tempCourseId != null) {
                pros.put("course_id", tempCourseId);
            }
        }
        return pros;
    }

}
