package com.eltalix.yanxishe.modules.data.entity;

/**
 * A recommended course card shown in a list: its position, card, course and the recommendation's
 * request id; save marks that its view was already recorded.
 */
public class CourseRecommendData {
    private int position;
    private String cardId;
    private String courseId;
    private String requestId;
    private String itemType;
    private boolean save;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
