/*
 * Binds a StudyWednesdayCard heading row with its heading and note text. Only when can_jump is 1
 * does it show the indicator image and make the row clickable, so that a click passes the card's
 * course id to the StudyCallBack.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;
import com.eltalix.yanxishe.modules.study.entity.StudyWednesdayCard;

public class StudyWednesdayTitle extends StudyBaseHolder implements IBaseViewHolder<StudyWednesdayCard> {
    private RelativeLayout mLayout;
    private ImageView mImageView;
    private CallBackListener mListener = new CallBackListener();

    public StudyWednesdayTitle(View itemView, StudyCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {
        mLayout = (RelativeLayout) getView(R.id.layout_item_wednesday_course_title);
        mImageView = (ImageView) getView(R.id.image_item_wednesday_course);
    }

    @Override
    public void setData(StudyWednesdayCard data) {
        initView();
        setText(R.id.text_item_wednesday_course_title, data.getHeading());
        setText(R.id.text_item_wednesday_course_content, data.getNote());
        // Any other value hides the image with INVISIBLE, which keeps its space. It also clears
        // the tag, the listener and the clickable flag, so a row reused from a jumpable card does
        // not stay tappable.
        if (data.getCan_jump() == 1) {
            // 需要添加相应的监听
            mImageView.setVisibility(View.VISIBLE);
            // The course id is stored as the tag and read back in onClick with a String cast.
            mLayout.setTag(data.getCourse_id());
            mLayout.setOnClickListener(mListener);
        } else {
            mImageView.setVisibility(View.INVISIBLE);
            mLayout.setTag(null);
            mLayout.setOnClickListener(null);
            mLayout.setClickable(false);
        }

    }

    /**
     * 回调事件
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            String courseId = (String) v.getTag();
            // A null or empty course id, or a missing callback, makes the click a no-op.
            if (mStudyCallBack != null && !TextUtils.isEmpty(courseId)) {
                mStudyCallBack.onWednesdayTitleClicked(courseId);
            }
        }
    }
}
