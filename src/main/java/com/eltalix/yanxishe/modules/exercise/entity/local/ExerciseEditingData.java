/*
 * Holds the in-progress state of the exercise answer editor: exercise id, sku mode, a customized
 * title, and one StepData per step with the user's answer. The methods derive everything from
 * stepDatas on each call. They produce two joined forms of the answers (plain text with blank
 * lines, and an HTML page passed through HtmlHelper). They also check whether anything was entered
 * and whether every step reaches the per-sku length bound, and compute the fraction of steps that
 * do. The length checks take their bound from this class's skuMode, not from each StepData.
 */
package com.eltalix.yanxishe.modules.exercise.entity.local;

import android.text.TextUtils;

import com.eltalix.astonmartin.AppHolder;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.modules.exercise.utils.HtmlHelper;

import java.io.Serializable;
import java.util.List;

public class ExerciseEditingData implements Serializable {
    boolean isDraft;
    int exerciseId;

    /**
     * Returns 100 when skuMode is exactly "sxy19" and 200 for every other value, null included.
     * isIntegrity and getCompletionProgress use it as a lower bound on each answer's HtmlHelper
     * content length.
     */
    public int getMaxStepContentLength() {
        if (TextUtils.equals("sxy19", skuMode)) {
            return 100;
        }
        return 200;
    }

    public String getSkuMode() {
        return skuMode;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    String skuMode;

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseTitle() {
        return exerciseTitle == null ? "" : exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    String exerciseTitle;

    public String getCustomizedTitle() {
        // Adds one leading "#" unless one is already there, and maps null or empty to "". For
        // example, "abc" becomes "#abc" and "#abc" stays "#abc".
        return TextUtils.isEmpty(customizedTitle) ? "" : (customizedTitle.startsWith("#") ? customizedTitle : "#" + customizedTitle);
    }

    public void setCustomizedTitle(String customizedTitle) {
        this.customizedTitle = customizedTitle;
    }

    String customizedTitle;

    public List<StepData> getStepDatas() {
        return stepDatas;
    }

    public void setStepDatas(List<StepData> stepDatas) {
        this.stepDatas = stepDatas;
    }

    List<StepData> stepDatas;

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    @Override
    public String toString() {
        return "ExerciseEditingData{" + "isCurrentStateDraft=" + isDraft + ", exerciseId=" + exerciseId + ", exerciseTitle='" + exerciseTitle + '\'' + ", customizedTitle='" + customizedTitle + '\'' + ", stepDatas=" + stepDatas + '}';
    }

    public static class StepData implements Serializable {

        /**
         * Leaves exerciseId, showAnswerCase, skuMode and maxStepContentLength at their defaults,
         * so set them separately where they are needed.
         */
        public StepData(String parentTitle, String childTitle, String unscramble, String stepProgress, String userAnswer) {
            this.parentTitle = parentTitle;
            this.childTitle = childTitle;
            this.unscramble = unscramble;
            this.stepProgress = stepProgress;
            this.userAnswer = userAnswer;
        }

        public StepData() {
        }

        public int getExerciseId() {
            return exerciseId;
        }

        public void setExerciseId(int exerciseId) {
            this.exerciseId = exerciseId;
        }

        public boolean isShowAnswerCase() {
            return showAnswerCase;
        }

        public void setShowAnswerCase(boolean showAnswerCase) {
            this.showAnswerCase = showAnswerCase;
        }

        int exerciseId;
        boolean showAnswerCase;

        public String getParentTitle() {
            return parentTitle == null ? "" : parentTitle;
        }

        public void setParentTitle(String parentTitle) {
            this.parentTitle = parentTitle;
        }

        String parentTitle;

        public String getChildTitle() {
            return childTitle == null ? "" : childTitle;
        }

        public void setChildTitle(String childTitle) {
            this.childTitle = childTitle;
        }

        String childTitle;

        public String getUnscramble() {
            return unscramble == null ? "" : unscramble;
        }

        public void setUnscramble(String unscramble) {
            this.unscramble = unscramble;
        }

        String unscramble;

        public String getStepProgress() {
            return stepProgress == null ? "" : stepProgress;
        }

        public void setStepProgress(String stepProgress) {
            this.stepProgress = stepProgress;
        }

        String stepProgress;

        public String getUserAnswer() {
            return userAnswer == null ? "" : userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        String userAnswer;

        public boolean isSxy2019() {
            return TextUtils.equals("sxy19", skuMode);
        }

        public String getMaxStepContentLength() {
            return maxStepContentLength;
        }

        public void setMaxStepContentLength(String maxStepContentLength) {
            this.maxStepContentLength = maxStepContentLength;
        }

        /**
         * A String kept per step. It is separate from the outer class's int
         * getMaxStepContentLength, which is the value the length checks actually use.
         */
        String maxStepContentLength;

        public String getSkuMode() {
            return skuMode;
        }

        public void setSkuMode(String skuMode) {
            this.skuMode = skuMode;
        }

        String skuMode;

        @Override
        public String toString() {
            return "StepData{" + "parentTitle='" + parentTitle + '\'' + ", childTitle='" + childTitle + '\'' + ", unscramble='" + unscramble + '\'' + ", stepProgress='" + stepProgress + '\'' + ", userAnswer='" + userAnswer + '\'' + '}';
        }
    }

    /**
     * 用空行拼接各步骤的回答
     */
    public String getStepsJoinResult() {
        // Each non-empty answer is prefixed with two newlines, and the first two characters are
        // cut off at the end, which leaves blank lines only between answers. Example: answers "a",
        // "", "b" build "\n\na\n\nb" and return "a\n\nb". An empty list or all-empty answers
        // return "".
        StringBuilder jointStringBuilder = new StringBuilder();
        if (!ListUtils.isEmpty(stepDatas)) {
            for (ExerciseEditingData.StepData stepData : stepDatas) {
                if (!TextUtils.isEmpty(stepData.getUserAnswer())) {
                    jointStringBuilder.append("\n").append("\n").append(stepData.getUserAnswer());
                }
            }
            if (!TextUtils.isEmpty(jointStringBuilder.toString())) {
                String substring = jointStringBuilder.substring(2, jointStringBuilder.length());

                return substring;
            }
        }
        return "";
    }

    public String getStepsJoinResultV2() {
        // Puts "<br>" only between non-empty answers by checking the builder before each append,
        // so "a", "", "b" become "a<br>b". A non-empty result is wrapped in a full HTML page with
        // a fixed viewport, a stylesheet link and a 14px text block. That page is then passed to
        // HtmlHelper.transformStandardHtml with the application context.
        StringBuilder jointStringBuilder = new StringBuilder();
        if (!ListUtils.isEmpty(stepDatas)) {
            for (ExerciseEditingData.StepData stepData : stepDatas) {
                if (!TextUtils.isEmpty(stepData.getUserAnswer())) {
                    if (!TextUtils.isEmpty(jointStringBuilder)) {
                        jointStringBuilder.append("<br>");
                    }
                    jointStringBuilder.append(stepData.getUserAnswer());
                }
            }
            if (!TextUtils.isEmpty(jointStringBuilder.toString())) {
                String previewRichTextString = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1," + "maximum-scale=1, user-scalable=no\" /><link href=\"http://apps.bdimg.com/libs/bootstrap/3.3.4/css/bootstrap.css\" rel=\"stylesheet\"></head><body>" + "<div style=\"font-size:14px;width:100%;line-height:1.5;word-break;break-all;word-wrap:break-word;\">" + jointStringBuilder.toString() + "</div></body></html>";
                return HtmlHelper.transformStandardHtml(AppHolder.getInstance().getContext(), previewRichTextString);
            }
        }
        return "";
    }


    /**
     * 是否有内容
     */
    public boolean isNotNull() {
        // Reads the raw customizedTitle field rather than the "#"-prefixed getter, so a title
        // alone counts as content. Without a title, at least one non-null step with a non-empty
        // answer is needed.
        if (!TextUtils.isEmpty(customizedTitle)) return true;
        if (!ListUtils.isEmpty(stepDatas)) {
            for (ExerciseEditingData.StepData stepData : stepDatas) {
                if (null != stepData && !TextUtils.isEmpty(stepData.getUserAnswer())) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 检查题目的完整性：每一步都已作答且不短于最小长度
     */
    public boolean isIntegrity() {
        // Starts false, so an empty step list is never complete. Each passing step sets true, and
        // the first failing step resets it to false and stops the loop, so the result is true only
        // when every step passes. Example with a bound of 200: lengths 250 and 210 give true; 250
        // and 150 give false.
        boolean isIntegrity = false;
        if (!ListUtils.isEmpty(stepDatas)) {
            for (ExerciseEditingData.StepData stepData : stepDatas) {
                if (!TextUtils.isEmpty(stepData.getUserAnswer()) && HtmlHelper.getHtmlContentLength(stepData.getUserAnswer()) >= getMaxStepContentLength()) {
                    isIntegrity = true;
                } else {
                    isIntegrity = false;
                    break;
                }
            }
        }
        return isIntegrity;
    }

    public float getCompletionProgress() {
        float resultProgress = 0f;

        // A null or empty step list counts as fully complete and returns 1, unlike isIntegrity,
        // which returns false in that case.
        int stepTotalLength = (stepDatas == null ? 0 : stepDatas.size());
        if (stepTotalLength == 0) {
            return 1;
        }

        int hasPreparedStepLength = 0;
        if (stepDatas != null) {
            for (ExerciseEditingData.StepData step : stepDatas) {
                // Uses the same content length and minimum as isIntegrity.
                if (!TextUtils.isEmpty(step.getUserAnswer()) && HtmlHelper.getHtmlContentLength(step.getUserAnswer()) >= getMaxStepContentLength()) {
                    hasPreparedStepLength++;
                }
            }
        }
        // Float division of passing steps by all steps, so 3 of 4 passing gives 0.75.
        resultProgress = (float) (hasPreparedStepLength) / stepTotalLength;

        return resultProgress;

    }

    /**
     * Same literal comparison as in getMaxStepContentLength, so a null skuMode gives false.
     */
    public boolean isSxy2019() {
        return TextUtils.equals("sxy19", skuMode);
    }


}
