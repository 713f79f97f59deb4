/*
 * Binds one daily study item to a row: sets tag, title and state text, colours the tag background,
 * toggles the trailing image and reports row taps to the StudyCallBack with the bound item.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.StudyDailyItem;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;

public class StudyDailyHolder extends StudyBaseHolder implements IBaseViewHolder<StudyDailyItem> {

    private RelativeLayout mLayout;
    private TextView textLabel;
    private TextView textTitle;
    private TextView textContent;
    private ImageView mImageView;

    public StudyDailyHolder(View view, StudyCallBack mStudyCallBack) {
        super(view, mStudyCallBack);
    }

    @Override
    public void initView() {
        mLayout = (RelativeLayout) getView(R.id.layout_item_study_main_daily);
        textLabel = (TextView) getView(R.id.text_item_study_main_daily_label);
        textTitle = (TextView) getView(R.id.text_item_study_main_daily_title);
        textContent = (TextView) getView(R.id.text_item_study_main_daily_content);
        mImageView = (ImageView) getView(R.id.image_item_study_main_daily);
    }

    @Override
    public void setData(StudyDailyItem data) {
        initView();

        // A new listener is set on each bind so it captures the current item, not one from an
        // earlier use of this recycled row.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mStudyCallBack != null) {
                    mStudyCallBack.onDailyClicked(data);
                }
            }
        });

        textLabel.setText(data.getTag_text());
        // tag_bgc must be a colour string Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // it throws IllegalArgumentException.
        textLabel.setBackgroundColor(Color.parseColor(data.getTag_bgc()));
        textTitle.setText(data.getItem_title());
        textContent.setText(data.getItem_state());

        // The last item hides its image with INVISIBLE rather than GONE, so the image keeps its
        // space in the layout.
        if (data.isLast()) {
            mImageView.setVisibility(View.INVISIBLE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
        }
    }
}
