/*
 * Binds one course note row. setData looks up the row's views, fills the title and digest, shows
 * or hides the divider from the note's own flag, and passes taps to the listener's onNoteClick
 * with the bound note.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.modules.study.listener.StudyActionListener;
import com.eltalix.yanxishe.view.DataBinder;

public class StudyCourseNoteHolder extends BaseStudyHolder implements DataBinder<StudyNote> {

    private LinearLayout mLayout;
    private TextView textTitle;
    private TextView textContent;
    private ImageView imageDivider;
    public StudyCourseNoteHolder(View itemView, StudyActionListener studyActionListener) {
        super(itemView, studyActionListener);
    }

    @Override
    public void initView() {
        mLayout=(LinearLayout)getView(R.id.layout_item_study_main_note);
        textTitle=(TextView)getView(R.id.text_item_study_main_note_title);
        textContent=(TextView)getView(R.id.text_item_study_main_note_content);
        imageDivider=(ImageView)getView(R.id.image_item_study_main_note_divider);
    }

    @Override
    public void setData(StudyNote note) {
        // Views are looked up again on every bind. initView must run before any view field below
        // is used, because the fields are only assigned there.
        initView();
        textTitle.setText(note.getTitle());
        textContent.setText(note.getDigest());
        if (note.isShowDivider()) {
            imageDivider.setVisibility(View.VISIBLE);
        } else {
            imageDivider.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each bind, so a recycled row reports the note it
        // shows now. The null check lets the holder work when no listener was supplied.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mStudyCallBack != null) {
                    mStudyCallBack.onNoteClick(note);
                }
            }
        });
    }
}
