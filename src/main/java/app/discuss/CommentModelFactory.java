/*
 * Turns a CommentList response into the ordered rows of a comment page. buildForType picks a
 * builder by page type. Each builder adds one title row, whose label and showTop/showButton flags
 * come from addTitleByType, then one comment row per comment. buildEmpty gives a title with a zero
 * count followed by one empty-state row, and createEndModel gives a closing row. Each row is a
 * CommentModel whose type constant matches the single payload set on it.
 */
package app.discuss;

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

import app.common.ResourceUtils;

public class CommentModelFactory {


    /**
     * Builds a TYPE_END row that carries only the end word read through ResourceUtils.
     */
    public static CommentModel createEndModel() {
        CommentEnd end = new CommentEnd();
        end.setEndWord(ResourceUtils.getString2(R.string.comment_end_word));
        CommentModel model = new CommentModel();
        model.setType(CommentModel.TYPE_END);
        model.setCommentEnd(end);
        return model;
    }

    /**
     * data must be non-null for every handled type, since each builder reads its counts and list
     * directly. A type without a case returns null rather than an empty list.
     * COMMENT_LIST_HALF_SCREEN and FM_AUDIO share buildGeneric, which passes the given type
     * through to the title.
     */
    public static List<CommentModel> buildForType(CommentPageType type, CommentList data) {
        switch (type) {
            case ART:
                return buildArt(data);
            case EXERCISE:
                return buildExercise(data);
            case NOTE:
                return buildNote(data);
            case LIVE_DETAIL:
                return buildLiveDetail(data);
            case COURSE_COMMENT_LIST:
                return buildCourseComment(data);
            case SERIES:
                return buildSeries(data);
            case REPLAY:
                return buildReplay(data);
            case EXERCISE_INSIDE:
                return buildExerciseInside(data);
            case COLLEGE:
                return buildCollege(data);
            case TRAIN_CAMP_CASE_ANSWER:
                return buildTrainCampCase(data);
            case TRAIN_CAMP_KEY_STEP:
                return buildTrainCampKeyStep(data);
            case TRAIN_CAMP_INTERACT:
                return buildTrainCampInteract(data);
            case COMMENT_LIST_HALF_SCREEN:
            case FM_AUDIO:
                return buildGeneric(data, type);
            default:
                return null;
        }
    }

    /**
     * A response with is_comment 1 and two comments gives three rows. First comes an ART title
     * labelled from comment_all, with showTop on and showButton off, then two comment rows with
     * extra false.
     */
    private static List<CommentModel> buildArt(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.ART, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * The title flags match ART: comment_all label, showTop on, showButton off.
     */
    private static List<CommentModel> buildTrainCampCase(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.TRAIN_CAMP_CASE_ANSWER, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * COLLEGE is the only type with both showTop and showButton on, under the replay_evaluate
     * label.
     */
    private static List<CommentModel> buildCollege(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.COLLEGE, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * From buildForType only COMMENT_LIST_HALF_SCREEN and FM_AUDIO reach this. Any other type
     * passed here gets whatever addTitleByType assigns it, and an unlisted type gets no title row.
     */
    private static List<CommentModel> buildGeneric(CommentList data, CommentPageType type) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, type, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * Uses the replay_evaluate_total label with showTop on and showButton off.
     */
    private static List<CommentModel> buildCourseComment(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.COURSE_COMMENT_LIST, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }


    /**
     * Unlike the other builders, this accepts null data and falls back to a course score of 0f.
     * The title always shows count 0 and not-commented, whatever the response says, and the single
     * TYPE_EMPTY row records the page type. For a type that addTitleByType does not list, the
     * result holds only the empty row.
     */
    public static List<CommentModel> buildEmpty(CommentPageType type, CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        if (data != null) {
            addTitleByType(models, type, 0, false, data.getCourse_score());
        } else {
            addTitleByType(models, type, 0, false, 0f);
        }
        CommentEmpty empty = new CommentEmpty();
        empty.setPageType(type);
        CommentModel emptyModel = new CommentModel();
        emptyModel.setType(CommentModel.TYPE_EMPTY);
        emptyModel.setCommentEmpty(empty);
        models.add(emptyModel);
        return models;
    }

    /**
     * LIVE_DETAIL gets the same title flags as ART.
     */
    private static List<CommentModel> buildLiveDetail(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.LIVE_DETAIL, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * EXERCISE gets the same title flags as ART.
     */
    private static List<CommentModel> buildExercise(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.EXERCISE, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * EXERCISE_INSIDE shares NOTE's title: the comment_all label with showTop and showButton both
     * off.
     */
    private static List<CommentModel> buildExerciseInside(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.EXERCISE_INSIDE, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * Same title flags as ART, under its own page type.
     */
    private static List<CommentModel> buildTrainCampInteract(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.TRAIN_CAMP_INTERACT, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * Same title flags as ART, under its own page type.
     */
    private static List<CommentModel> buildTrainCampKeyStep(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.TRAIN_CAMP_KEY_STEP, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * Wraps each comment, in order, in a TYPE_COMMENT row with the given extra flag. comments must
     * be non-null, and an empty list gives an empty result. Every builder here passes false.
     */
    public static List<CommentModel> buildCommentItems(List<Comment> comments, boolean isExtra) {
        List<CommentModel> list = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            CommentMain commentMain = new CommentMain();
            commentMain.setComment(comments.get(i));
            commentMain.setExtra(isExtra);
            CommentModel model = new CommentModel();
            model.setType(CommentModel.TYPE_COMMENT);
            model.setCommentMain(commentMain);
            list.add(model);
        }
        return list;
    }

    /**
     * NOTE titles have showTop and showButton both false, under the comment_all label.
     */
    private static List<CommentModel> buildNote(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.NOTE, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * REPLAY turns showTop off and showButton on, under replay_evaluate_total.
     */
    private static List<CommentModel> buildReplay(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.REPLAY, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * SERIES has REPLAY's flags but uses the replay_evaluate_total_series label.
     */
    private static List<CommentModel> buildSeries(CommentList data) {
        List<CommentModel> models = new ArrayList<>();
        addTitleByType(models, CommentPageType.SERIES, data.getTotal_comment_num(), data.getIs_comment() == 1, data.getCourse_score());
        models.addAll(buildCommentItems(data.getComment_list(), false));
        return models;
    }

    /**
     * Fixes extra to false, so every title built through addTitleByType is a non-extra title.
     */
    private static void addBasicTitle(List<CommentModel> list, String msg, boolean showTop, boolean showButton, boolean getIsComment, int commentCount, CommentPageType pageType, float courseScore) {
        addTitle(list, msg, showTop, showButton, getIsComment, commentCount, pageType, courseScore, false);
    }

    /**
     * Public so callers can add a title with extra set, which the private builders never do. The
     * row is appended at the end of list.
     */
    public static void addTitle(List<CommentModel> list, String msg, boolean showTop, boolean showButton, boolean getIsComment, int commentCount, CommentPageType pageType, float courseScore, boolean extra) {
        CommentTitle title = new CommentTitle();
        title.setTitle(msg);
        title.setComment(getIsComment);
        title.setCommentCount(commentCount);
        title.setShowTop(showTop);
        title.setExtra(extra);
        title.setPageType(pageType);
        title.setShowButton(showButton);
        title.setCourseScore(courseScore);
        CommentModel titleModel = new CommentModel();
        titleModel.setType(CommentModel.TYPE_TITLE);
        titleModel.setCommentTitle(title);
        list.add(titleModel);
    }

    /**
     * Maps each page type to a label and a showTop/showButton pair. FM_AUDIO and
     * COMMENT_LIST_HALF_SCREEN use literal labels instead of resources. Any unlisted type adds
     * nothing, so the list is left without a title.
     */
    private static void addTitleByType(List<CommentModel> data, CommentPageType type, int totalCount, boolean getIsComment, float courseScore) {
        switch (type) {
            case ART:
            case EXERCISE:
            case LIVE_DETAIL:
            case TRAIN_CAMP_CASE_ANSWER:
            case TRAIN_CAMP_KEY_STEP:
            case TRAIN_CAMP_INTERACT:
                addBasicTitle(data, ResourceUtils.getString2(R.string.comment_all), true, false, getIsComment, totalCount, type, courseScore);
                break;
            case NOTE:
            case EXERCISE_INSIDE:
                addBasicTitle(data, ResourceUtils.getString2(R.string.comment_all), false, false, getIsComment, totalCount, type, courseScore);
                break;
            case COURSE_COMMENT_LIST:
                addBasicTitle(data, ResourceUtils.getString2(R.string.replay_evaluate_total), true, false, getIsComment, totalCount, type, courseScore);
                break;
            case REPLAY:
                addBasicTitle(data, ResourceUtils.getString2(R.string.replay_evaluate_total), false, true, getIsComment, totalCount, type, courseScore);
                break;
            case SERIES:
                addBasicTitle(data, ResourceUtils.getString2(R.string.replay_evaluate_total_series), false, true, getIsComment, totalCount, type, courseScore);
                break;
            case COLLEGE:
                addBasicTitle(data, ResourceUtils.getString2(R.string.replay_evaluate), true, true, getIsComment, totalCount, type, courseScore);
                break;
            case FM_AUDIO:
                addBasicTitle(data, "评论", true, false, getIsComment, totalCount, type, courseScore);
                break;
            case COMMENT_LIST_HALF_SCREEN:
                addBasicTitle(data, "全部评价", false, false, getIsComment, totalCount, type, courseScore);
                break;
            default:
                break;
        }
    }
}
