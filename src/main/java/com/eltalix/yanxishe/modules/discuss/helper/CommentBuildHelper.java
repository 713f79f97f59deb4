/*
 * Turns a CommentList response into a flat list of CommentModel items for display, each tagged
 * with an integer item type. buildCommentsByType picks a per-page-type builder. Each builder first
 * appends one title item through addTitleByPageType, then one item per comment through
 * buildCommentModels. addTitleByPageType chooses the title text and the top-line and button flags.
 * addTitleWithDefaults fixes isExtra to false, and addTitle builds the title item.
 * buildEmptyCommentList and buildEndModel produce the empty-state list and a trailing end marker.
 */
package com.eltalix.yanxishe.modules.discuss.helper;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.net.CommentList;
import com.eltalix.yanxishe.modules.discuss.model.CommentModel;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentEmpty;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentEnd;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentMain;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;

import java.util.ArrayList;
import java.util.List;

public class CommentBuildHelper {

    /**
     * Returns a standalone model that is not added to any list, so the caller appends it after the
     * comment items. The end word is read from a string resource on every call.
     */
    public static CommentModel buildEndModel() {

        CommentEnd end = new CommentEnd();
        end.setEndWord(ResUtils.getString2(R.string.comment_end_word));
        CommentModel model = new CommentModel();
        // item type of the end marker
        model.setType(4);
        model.setCommentEnd(end);

        return model;
    }

    /**
     * Has the same shape as every per-type builder: title first, then the comments in server
     * order. Only is_comment == 1 sets isComment; any other value gives false. The title count is
     * total_comment_num, not the list size. For example, total 12 with 5 comments in comment_list
     * gives a title showing 12 followed by 5 comment items, 6 items in all.
     */
    private static List<CommentModel> buildArtComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.ART, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }

    private static List<CommentModel> buildTrainCampCaseAnswerComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.TRAIN_CAMP_CASE_ANSWER, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }

    private static List<CommentModel> buildCollegeComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.COLLEGE, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }

    /**
     * Dispatches on page type to a builder that fixes the title for that page. A type with no case
     * falls to default and yields null rather than an empty list. FM_AUDIO and
     * COMMENT_LIST_HALF_SCREEN share one builder that receives the type itself.
     */
    public static List<CommentModel> buildCommentsByType(CommentPageType type, CommentList commentList) {

        switch (type) {
            case ART:
                return buildArtComments(commentList);
            case NOTE:
                return buildNoteComments(commentList);
            case EXERCISE:
                return buildExerciseComments(commentList);
            case LIVE_DETAIL:
                return buildLiveDetailComments(commentList);
            case COURSE_COMMENT_LIST:
                return buildCourseCommentListComments(commentList);
            case REPLAY:
                return buildReplayComments(commentList);
            case SERIES:
                return buildSeriesComments(commentList);
            case COLLEGE:
                return buildCollegeComments(commentList);
            case EXERCISE_INSIDE:
                return buildExerciseInsideComments(commentList);
            case TRAIN_CAMP_CASE_ANSWER:
                return buildTrainCampCaseAnswerComments(commentList);
            case TRAIN_CAMP_KEY_STEP:
                return buildTrainCampKeyStepComments(commentList);
            case TRAIN_CAMP_INTERACT:
                return buildTrainCampInteractComments(commentList);
            case FM_AUDIO:
            case COMMENT_LIST_HALF_SCREEN:
                return buildFmAudioOrHalfScreenComments(commentList, type);
            default:
                break;
        }
        return null;
    }

    /**
     * Passes the actual type through, so that addTitleByPageType can give each of the two pages
     * its own title text and flags.
     */
    private static List<CommentModel> buildFmAudioOrHalfScreenComments(CommentList commentList, CommentPageType type) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, type, commentList.getTotal_comment_num(), commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }

    private static List<CommentModel> buildCourseCommentListComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.COURSE_COMMENT_LIST, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }

    /**
     * Builds the no-comments state: a title with count 0 and isComment false, whatever the list
     * holds, followed by one empty placeholder that carries the page type. The result always has
     * two items when the type has a title case, and one item otherwise.
     */
    public static List<CommentModel> buildEmptyCommentList(CommentPageType type, CommentList commentList) {

        List<CommentModel> modules = new ArrayList<>();
        // Accepts a null commentList. Only the course score is taken from it, and null gives a
        // score of 0.
        if (commentList != null) {
            addTitleByPageType(modules, type, 0, false, commentList.getCourse_score());
        } else {
            addTitleByPageType(modules, type, 0, false, 0);
        }
        CommentEmpty empty = new CommentEmpty();
        empty.setPageType(type);
        CommentModel model = new CommentModel();
        // item type of the empty placeholder
        model.setType(3);
        model.setCommentEmpty(empty);
        modules.add(model);
        return modules;
    }

    private static List<CommentModel> buildLiveDetailComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.LIVE_DETAIL, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }

    private static List<CommentModel> buildExerciseComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.EXERCISE, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }

    private static List<CommentModel> buildExerciseInsideComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.EXERCISE_INSIDE, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }

    private static List<CommentModel> buildTrainCampInteractComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.TRAIN_CAMP_INTERACT, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }

    private static List<CommentModel> buildTrainCampKeyStepComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.TRAIN_CAMP_KEY_STEP, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }


    /**
     * Wraps each Comment in a CommentMain, keeping list order, and copies the same isExtra flag
     * onto every item. An empty input gives an empty list. The per-type builders in this class
     * always pass false; the method is public so other callers can mark items as extra.
     */
    public static List<CommentModel> buildCommentModels(List<Comment> commentList, boolean isExtra) {
        List<CommentModel> modules = new ArrayList<>();
        for (int index = 0; index < commentList.size(); index++) {
            CommentMain main = new CommentMain();
            Comment comment = commentList.get(index);
            main.setComment(comment);
            main.setExtra(isExtra);
            CommentModel model = new CommentModel();
            // item type of a comment entry
            model.setType(1);
            model.setCommentMain(main);
            modules.add(model);
        }
        return modules;
    }


    private static List<CommentModel> buildNoteComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.NOTE, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }


    private static List<CommentModel> buildReplayComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();

        addTitleByPageType(modules, CommentPageType.REPLAY, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));

        return modules;
    }

    private static List<CommentModel> buildSeriesComments(CommentList commentList) {
        List<CommentModel> modules = new ArrayList<>();
        addTitleByPageType(modules, CommentPageType.SERIES, commentList.getTotal_comment_num()
                , commentList.getIs_comment() == 1, commentList.getCourse_score());
        modules.addAll(buildCommentModels(commentList.getComment_list(), false));
        return modules;
    }


    /**
     * Fixes isExtra to false. Every title added through addTitleByPageType is therefore a
     * non-extra title.
     */
    private static void addTitleWithDefaults(List<CommentModel> commentModels, String title
            , boolean isShowTopLine, boolean isShowCommentButton, boolean isComment
            , int commentCount, CommentPageType pageType, float courseScore) {
        addTitle(commentModels, title, isShowTopLine, isShowCommentButton, isComment
                , commentCount, pageType, courseScore, false);
    }

    /**
     * Appends exactly one title item to the end of the given list, mutating it in place. Callers
     * that want the title to be first must call this before adding comments.
     */
    public static void addTitle(List<CommentModel> commentModels, String title
            , boolean isShowTopLine, boolean isShowCommentButton, boolean isComment
            , int commentCount, CommentPageType pageType, float courseScore, boolean isExtra) {
        CommentTitle commentTitle = new CommentTitle();
        commentTitle.setTitle(title);
        commentTitle.setComment(isComment);
        commentTitle.setCommentCount(commentCount);
        commentTitle.setShowTop(isShowTopLine);
        commentTitle.setExtra(isExtra);
        commentTitle.setPageType(pageType);
        commentTitle.setShowButton(isShowCommentButton);
        commentTitle.setCourseScore(courseScore);
        CommentModel titleModel = new CommentModel();
        // item type of the title header
        titleModel.setType(2);
        titleModel.setCommentTitle(commentTitle);
        commentModels.add(titleModel);
    }


    /**
     * Maps page type to title text, top-line flag and comment-button flag. For example, REPLAY
     * uses the replay_evaluate_total text with no top line and the button shown, while COLLEGE
     * shows both. A page type with no case adds nothing, so the list would then start directly
     * with comment items.
     */
    private static void addTitleByPageType(List<CommentModel> modules, CommentPageType pageType
            , int commentCount, boolean isComment, float courseScore) {
        switch (pageType) {
            case ART:
            case EXERCISE:
            case LIVE_DETAIL:
            case TRAIN_CAMP_CASE_ANSWER:
            case TRAIN_CAMP_KEY_STEP:
            case TRAIN_CAMP_INTERACT:
                addTitleWithDefaults(modules, ResUtils.getString2(R.string.comment_all), true, false
                        , isComment, commentCount, pageType, courseScore);
                break;
            case NOTE:
            case EXERCISE_INSIDE:
                addTitleWithDefaults(modules, ResUtils.getString2(R.string.comment_all), false, false
                        , isComment, commentCount, pageType, courseScore);
                break;
            case COURSE_COMMENT_LIST:
                addTitleWithDefaults(modules, ResUtils.getString2(R.string.replay_evaluate_total), true, false
                        , isComment, commentCount, pageType, courseScore);
                break;
            case REPLAY:
                addTitleWithDefaults(modules, ResUtils.getString2(R.string.replay_evaluate_total), false, true
                        , isComment, commentCount, pageType, courseScore);
                break;
            case SERIES:
                addTitleWithDefaults(modules, ResUtils.getString2(R.string.replay_evaluate_total_series), false, true
                        , isComment, commentCount, pageType, courseScore);
                break;
            case COLLEGE:
                addTitleWithDefaults(modules, ResUtils.getString2(R.string.replay_evaluate), true, true
                        , isComment, commentCount, pageType, courseScore);
                break;
            case FM_AUDIO:
                // The two cases below use literal text instead of a string resource.
                addTitleWithDefaults(modules, "评论", true, false, isComment, commentCount, pageType, courseScore);
                break;
            case COMMENT_LIST_HALF_SCREEN:
                addTitleWithDefaults(modules, "全部评价", false, false, isComment, commentCount, pageType, courseScore);
                break;
        }
    }


}
