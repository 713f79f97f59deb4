/*
 * Turns one ExerciseDetailNet response into a flat local model for the exercise detail screen. All
 * the work happens in the constructor. It passes the network object to the BaseLocalModle
 * superclass, then copies each value through its setter. Mentor steps are wrapped as
 * ExerciseChildModled items, and for answer states 1 and 11 the user's draft is rebuilt with
 * ExerciseDraft.ExerciseDraftFactory. After construction the object is plain mutable data: the
 * setters recompute nothing, so calling setAnswerState later leaves draftState and myAnswerDraft
 * as they were.
 */
package com.eltalix.yanxishe.modules.exercise.entity.local;

import android.text.TextUtils;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.entity.local.BaseLocalModle;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseChildTitle;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic argument ties the base model to ExerciseDetailNet, and the constructor hands it the
 * same network object it reads from.
 */
public class ExerciseDetailMolded extends BaseLocalModle<ExerciseDetailNet> {
    int exerciseId = -1;
    String exerciseTitle;
    String exerciseCover;
    String exerciseAbstact;
    /**
     * Stays null, not empty, when the network has no mentor steps, because the constructor only
     * builds and sets this list when ListUtils.isEmpty reports steps. Callers of
     * getExerciseChildTitles must null-check.
     */
    List<ExerciseChildModled> exerciseChildTitles;
    List<String> joinMemberAvatarList;
    int joinMembersNum;
    String shareUrl;
    /**
     * Filled from the same top_doc network value as topDoc. getTeacherTitle returns it as is
     * (possibly null), while getTopDoc maps null to an empty string.
     */
    String teacherTitle;


    String teacherIntroduce;
    /**
     * 我的作答草稿
     */
    ExerciseDraft myAnswerDraft;

    /**
     * Holds the raw my_state code, the same value stored in draftState. Only codes 1 and 11 give a
     * non-null myAnswerDraft.
     */
    int answerState;
    int answerId;
    String stateDes;
    /**
     * Always non-null after construction, since the constructor wraps whatever getTips() returns
     * in a new ExerciseAnswerDraftTipMolded.
     */
    ExerciseAnswerDraftTipMolded answerStateTip;
    boolean showAnswerCase;
    int excellentNum;
    /**
     * 老师名称
     */
    String teacherName;
    int creditNum;
    /**
     * 顶部描述
     */
    String topDoc;


    /**
     * 老师头像
     */
    String teacheerAvatar;
    /**
     * 进度数据
     */
    List<ExerciseDetailNet.ExerciseProgressMeta> progressMetas;
    /**
     * Raw sku_mode string. getSkuModle maps null to an empty string, but the four sku checks below
     * read the field itself.
     */
    String skuModle;
    String activeInfo;

    public String getMyProgressDesc() {
        return myProgressDesc == null ? "" : myProgressDesc;
    }

    public void setMyProgressDesc(String myProgressDesc) {
        this.myProgressDesc = myProgressDesc;
    }

    String myProgressDesc;

    public int getMyProgressState() {
        return myProgressState;
    }

    public void setMyProgressState(int myProgressState) {
        this.myProgressState = myProgressState;
    }

    int myProgressState;

    public String getActiveInfo() {
        return activeInfo == null ? "" : activeInfo;
    }

    public void setActiveInfo(String activeInfo) {
        this.activeInfo = activeInfo;
    }

    public String getTopDoc() {
        return topDoc == null ? "" : topDoc;
    }

    public void setTopDoc(String topDoc) {
        this.topDoc = topDoc;
    }

    public int getExcellentNum() {
        return excellentNum;
    }

    public void setExcellentNum(int excellentNum) {
        this.excellentNum = excellentNum;
    }

    public int getCreditNum() {
        return creditNum;
    }

    public void setCreditNum(int creditNum) {
        this.creditNum = creditNum;
    }

    public String getTeacherName() {
        return teacherName == null ? "" : teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSkuModle() {
        return skuModle == null ? "" : skuModle;
    }

    public void setSkuModle(String skuModle) {
        this.skuModle = skuModle;
    }

    /**
     * TextUtils.equals accepts null, so a null skuModle makes this check and the three below all
     * return false. Because the literals differ, at most one of the four can be true.
     */
    public boolean isCxySkuModle() {
        return TextUtils.equals(skuModle, "cxy");
    }

    public boolean isSxy2019Mode() {
        return TextUtils.equals(skuModle, "sxy19");
    }

    public boolean isYxySkuModle() {
        return TextUtils.equals(skuModle, "yxs");
    }

    public boolean isSxySkuModle() {
        return TextUtils.equals(skuModle, "sxy");
    }

    public List<ExerciseDetailNet.ExerciseProgressMeta> getProgressMetas() {
        return progressMetas;
    }

    public void setProgressMetas(List<ExerciseDetailNet.ExerciseProgressMeta> progressMetas) {
        this.progressMetas = progressMetas;
    }

    public String getTeacheerAvatar() {
        return teacheerAvatar == null ? "" : teacheerAvatar;
    }

    public void setTeacheerAvatar(String teacheerAvatar) {
        this.teacheerAvatar = teacheerAvatar;
    }


    public String getTeacherIntroduce() {
        return teacherIntroduce == null ? "" : teacherIntroduce;
    }

    public void setTeacherIntroduce(String teacherIntroduce) {
        this.teacherIntroduce = teacherIntroduce;
    }

    public ExerciseDraft getMyAnswerDraft() {
        return myAnswerDraft;
    }

    public void setMyAnswerDraft(ExerciseDraft myAnswerDraft) {
        this.myAnswerDraft = myAnswerDraft;
    }

    public int getAnswerState() {
        return answerState;
    }

    public void setAnswerState(int answerState) {
        this.answerState = answerState;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getStateDes() {
        return stateDes == null ? "" : stateDes;
    }

    public void setStateDes(String stateDes) {
        this.stateDes = stateDes;
    }

    public ExerciseAnswerDraftTipMolded getAnswerStateTip() {
        return answerStateTip;
    }

    public void setAnswerStateTip(ExerciseAnswerDraftTipMolded answerStateTip) {
        this.answerStateTip = answerStateTip;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    /**
     * Returns the stored title as is, possibly null, as do the cover, abstract, share URL and
     * teacherTitle getters. Every other String getter in this class maps null to an empty string.
     */
    public String getExerciseTitle() {
        return exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public String getExerciseCover() {
        return exerciseCover;
    }

    public void setExerciseCover(String exerciseCover) {
        this.exerciseCover = exerciseCover;
    }

    public String getExerciseAbstact() {
        return exerciseAbstact;
    }

    public void setExerciseAbstact(String exerciseAbstact) {
        this.exerciseAbstact = exerciseAbstact;
    }

    public List<ExerciseChildModled> getExerciseChildTitles() {
        return exerciseChildTitles;
    }

    public void setExerciseChildTitles(List<ExerciseChildModled> exerciseChildTitles) {
        this.exerciseChildTitles = exerciseChildTitles;
    }

    public List<String> getJoinMemberAvatarList() {
        return joinMemberAvatarList;
    }

    public void setJoinMemberAvatarList(List<String> joinMemberAvatarList) {
        this.joinMemberAvatarList = joinMemberAvatarList;
    }

    public int getJoinMembersNum() {
        return joinMembersNum;
    }

    public void setJoinMembersNum(int joinMembersNum) {
        this.joinMembersNum = joinMembersNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTeacherTitle() {
        return teacherTitle;
    }

    public void setTeacherTitle(String teacherTitle) {
        this.teacherTitle = teacherTitle;
    }

    public String getCustomizedTitle() {
        return customizedTitle == null ? "" : customizedTitle;
    }

    public void setCustomizedTitle(String customizedTitle) {
        this.customizedTitle = customizedTitle;
    }

    String customizedTitle;

    public int getRevisedYanzhi() {
        return revisedYanzhi;
    }

    public void setRevisedYanzhi(int revisedYanzhi) {
        this.revisedYanzhi = revisedYanzhi;
    }

    /**
     * 总共可改的批改次数
     */
    int revisedYanzhi;

    public int getHasRevised_number() {
        return hasRevised_number;
    }

    public void setHasRevised_number(int hasRevised_number) {
        this.hasRevised_number = hasRevised_number;
    }

    /**
     * 已改的次数
     */
    int hasRevised_number;
    /**
     * Copied straight from the network remained_yanzhi rather than computed here as revisedYanzhi
     * minus hasRevised_number. The three values agree only if the server sends consistent numbers.
     */
    int remainedYanzhi;

    public int getRemainedYanzhi() {
        return remainedYanzhi;
    }

    public void setRemainedYanzhi(int remainedYanzhi) {
        this.remainedYanzhi = remainedYanzhi;
    }

    public boolean isShowAnswerCase() {
        return showAnswerCase;
    }

    public void setShowAnswerCase(boolean showAnswerCase) {
        this.showAnswerCase = showAnswerCase;
    }

    public boolean is_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * 购买状态
     */
    boolean is_buy;

    public int getDraftState() {
        return draftState;
    }

    public void setDraftState(int draftState) {
        this.draftState = draftState;
    }

    /**
     * 草稿状态
     */
    int draftState;

    /**
     * Reads every value from exerciseDetailNet, so the argument must not be null.
     */
    public ExerciseDetailMolded(ExerciseDetailNet exerciseDetailNet) {
        super(exerciseDetailNet);
        setExerciseCover(exerciseDetailNet.getPractice_image());
        setExerciseId(exerciseDetailNet.getPractice_id());
        setExerciseAbstact(exerciseDetailNet.getPractice_introduce());
        setExerciseTitle(exerciseDetailNet.getPractice_title());
        setJoinMemberAvatarList(exerciseDetailNet.getHead_image_list());
        setJoinMembersNum(exerciseDetailNet.getPart_in_number());
        setShareUrl(exerciseDetailNet.getCourse_url());
        setTeacherTitle(exerciseDetailNet.getTop_doc());
        setCustomizedTitle(exerciseDetailNet.getCustomized_title());

        setRevisedYanzhi(exerciseDetailNet.getRevised_yanzhi());
        setHasRevised_number(exerciseDetailNet.getHas_revised_number());
        setRemainedYanzhi(exerciseDetailNet.getRemained_yanzhi());
        setTeacheerAvatar(exerciseDetailNet.getTeacher_image());

        // Each ExerciseChildTitle becomes one ExerciseChildModled in the same order, so three
        // mentor steps give a three-item list. With no steps this block is skipped and the field
        // keeps its null.
        if (!ListUtils.isEmpty(exerciseDetailNet.getMentor_unscramble())) {
            List<ExerciseChildModled> exerciseChildTitleLocalModleds = new ArrayList<>();
            for (ExerciseChildTitle exerciseChildTitle : exerciseDetailNet.getMentor_unscramble()) {
                exerciseChildTitleLocalModleds.add(new ExerciseChildModled(exerciseChildTitle));
            }
            setExerciseChildTitles(exerciseChildTitleLocalModleds);
        }
        setTeacherIntroduce(exerciseDetailNet.getTeacher_introduce());
        // draftState and answerState both take getMy_state(). Keep them in step if either
        // assignment changes.
        setDraftState(exerciseDetailNet.getMy_state());

        // Only my_state 1 or 11 decodes my_answer_content into a draft. The mentor step list and
        // customized title are passed along so the factory can split a single-text answer across
        // steps and override the stored title. Any other state sets the draft to null.
        switch (exerciseDetailNet.getMy_state()) {
            case 1:
            case 11:
                ExerciseDraft exerciseDraft = ExerciseDraft.ExerciseDraftFactory.packageDraftFromContent(exerciseDetailNet.getMentor_unscramble(), exerciseDetailNet.getCustomized_title(), exerciseDetailNet.getMy_answer_content());
                setMyAnswerDraft(exerciseDraft);
                break;
            default:
                setMyAnswerDraft(null);
                break;
        }
        setStateDes(exerciseDetailNet.getMy_state_desc());
        setAnswerId(exerciseDetailNet.getMy_answer_id());
        setAnswerState(exerciseDetailNet.getMy_state());
        setCreditNum(exerciseDetailNet.getCredit_num());
        setTopDoc(exerciseDetailNet.getTop_doc());

        setExcellentNum(exerciseDetailNet.getExcellent_num());
        setTeacherName(exerciseDetailNet.getTeacher_name());
        setAnswerStateTip(new ExerciseAnswerDraftTipMolded(exerciseDetailNet.getTips()));
        setProgressMetas(exerciseDetailNet.getMy_progress());
        setSkuModle(exerciseDetailNet.getSku_mode());
        setActiveInfo(exerciseDetailNet.getActiveInfo());
        setMyProgressDesc(exerciseDetailNet.getMy_progress_desc());
        setMyProgressState(exerciseDetailNet.getMy_progress_state());
        // Only an exact 1 counts as true; 0, 2 or -1 all give false. show_answer_example on the
        // next line follows the same rule.
        setIs_buy(exerciseDetailNet.getIs_buy() == 1);
        setShowAnswerCase(exerciseDetailNet.getShow_answer_example() == 1);
    }

    @Override
    public String toString() {
        // Prints only the fields declared up to answerStateTip, leaving out sku mode, progress,
        // credits, revise counts and purchase state. myAnswerDraft is printed through
        // ExerciseDraft.toString.
        return "ExerciseDetailMolded{" + "exerciseId=" + exerciseId + ", exerciseTitle='" + exerciseTitle + '\'' + ", exerciseCover='" + exerciseCover + '\'' + ", exerciseAbstact='" + exerciseAbstact + '\'' + ", exerciseChildTitles=" + exerciseChildTitles + ", joinMemberAvatarList=" + joinMemberAvatarList + ", joinMembersNum=" + joinMembersNum + ", shareUrl='" + shareUrl + '\'' + ", teacherTitle='" + teacherTitle + '\'' + ", teacherIntroduce='" + teacherIntroduce + '\'' + ", myAnswerDraft='" + myAnswerDraft + '\'' + ", answerState=" + answerState + ", answerId=" + answerId + ", stateDes='" + stateDes + '\'' + ", answerStateTip=" + answerStateTip + '}';
    }
}
