/*
 * A read-only holder: each field has a getter that returns it as stored. No field has a setter, so
 * values can only be written from within this package or by reflection.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import java.util.List;

/**
 * An answer handed to a reviewer: the practice it answers, its author and its content.
 */
public class ExerciseDetailForReview {
    int answer_id;
    String user_id;
    String content;
    String create_time;
    String practice_title;
    String practice_sku_desc;
    String customized_title;
    /**
     * The list is returned by reference, so a caller that changes it changes this object.
     */
    List<ExerciseChildTitle> mentor_unscramble;

    public int getAnswer_id() {
        return answer_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPractice_title() {
        return practice_title;
    }

    public String getPractice_sku_desc() {
        return practice_sku_desc;
    }

    public String getCustomized_title() {
        return customized_title;
    }

    public List<ExerciseChildTitle> getMentor_unscramble() {
        return mentor_unscramble;
    }
}
