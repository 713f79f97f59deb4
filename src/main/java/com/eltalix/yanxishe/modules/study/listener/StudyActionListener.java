package com.eltalix.yanxishe.modules.study.listener;

import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.modules.study.entity.StudyReviewerDetail;

/**
 * Taps on the study list's rows (the rows built on BaseStudyHolder): a card, a featured reviewer, a note.
 */
public interface StudyActionListener {
    void onCardClick(StudyCard card);

    void onReviewerClick(StudyReviewerDetail detail);

    void onNoteClick(StudyNote studyNote);
}
