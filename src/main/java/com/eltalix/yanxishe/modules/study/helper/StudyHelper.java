/*
 * Turns the ordered card list into the flat list of StudyModel rows that the study page shows.
 * buildStudyList walks the cards in order. For each card it may add a header row of type 1, then
 * distributeFrameType passes the card to one builder that appends its content rows. A bottom row
 * of type 2 follows only where isSameWithNext says the next card starts a new group. Cards and
 * their child items are changed in place along the way (allow_entire, last flags, positions,
 * dividers), and every method is static with no stored state.
 */
package com.eltalix.yanxishe.modules.study.helper;

import android.text.TextUtils;

import com.eltalix.yanxishe.entity.StudyDailyItem;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.entity.StudyPracticeAnswer;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.modules.study.entity.StudyWednesday;
import com.eltalix.yanxishe.modules.study.entity.StudyWednesdayShare;
import com.eltalix.yanxishe.modules.study.model.StudyModel;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助处理类
 * <p>
 * 根据卡片的frame_type构建列表数据，并在一组卡片的最后一个元素后插入底部区域。
 */
public class StudyHelper {


    //判断是否没有任何带答案的practice_answer卡片
    public static boolean isExerciseListEmpty(List<StudyCard> temp) {
        // Starts at true, so an empty list counts as having no answers. The loop never stops
        // early; any one qualifying card makes the result false.
        boolean result = true;
        for (StudyCard mCard : temp) {
            if (!TextUtils.isEmpty(mCard.getFrame_type()) && TextUtils.equals(mCard.getFrame_type(), "practice_answer")
                    && !ArrayUtils.isListEmpty(mCard.getPractice_answer_list())) {
                result = false;
            }
        }
        return result;
    }


    /**
     * temp must not be null, and its order matters because the first-answer check and the bottom
     * rows both look at neighbouring cards. sku is stored only on the first practice_answer card.
     */
    public static List<StudyModel> buildStudyList(List<StudyCard> temp, String sku) {
        List<StudyModel> list = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            StudyCard mCard = temp.get(i);
            // A card with an empty card_name gets no header row, but its content rows and bottom
            // row are still built below.
            if (!TextUtils.isEmpty(mCard.getCard_name())) {
                //笔记卡片允许显示完整内容
                if (TextUtils.equals(mCard.getFrame_type(), "course_note")) {
                    mCard.setAllow_entire("yes");
                }
                //第一个练习答案卡片单独标记
                if (TextUtils.equals(mCard.getFrame_type(), "practice_answer") && isFirsAnswerListMeta(i, temp)) {
                    mCard.setAllow_entire("yes");
                    mCard.setFirstOne(true);
                    mCard.setSkuDes(sku);
                }
                //只有在当card不为share卡片的时候 才会添加头部
                if (!TextUtils.equals(mCard.getFrame_type(), "practice_share")) {
                    //如果是练习答案卡片 必须在list有数据的时候才进行头部添加
                    if (TextUtils.equals(mCard.getFrame_type(), "practice_answer")) {
                        // An empty practice_answer card adds no header here, no bottom row below,
                        // and no content rows, so it leaves nothing in the list.
                        if (!ArrayUtils.isListEmpty(mCard.getPractice_answer_list())) {
                            StudyModel model = new StudyModel();
                            handleTitleData(mCard);
                            model.setType(1);
                            model.setCard(mCard);
                            list.add(model);
                        }
                    } else {
                        StudyModel model = new StudyModel();
                        handleTitleData(mCard);
                        model.setType(1);
                        model.setCard(mCard);
                        list.add(model);
                    }
                }
            }
            // Keeps a null frame_type out of the string switch, which would throw. Such a card can
            // still get a header and a bottom row.
            if (!TextUtils.isEmpty(mCard.getFrame_type())) {
                distributeFrameType(list, mCard);
            }
            //只有和下面的卡片不一样的时候才会添加底部
            boolean shouldAddBottom;
            // Example with frame types news, news, course. Index 0 sees news next and gets no
            // bottom. Index 1 sees course next and gets one. Index 2 is the last card and gets
            // none, because isSameWithNext returns true past the end.
            if(!isSameWithNext(i, temp)) {
                shouldAddBottom = true;
            }else {
                shouldAddBottom = false;
            }
            if (shouldAddBottom) {
                // An empty practice_answer card adds no bottom row even when it ends a group.
                if (TextUtils.equals(mCard.getFrame_type(), "practice_answer")) {
                    if (!ArrayUtils.isListEmpty(mCard.getPractice_answer_list())) {
                        StudyModel model = new StudyModel();
                        model.setType(2);
                        list.add(model);
                    }
                } else {
                    StudyModel model = new StudyModel();
                    model.setType(2);
                    list.add(model);
                }
            }
        }
        return list;
    }


    /**
     * Each frame_type goes to exactly one builder. An unknown value adds no content rows, but the
     * caller may still give the card a header and a bottom row.
     */
    private static void distributeFrameType(List<StudyModel> list, StudyCard mCard) {
        switch (mCard.getFrame_type()) {
            case "news":
                buildDaily(list, mCard);
                break;
            case "topic":
                buildTopic(list, mCard);
                break;
            case "course":
                buildCourse(list, mCard);
                break;
            case "course_note":
                buildCourseNote(list, mCard);
                break;
            case "credit":
                buildScore(list, mCard);
                break;
            case "practice":
                buildExercise(list, mCard);
                break;
            case "practice_answer":
                buildExerciseAnswer(list, mCard);
                break;
            case "reviewer_start":
                buildReviewer(list, mCard);
                break;
            case "practice_share":
                buildWednesday(list, mCard);
                break;
            case "community_practice":
                buildCommunityInfo(list, mCard);
                break;
            default:
                break;
        }
    }


    /**
     * Adds one type 3 row per news item. Like the other builders, it repeats the frame_type check
     * and adds nothing when its data is null or empty.
     */
    private static void buildDaily(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "news") && mCard.getNews_list() != null && mCard.getNews_list().size() > 0) {
            List<StudyDailyItem> temp = mCard.getNews_list();
            for (int i = 0; i < temp.size(); i++) {
                StudyDailyItem item = temp.get(i);
                // Only the final item is flagged last, and all earlier items are set back to
                // false. An item passed through an earlier build therefore loses a stale flag.
                if (i == temp.size() - 1) {
                    item.setLast(true);
                } else {
                    item.setLast(false);
                }
                StudyModel model = new StudyModel();
                model.setType(3);
                model.setStudyDailyItem(item);
                list.add(model);
            }
        }
    }

    private static void buildTopic(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "topic") && mCard.getTopic_info() != null) {
            StudyModel model = new StudyModel();
            model.setType(4);
            model.setArt(mCard.getTopic_info());
            list.add(model);
        }
    }

    private static void buildCourse(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "course")) {
            StudyModel model = new StudyModel();
            model.setType(5);
            model.setCard(mCard);
            list.add(model);
        }
    }

    /**
     * Adds one type 6 row per note and stores each note's index. The divider is hidden only on the
     * final note, so with three notes, dividers show under indexes 0 and 1.
     */
    private static void buildCourseNote(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "course_note") && mCard.getNote_article() != null && mCard.getNote_article().size() > 0) {
            List<StudyNote> temp = mCard.getNote_article();
            for (int i = 0; i < temp.size(); i++) {
                StudyNote item = temp.get(i);
                item.setPosition(i);
                if (i == temp.size() - 1) {
                    item.setShowDivider(false);
                } else {
                    item.setShowDivider(true);
                }
                StudyModel model = new StudyModel();
                model.setType(6);
                model.setNote(item);
                list.add(model);
            }
        }
    }

    private static void buildExercise(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "practice") && !ArrayUtils.isListEmpty(mCard.getPractice_subject())) {
            List<ExerciseDetailNet> practice_subject = mCard.getPractice_subject();
            for (int i = 0; i < practice_subject.size(); i++) {
                ExerciseDetailNet exerciseDetailNet = practice_subject.get(i);
                StudyModel model = new StudyModel();
                // True only on the final subject row, so with two subjects the flag is false and
                // then true.
                model.setLastOneInType(i == practice_subject.size() - 1);
                model.setType(7);
                model.setExerciseDetailNet(exerciseDetailNet);
                list.add(model);
            }
        }
    }

    /**
     * The reviewer data goes into one type 8 row. isSameWithNext keeps this card in the same group
     * as its neighbours.
     */
    private static void buildReviewer(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "reviewer_start") && mCard.getReviewer_list() != null) {
            StudyModel model = new StudyModel();
            model.setType(8);
            model.setStudyReviewer(mCard.getReviewer_list());
            list.add(model);
        }
    }

    private static void buildCommunityInfo(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "community_practice") && mCard.getCommunity_info() != null) {
            StudyModel model = new StudyModel();
            model.setType(14);
            model.setCommunityInfo(mCard.getCommunity_info());
            model.setCard(mCard);
            list.add(model);
        }
    }

    private static void buildScore(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "credit") && mCard.getCredit_info() != null) {
            StudyModel model = new StudyModel();
            model.setType(9);
            model.setStudyScore(mCard.getCredit_info());
            list.add(model);
        }
    }

    /**
     * Each type 10 row carries only that answer's answer_meta, not the StudyPracticeAnswer itself.
     */
    private static void buildExerciseAnswer(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "practice_answer") && mCard.getPractice_answer_list() != null && mCard.getPractice_answer_list().size() != 0) {
            List<StudyPracticeAnswer> temp = mCard.getPractice_answer_list();
            for (int i = 0; i < temp.size(); i++) {
                StudyModel model = new StudyModel();
                model.setType(10);
                //每一个答案下面都显示分隔线
                model.setShowDivider(true);
                model.setExerciseAnswerNet(temp.get(i).getAnswer_meta());
                list.add(model);
            }
        }
    }

    private static void buildWednesday(List<StudyModel> list, StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "practice_share") && mCard.getAnswer_share() != null) {
            //首先加入顶部的卡片
            StudyWednesday mStudyWednesday = mCard.getAnswer_share();
            // The banner and the answer list are checked separately, so either one can appear
            // without the other.
            if (mStudyWednesday.getCard_banner() != null) {
                StudyModel model = new StudyModel();
                model.setType(12);
                model.setStudyWednesdayCard(mStudyWednesday.getCard_banner());
                list.add(model);
            }
            //加入周三答案
            if (mStudyWednesday.getAnswer_list() != null && mStudyWednesday.getAnswer_list().size() > 0) {
                for (int i = 0; i < mStudyWednesday.getAnswer_list().size(); i++) {
                    StudyWednesdayShare temp = mStudyWednesday.getAnswer_list().get(i);
                    // Like the note builder, it flags the last share and stores each index. With
                    // four shares, positions run from 0 to 3 and only position 3 is last.
                    if (i == mStudyWednesday.getAnswer_list().size() - 1) {
                        temp.setLast(true);
                    } else {
                        temp.setLast(false);
                    }
                    temp.setPosition(i);
                    StudyModel model = new StudyModel();
                    model.setType(13);
                    model.setStudyWednesdayShare(temp);
                    list.add(model);
                }
            }
        }
    }

    /**
     * 练习答案和每日一题的标题不留内边距
     */
    private static void handleTitleData(StudyCard mCard) {
        if (TextUtils.equals(mCard.getFrame_type(), "practice_answer") || TextUtils.equals(mCard.getFrame_type(), "practice")) {
            mCard.setTitlePadding(false);
        }
    }

    private static void handleBottomData(StudyModel model, StudyCard mCard) {

    }

    /**
     * Returns true when no bottom row should follow card i. At the final index it returns true, so
     * the last card never ends with a bottom row.
     */
    private static boolean isSameWithNext(int i, List<StudyCard> temp) {
        if (i + 1 < temp.size()) {
            StudyCard mCard = temp.get(i);
            String nextFrameType = temp.get(i + 1).getFrame_type();
            String frameType = mCard.getFrame_type();
            // A reviewer_start or community_practice card on either side joins the pair. So no
            // bottom row is placed right before or right after such a card; for example, news
            // followed by reviewer_start gives true.
            if (TextUtils.equals("reviewer_start",nextFrameType) || TextUtils.equals("reviewer_start",frameType )) {
                return true;
            }
            if(TextUtils.equals("community_practice", nextFrameType) || TextUtils.equals("community_practice", frameType)) {
                return true;
            }
            // Otherwise the group is kept only when both frame types are equal, and two null frame
            // types count as equal.
            return TextUtils.equals(nextFrameType, frameType );
        } else {
            return true;
        }
    }

    /**
     * Scans only the cards before index i, so index 0 always counts as first. The card at i itself
     * is not checked.
     */
    private static boolean isFirsAnswerListMeta(int i, List<StudyCard> temp) {
        for (int j = 0; j < i; j++) {
            StudyCard studyCard = temp.get(j);
            if (TextUtils.equals(studyCard.getFrame_type(), "practice_answer")) {
                return false;
            }
        }
        return true;
    }
}
