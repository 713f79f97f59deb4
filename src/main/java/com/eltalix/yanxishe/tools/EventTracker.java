/*
 * Maps each action of the older screens to one fixed event name. An action without properties goes
 * to the inherited track2, and one with properties goes to trackWithJson. Map arguments are
 * converted by toJson, and the single loose value, an answer id, is put into a new JSONObject.
 * Several methods under a second name only forward to another method, so both names send the same
 * event. The class holds no state, so its methods can be called in any order.
 */
package com.eltalix.yanxishe.tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Static helpers of the older screens: each sends one event with the caller's values as its
 * properties (a map as it is, a loose value under the key the callers name it by), through
 * {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading
 * "track"/"on", in snake_case); the tree names no others.
 */
public class EventTracker extends app.analytics3.EventTracker {

    /**
     * A null map stays null and is handed on as null, with no empty object put in its place.
     * Otherwise the entries are copied into a new JSONObject when the call is made, so later edits
     * to the caller's map never reach the event. Android's JSONObject rejects a map with a null
     * key by throwing NullPointerException, so callers must not pass one.
     */
    private static JSONObject toJson(Map<String, String> params) {
        return params == null ? null : new JSONObject(params);
    }

    /**
     * This is one of three different events about the exercise standard, along with
     * exercise_standard_click and standard_click. They are separate names in the data, so merging
     * these methods would merge their counts.
     */
    public static void clickExerciseStandard() {
        track2("click_exercise_standard");
    }

    public static void exercisePublished(Map<String, String> params) {
        trackWithJson("exercise_published", toJson(params));
    }

    /**
     * Unlike most of the "on" methods, this event drops more than the prefix: the method name has
     * no leading "on" and the event has no "click" removed, giving answer_course_title_click.
     */
    public static void onAnswerCourseTitleClick() {
        track2("answer_course_title_click");
    }

    public static void onArticleCollect() {
        track2("article_collect");
    }

    public static void onArticleShare() {
        track2("article_share");
    }

    /**
     * trackBranchAnswerClick forwards here, so renaming this event renames both.
     */
    public static void onBranchAnswerClick(Map<String, String> params) {
        trackWithJson("branch_answer_click", toJson(params));
    }

    public static void onCourseCategoryClick() {
        track2("course_category_click");
    }

    public static void onCourseClick(Map<String, String> params) {
        trackWithJson("course_click", toJson(params));
    }

    public static void onCustomerServiceClick() {
        track2("customer_service_click");
    }

    public static void onExerciseCheatsClick() {
        track2("exercise_cheats_click");
    }

    public static void onExerciseReport(Map<String, String> params) {
        trackWithJson("exercise_report", toJson(params));
    }

    public static void onExerciseStandardClick() {
        track2("exercise_standard_click");
    }

    public static void onImageAdded() {
        track2("image_added");
    }

    public static void onInviteClick() {
        track2("invite_click");
    }

    public static void onInviteClose() {
        track2("invite_close");
    }

    public static void onInviteHistoryClick() {
        track2("invite_history_click");
    }

    /**
     * trackLabelClick forwards here, so both methods report as label_click.
     */
    public static void onLabelClick(Map<String, String> params) {
        trackWithJson("label_click", toJson(params));
    }

    public static void onLookExerciseClick() {
        track2("look_exercise_click");
    }

    /**
     * This is a different event from trackNoteAdd's note_add, although both take a map.
     */
    public static void onNoteAddClick(Map<String, String> params) {
        trackWithJson("note_add_click", toJson(params));
    }

    public static void onNoteDeleteConfirm() {
        track2("note_delete_confirm");
    }

    public static void onNoteEditClick() {
        track2("note_edit_click");
    }

    public static void onNoteJump() {
        track2("note_jump");
    }

    public static void onNoteLikeClick(Map<String, String> params) {
        trackWithJson("note_like_click", toJson(params));
    }

    public static void onNoteTimeClick() {
        track2("note_time_click");
    }

    public static void onPosterDoneClick(Map<String, String> params) {
        trackWithJson("poster_done_click", toJson(params));
    }

    /**
     * trackReviewerAnswerClick forwards here, so both report as reviewer_answer_click.
     */
    public static void onReviewerAnswerClick(Map<String, String> params) {
        trackWithJson("reviewer_answer_click", toJson(params));
    }

    public static void onScheduleCourseClick() {
        track2("schedule_course_click");
    }

    public static void onScheduleLabelClick(Map<String, String> params) {
        trackWithJson("schedule_label_click", toJson(params));
    }

    public static void onScoringRuleClick() {
        track2("scoring_rule_click");
    }

    public static void onSkuClick(Map<String, String> params) {
        trackWithJson("sku_click", toJson(params));
    }

    /**
     * trackTabBranchAnswerClick forwards here without adding any properties.
     */
    public static void onTabBranchAnswerClick() {
        track2("tab_branch_answer_click");
    }

    /**
     * trackTabBranchCommentClick forwards here, so both names report the same event.
     */
    public static void onTabBranchCommentClick() {
        track2("tab_branch_comment_click");
    }

    /**
     * This is the only method that builds its properties from a loose value instead of a map. The
     * event is sent even if the put fails, in which case it has no answer_id.
     */
    public static void onTabExcellentAnswerClick(String answerId) {
        JSONObject json = new JSONObject();
        try {
            // The key is a fixed, non-null string, so put does not fail on it. A null answerId
            // removes the key instead of storing a null, so the event then goes out with an empty
            // object.
            json.put("answer_id", answerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackWithJson("tab_excellent_answer_click", json);
    }

    public static void onTabExcellentCommentClick() {
        track2("tab_excellent_comment_click");
    }

    public static void onTextBoldClick() {
        track2("text_bold_click");
    }

    /**
     * This is a different event from trackWriteNote's write_note, which also carries the caller's
     * properties.
     */
    public static void onWriteNoteClick() {
        track2("write_note_click");
    }

    public static void portrayalComplete() {
        track2("portrayal_complete");
    }

    public static void portrayalIgnore() {
        track2("portrayal_ignore");
    }

    /**
     * Events with the "track" prefix drop it: this method sends article_comment, not
     * track_article_comment.
     */
    public static void trackArticleComment() {
        track2("article_comment");
    }

    public static void trackArticleCommentClick(Map<String, String> params) {
        trackWithJson("article_comment_click", toJson(params));
    }

    public static void trackArticleCommentPraise() {
        track2("article_comment_praise");
    }

    public static void trackArticleCommentReply() {
        track2("article_comment_reply");
    }

    public static void trackArticleCommentReplyAreaClick(Map<String, String> params) {
        trackWithJson("article_comment_reply_area_click", toJson(params));
    }

    public static void trackArticleCommentWrite() {
        track2("article_comment_write");
    }

    public static void trackArticleReplyToReply() {
        track2("article_reply_to_reply");
    }

    public static void trackAudioDownload() {
        track2("audio_download");
    }

    public static void trackAudioSwitch() {
        track2("audio_switch");
    }

    /**
     * This only forwards, so its event is branch_answer_click, not one derived from this method's
     * own name.
     */
    public static void trackBranchAnswerClick(Map<String, String> params) {
        onBranchAnswerClick(params);
    }

    public static void trackCaseClick() {
        track2("case_click");
    }

    public static void trackCoinClick() {
        track2("coin_click");
    }

    public static void trackCollect() {
        track2("collect");
    }

    public static void trackComment() {
        track2("comment");
    }

    public static void trackCommentDelete() {
        track2("comment_delete");
    }

    public static void trackCommentDetailReply() {
        track2("comment_detail_reply");
    }

    public static void trackCommunityPracticeClick() {
        track2("community_practice_click");
    }

    public static void trackCourseComment() {
        track2("course_comment");
    }

    public static void trackCourseCommentClick(Map<String, String> params) {
        trackWithJson("course_comment_click", toJson(params));
    }

    public static void trackCourseCommentPraise() {
        track2("course_comment_praise");
    }

    public static void trackCourseCommentReply() {
        track2("course_comment_reply");
    }

    public static void trackCourseCommentWrite() {
        track2("course_comment_write");
    }

    public static void trackDegreeClick() {
        track2("degree_click");
    }

    public static void trackEnrollClick() {
        track2("enroll_click");
    }

    public static void trackEnrollListItemClick() {
        track2("enroll_list_item_click");
    }

    public static void trackEvaluateSubmit() {
        track2("evaluate_submit");
    }

    public static void trackExerciseClick() {
        track2("exercise_click");
    }

    public static void trackExerciseComment() {
        track2("exercise_comment");
    }

    public static void trackExerciseTitleClick() {
        track2("exercise_title_click");
    }

    /**
     * This sends the bare name "exit", with the caller's map as its properties.
     */
    public static void trackExit(Map<String, String> params) {
        trackWithJson("exit", toJson(params));
    }

    public static void trackGoReviewClick() {
        track2("go_review_click");
    }

    public static void trackImageClick() {
        track2("image_click");
    }

    public static void trackImagePreview() {
        track2("image_preview");
    }

    public static void trackJoinClick() {
        track2("join_click");
    }

    /**
     * This only forwards to onLabelClick, so its event is label_click.
     */
    public static void trackLabelClick(Map<String, String> params) {
        onLabelClick(params);
    }

    public static void trackNewStudentGet() {
        track2("new_student_get");
    }

    public static void trackNewStudentShow() {
        track2("new_student_show");
    }

    /**
     * This sends note_add, which is a different event from onNoteAddClick's note_add_click.
     */
    public static void trackNoteAdd(Map<String, String> params) {
        trackWithJson("note_add", toJson(params));
    }

    public static void trackNoteDetail(Map<String, String> params) {
        trackWithJson("note_detail", toJson(params));
    }

    public static void trackNotePraise(Map<String, String> params) {
        trackWithJson("note_praise", toJson(params));
    }

    public static void trackNotesEnter(Map<String, String> params) {
        trackWithJson("notes_enter", toJson(params));
    }

    public static void trackOfflineCourseCommentClick(Map<String, String> params) {
        trackWithJson("offline_course_comment_click", toJson(params));
    }

    public static void trackOfflineCourseCommentPraise() {
        track2("offline_course_comment_praise");
    }

    public static void trackOfflineCourseCommentReply() {
        track2("offline_course_comment_reply");
    }

    public static void trackOfflineCourseCommentReplyAreaClick(Map<String, String> params) {
        trackWithJson("offline_course_comment_reply_area_click", toJson(params));
    }

    public static void trackOfflineCourseCommentWrite() {
        track2("offline_course_comment_write");
    }

    public static void trackOfflineCourseReplyToReply() {
        track2("offline_course_reply_to_reply");
    }

    public static void trackPageResume() {
        track2("page_resume");
    }

    public static void trackPersonalClick() {
        track2("personal_click");
    }

    public static void trackPosterShare(Map<String, String> params) {
        trackWithJson("poster_share", toJson(params));
    }

    public static void trackPracticeClick(Map<String, String> params) {
        trackWithJson("practice_click", toJson(params));
    }

    public static void trackPracticeCommentClick() {
        track2("practice_comment_click");
    }

    public static void trackPracticeItemClick() {
        track2("practice_item_click");
    }

    public static void trackPraise() {
        track2("praise");
    }

    public static void trackPremiereCourseClick() {
        track2("premiere_course_click");
    }

    public static void trackProgressState(Map<String, String> params) {
        trackWithJson("progress_state", toJson(params));
    }

    public static void trackQuestionClick() {
        track2("question_click");
    }

    public static void trackRavioliExchangeClick() {
        track2("ravioli_exchange_click");
    }

    public static void trackRecommendCourseClick() {
        track2("recommend_course_click");
    }

    public static void trackReply(Map<String, String> params) {
        trackWithJson("reply", toJson(params));
    }

    public static void trackReplyToReply() {
        track2("reply_to_reply");
    }

    public static void trackReportClick() {
        track2("report_click");
    }

    public static void trackReviewTipClick() {
        track2("review_tip_click");
    }

    /**
     * This only forwards, so its event is reviewer_answer_click.
     */
    public static void trackReviewerAnswerClick(Map<String, String> params) {
        onReviewerAnswerClick(params);
    }

    public static void trackReviewerClick(Map<String, String> params) {
        trackWithJson("reviewer_click", toJson(params));
    }

    public static void trackReviseClick() {
        track2("revise_click");
    }

    public static void trackRewardClick() {
        track2("reward_click");
    }

    public static void trackRewardSubmit() {
        track2("reward_submit");
    }

    public static void trackRewardSuccess() {
        track2("reward_success");
    }

    public static void trackSave() {
        track2("save");
    }

    public static void trackSelectPicture(Map<String, String> params) {
        trackWithJson("select_picture", toJson(params));
    }

    public static void trackShare() {
        track2("share");
    }

    public static void trackShareClick() {
        track2("share_click");
    }

    public static void trackShareCloseClick() {
        track2("share_close_click");
    }

    public static void trackSharePicType(Map<String, String> params) {
        trackWithJson("share_pic_type", toJson(params));
    }

    public static void trackSpreadShare(Map<String, String> params) {
        trackWithJson("spread_share", toJson(params));
    }

    public static void trackStandardClick() {
        track2("standard_click");
    }

    public static void trackStepClick() {
        track2("step_click");
    }

    /**
     * This and the three methods after it only forward to their "on" counterparts, so each pair
     * sends a single event name.
     */
    public static void trackTabBranchAnswerClick() {
        onTabBranchAnswerClick();
    }

    public static void trackTabBranchCommentClick() {
        onTabBranchCommentClick();
    }

    /**
     * The answer id is passed on unchanged, and a null id still sends the event with no answer_id
     * property.
     */
    public static void trackTabExcellentAnswerClick(String answerId) {
        onTabExcellentAnswerClick(answerId);
    }

    public static void trackTabExcellentCommentClick() {
        onTabExcellentCommentClick();
    }

    public static void trackTeacherCommentClick() {
        track2("teacher_comment_click");
    }

    /**
     * This sends write_note with properties, which is a different event from onWriteNoteClick's
     * write_note_click.
     */
    public static void trackWriteNote(Map<String, String> params) {
        trackWithJson("write_note", toJson(params));
    }
}
