/*
 * Builds the rows of a mixed-type RecyclerView list from StudyModel items, where each item's type
 * number picks both a layout and a view holder class. The constructor registers type-to-layout
 * pairs with the library base class, and onCreateViewHolder builds the matching holder for each
 * registered type. When the library binds a row it calls convert, which hands off to bindHolder;
 * that method casts the holder back and passes it the part of the model its type needs. Every
 * holder except the exercise-answer one receives the shared listener, and only the type-7 holder
 * also gets skuMode.
 */
package com.eltalix.yanxishe.modules.study.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseAnswerHolderV3;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseTitleDetailHolder;
import com.eltalix.yanxishe.modules.study.listener.StudyActionListener;
import com.eltalix.yanxishe.modules.study.model.StudyModel;
import com.eltalix.yanxishe.modules.study.viewholder.StudyBottomHolder;
import com.eltalix.yanxishe.modules.study.viewholder.StudyCommunityHolder;
import com.eltalix.yanxishe.modules.study.viewholder.StudyCourseNoteHolder;
import com.eltalix.yanxishe.modules.study.viewholder.StudyReviewerHolder;
import com.eltalix.yanxishe.modules.study.viewholder.StudyTitleHolder;

import java.util.List;

public class StudyMainAdapter extends BaseMultiItemQuickAdapter<StudyModel, BaseViewHolder> {

    /**
     * Passed unchanged to every holder built here except ExerciseAnswerHolderV3, so one listener
     * receives actions from rows of all those types.
     */
    private StudyActionListener listener;
    /**
     * Read only when a type-7 holder is created, through setSkuMoude.
     */
    private String skuMode;

    public StudyMainAdapter(List<StudyModel> data, StudyActionListener listener, String skuMode) {
        super(data);
        this.skuMode = skuMode;
        this.listener = listener;
        // Each type registered here also has its own case in onCreateViewHolder, so these layouts
        // are inflated by those cases rather than by the base class.
        addItemType(1, R.layout.item_study_main_title);
        addItemType(2, R.layout.item_study_main_bottom);
        addItemType(6, R.layout.item_study_main_course_note);
        addItemType(7, R.layout.cell_exercise_tab_first);
        addItemType(8, R.layout.item_study_main_reviewer);
        addItemType(10, R.layout.cell_exercise_sample_v3);
        // Types 10 and 11 share one layout and one holder class; bindHolder tells them apart with
        // setType(1) or setType(2).
        addItemType(11, R.layout.cell_exercise_sample_v3);
        addItemType(14, R.layout.item_study_main_community);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 1:
                baseViewHolder = new StudyTitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_study_main_title, null, false), listener);
                break;
            case 2:
                baseViewHolder = new StudyBottomHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_study_main_bottom, null, false), listener);
                break;
            case 6:
                baseViewHolder = new StudyCourseNoteHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_study_main_course_note, null, false), listener);
                break;
            case 7:
                baseViewHolder = new ExerciseTitleDetailHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_exercise_tab_first, null, false), listener);
                ((ExerciseTitleDetailHolder) baseViewHolder).setSkuMoude(skuMode);
                break;
            case 8:
                baseViewHolder = new StudyReviewerHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_study_main_reviewer, null, false), listener);
                break;
            case 10:
            case 11:
                baseViewHolder = new ExerciseAnswerHolderV3(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cell_exercise_sample_v3, null, false));
                break;
            case 14:
                baseViewHolder = new StudyCommunityHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_study_main_community, null, false), listener);
                break;
            // Reached only for types not registered in the constructor, since each registered type
            // has its own case above.
            default:
                baseViewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyModel item) {
        bindHolder(helper, item);
    }

    /**
     * Each cast relies on onCreateViewHolder having built the holder class that case names, so the
     * two switches list the same eight types and must change together. Items of any other type
     * fall through and are not bound.
     */
    protected void bindHolder(BaseViewHolder holder, StudyModel item) {
        switch (item.getItemType()) {
            case 1:
                ((StudyTitleHolder) holder).setData(item.getCard());
                break;
            case 2:
                ((StudyBottomHolder) holder).setData(item.getBottomPadding());
                break;
            case 6:
                ((StudyCourseNoteHolder) holder).setData(item.getNote());
                break;
            case 7:
                ((ExerciseTitleDetailHolder) holder).setData(item.getExerciseDetailNet(),item.isLastOneInType());
                break;
            case 8:
                ((StudyReviewerHolder) holder).setData(item.getStudyReviewer());
                break;
            // In both answer cases setType is called before setData, so an item of type 11 reaches
            // setData with type 2 already set.
            case 10:
                ((ExerciseAnswerHolderV3) holder).setType(1);
                ((ExerciseAnswerHolderV3) holder).setData(item.getExerciseAnswerNet());
                break;
            case 11:
                ((ExerciseAnswerHolderV3) holder).setType(2);
                ((ExerciseAnswerHolderV3) holder).setData(item.getExerciseAnswerNet());
                break;
            // Types 1 and 14 both bind the whole card, each through its own holder and layout.
            case 14:
                ((StudyCommunityHolder) holder).setData(item.getCard());
                break;
        }
    }
}
