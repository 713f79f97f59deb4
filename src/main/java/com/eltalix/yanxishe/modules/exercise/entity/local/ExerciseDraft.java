/*
 * Models a saved exercise answer draft kept as JSON. A draft holds either one text per mentor step
 * in mentor_unscramble or, in version-0 drafts, a single full_content string. ExerciseDraftFactory
 * parses the stored answer with the shared Gson instance. When parsing gives nothing it builds a
 * fresh step list, and it re-splits version-0 drafts whose full_content does not match their
 * joined steps. unparseExerciseDraf writes a draft back to JSON. DraftMeta holds one step's title,
 * unscramble text and user content.
 */
package com.eltalix.yanxishe.modules.exercise.entity.local;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseChildTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseDraft implements Serializable {
    /**
     * 自定义标题
     */
    String customized_title;

    public List<DraftMeta> getMentor_unscramble() {
        return mentor_unscramble;
    }

    public void setMentor_unscramble(List<DraftMeta> mentor_unscramble) {
        this.mentor_unscramble = mentor_unscramble;
    }

    /**
     * 分步的answer字段内容
     */
    List<DraftMeta> mentor_unscramble;


    public int getQuestion_step() {
        return question_step;
    }

    public void setQuestion_step(int question_step) {
        this.question_step = question_step;
    }

    int question_step;

    public String getFull_content() {
        return full_content == null ? "" : full_content;
    }

    public void setFull_content(String full_content) {
        this.full_content = full_content;
    }

    /**
     * 结果文字
     */
    String full_content;

    /**
     * getJoint_content never reads this field; it rebuilds the text from the steps on each call.
     * Within this class the field is only printed by toString.
     */
    String joint_content;

    public String getCustomized_title() {
        return customized_title == null ? "" : customized_title;
    }

    public void setCustomized_title(String customized_title) {
        this.customized_title = customized_title;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 版本号
     * 0: 分步的积累结果
     * 1：自定义标题和full_content
     */

    int version;

    @Override
    public String toString() {
        return "ExerciseDraft{" + "version=" + version + ", customized_title='" + customized_title + '\'' + ", mentor_unscramble=" + mentor_unscramble + ", question_step=" + question_step + ", full_content='" + full_content + '\'' + ", joint_content='" + joint_content + '\'' + '}';
    }

    /**
     * 按行拼接各步骤的内容
     */
    public String getJoint_content() {
        // Appends each step's content followed by one newline, including after the last step, and
        // a null content counts as empty through getContent. Example: steps "a" and "b" give
        // "a\nb\n". A null step list gives an empty string.
        StringBuilder joint_contentBuilder = new StringBuilder();
        if (this.mentor_unscramble != null) {
            for (ExerciseDraft.DraftMeta draftMeta : this.mentor_unscramble) {
                joint_contentBuilder.append(draftMeta.getContent()).append("\n");
            }
        }

        return joint_contentBuilder.toString();
    }

    public static class DraftMeta implements Serializable {
        @Override
        public String toString() {
            return "DraftMeta{" + "title='" + title + '\'' + ", unscramble='" + unscramble + '\'' + ", content='" + content + '\'' + '}';
        }

        /**
         * 同 @{@link ExerciseChildTitle}  里 title
         */
        String title;
        /**
         * 同@{@link ExerciseChildTitle} 里 unscramble
         */
        String unscramble;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnscramble() {
            return unscramble == null ? "" : unscramble;
        }

        public void setUnscramble(String unscramble) {
            this.unscramble = unscramble;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * 1）v0 用户在分步上面输入的内容
         * 2）v1  完整内容
         */
        String content;
    }

    public static class ExerciseDraftFactory {
        public static ExerciseDraft packageDraftFromContent(List<ExerciseChildTitle> mentorTitles, String customizedTitle, String myAnswerContent) {
            ExerciseDraft exerciseDraft = null;
            try {
                // A parse exception is printed and leaves exerciseDraft null. Any null result
                // sends control to the rebuild branch below, which puts the raw answer text into
                // the first step.
                exerciseDraft = MainHandler.getGson().fromJson(myAnswerContent, ExerciseDraft.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (exerciseDraft == null) {
                exerciseDraft = refactExerciseDraftFromContent(mentorTitles, myAnswerContent);
            } else {
                /**
                 * v0 的内容都放在 full_content 里，若不是分步拼接的结果，则重新拆分为 mentor_unscramble
                 */
                if (exerciseDraft.getVersion() < 1 && !TextUtils.isEmpty(exerciseDraft.getFull_content())
                        && !isFullContentEqualsStepsJoinResult(exerciseDraft)) {
                    // A version-0 draft whose non-empty full_content differs from its joined steps
                    // is replaced by a brand-new draft. Its full_content goes into the first step,
                    // and the old step contents, version and question_step are not carried over.
                    exerciseDraft = refactExerciseDraftFromContent(mentorTitles, exerciseDraft.getFull_content());
                }
                // A non-empty server title overrides the one stored in the JSON, but only on this
                // branch. A draft rebuilt because parsing failed keeps a null title.
                if (!TextUtils.isEmpty(customizedTitle)) {
                    exerciseDraft.setCustomized_title(customizedTitle);
                }
            }
            return exerciseDraft;
        }

        /**
         * Builds two joins of the step contents: one with a blank line after every step, trailing
         * one included, and one with no separator. Both are run through RichTextUtils.toPlainText,
         * and a match with either counts. Example: before conversion, steps "a" and "b" give
         * "a\n\nb\n\n" and "ab". With no steps both candidates stay null, and since
         * getFull_content never returns null, the result is false.
         */
        private static boolean isFullContentEqualsStepsJoinResult(ExerciseDraft exerciseDraft) {
            String full_content = exerciseDraft.getFull_content();
            List<DraftMeta> draftMetas = exerciseDraft.getMentor_unscramble();
            String splitStr1 = null;
            String splitStr2 = null;
            if (!ListUtils.isEmpty(draftMetas)) {
                StringBuilder sb = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                for (DraftMeta draftMeta : draftMetas) {
                    sb.append(draftMeta.getContent());
                    sb2.append(draftMeta.getContent());
                    sb.append("\n").append("\n");

                }
                splitStr1 = RichTextUtils.toPlainText(sb.toString());
                splitStr2 = RichTextUtils.toPlainText(sb2.toString());
            }
            return TextUtils.equals(full_content, splitStr1) || TextUtils.equals(full_content, splitStr2);
        }

        @NonNull
        private static ExerciseDraft refactExerciseDraftFromContent(List<ExerciseChildTitle> mentorTitles, String content) {
            // Makes one DraftMeta per mentor title, in order, copying title and unscramble, and
            // only index 0 gets the content. Example: three titles with content "x" give contents
            // "x", null, null. A null or empty title list yields an empty list, and the content is
            // dropped.
            ExerciseDraft exerciseDraft = new ExerciseDraft();
            List<DraftMeta> list = new ArrayList<>();
            if (mentorTitles != null) {
                for (int i = 0; i < mentorTitles.size(); i++) {
                    ExerciseChildTitle exerciseChildTitle = mentorTitles.get(i);
                    DraftMeta draftMeta = new DraftMeta();
                    if (i == 0) {
                        draftMeta.setContent(content);
                    }
                    draftMeta.setTitle(exerciseChildTitle.getTitle());
                    draftMeta.setUnscramble(exerciseChildTitle.getUnscramble());
                    list.add(draftMeta);
                }
            }
            exerciseDraft.setMentor_unscramble(list);
            return exerciseDraft;
        }

        public static String unparseExerciseDraf(ExerciseDraft exerciseDraft) {
            // Returns an empty string rather than null if serialization throws.
            String myAnswerContent = "";
            try {
                myAnswerContent = MainHandler.getGson().toJson(exerciseDraft);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return myAnswerContent;
        }
    }
}
