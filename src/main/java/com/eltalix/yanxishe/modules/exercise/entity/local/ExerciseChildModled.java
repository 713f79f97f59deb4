/*
 * Holds one child title of an exercise for local use: the title and unscramble text, taken from an
 * ExerciseChildTitle or given directly. It also holds a step, step progress and user answer, which
 * start unset and are filled through setters.
 */
package com.eltalix.yanxishe.modules.exercise.entity.local;

import com.eltalix.yanxishe.entity.local.BaseLocalModle;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseChildTitle;

public class ExerciseChildModled extends BaseLocalModle<ExerciseChildTitle> {
    String title;
    String unscramble;
    /**
     * A new child starts at step 1, not 0.
     */
    private int step = 1;
    private String stepProgress;
    private String userAnswer;

    /**
     * Reads the source without a null check, so a null argument throws NullPointerException; use
     * the string constructor when there is no network object.
     */
    public ExerciseChildModled(ExerciseChildTitle net_multiple) {
        super(net_multiple);
        title = net_multiple.getTitle();
        unscramble = net_multiple.getUnscramble();
    }

    /**
     * Builds a child with no backing network object, passing null to the base model.
     */
    public ExerciseChildModled(String ch_title, String ch_unscramble) {
        super(null);
        title = ch_title;
        unscramble = ch_unscramble;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * stepProgress here and userAnswer below read as empty strings while unset, but toString shows
     * their raw null values.
     */
    public String getStepProgress() {
        if (stepProgress == null) {
            return "";
        }
        return stepProgress;
    }

    public void setStepProgress(String stepProgress) {
        this.stepProgress = stepProgress;
    }

    public String getUserAnswer() {
        if (userAnswer == null) {
            return "";
        }
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    @Override
    public String toString() {
        return "ExerciseChildModled{" +
                "title='" + title + '\'' +
                ", unscramble='" + unscramble + '\'' +
                ", step=" + step +
                ", stepProgress='" + stepProgress + '\'' +
                ", userAnswer='" + userAnswer + '\'' +
                '}';
    }
}
