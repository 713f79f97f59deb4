/*
 * Binds an Art entry to a topic card: shows the creation date, loads the cover with
 * ic_default_white as the loader's resource argument, sets the title and routes taps on the
 * content layout to the StudyCallBack.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

public class StudyTopicHolder extends StudyBaseHolder implements IBaseViewHolder<Art> {

    private TextView textTime;
    private LinearLayout layoutContent;
    private ImageView mImageView;
    private TextView mTextView;

    public StudyTopicHolder(View view, StudyCallBack mStudyCallBack) {
        super(view, mStudyCallBack);
    }

    @Override
    public void initView() {
        textTime = (TextView) getView(R.id.text_study_main_topic_time);
        layoutContent = (LinearLayout) getView(R.id.layout_study_main_topic);
        mImageView = (ImageView) getView(R.id.image_study_main_topic);
        mTextView = (TextView) getView(R.id.text_study_main_topic);
    }

    @Override
    public void setData(Art data) {
        initView();

        // create_date is shown unformatted, exactly as the entity returns it.
        textTime.setText(data.getCreate_date());

        ImageLoaderUtils.loadImage(mContext, data.getCover_img(), mImageView, R.mipmap.ic_default_white);

        mTextView.setText(data.getTitle());

        // Reattached on each bind so taps report the article this recycled card now shows; with a
        // null callback nothing happens.
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mStudyCallBack != null) {
                    mStudyCallBack.onTopicClicked(data);
                }
            }
        });
    }
}
