package com.eltalix.yanxishe.modules.exercise.entity.post;

import java.util.List;

/**
 * A report on an answer: the answer, the reason picked, the user's description and the pictures.
 */
public class Report extends BasePost {
    String answer_id;
    String reason_id;
    String description;
    List<String> images;

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
