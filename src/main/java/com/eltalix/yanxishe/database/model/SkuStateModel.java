/*
 * Holds one SKU state row: the skuMode key, its display name, the user type, semester and class
 * ids, a dialog message, an int intercept flag, and the buy entrance. All fields are plain values
 * behind getters and setters, with no null defaults.
 */
package com.eltalix.yanxishe.database.model;

public class SkuStateModel extends BaseModel {
    /**
     * The same field name that CourseVideoProgressModel filters its progress rows on.
     */
    private String skuMode;
    private String skuName;
    private String userType;
    /**
     * The misspelled name stands as is, and its getter and setter carry the same spelling.
     */
    private int sermesterId;
    private int classId;
    private String skuDialogMsg;
    /**
     * An int that is stored as given, with no range check here.
     */
    private int permIntercept;
    private String skuBuyEntrance;//购买课程的入口

    public String getSkuMode() {
        return skuMode;
    }

    public void setSkuMode(String skuMode) {
        this.skuMode = skuMode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getSermesterId() {
        return sermesterId;
    }

    public void setSermesterId(int sermesterId) {
        this.sermesterId = sermesterId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getSkuDialogMsg() {
        return skuDialogMsg;
    }

    public void setSkuDialogMsg(String skuDialogMsg) {
        this.skuDialogMsg = skuDialogMsg;
    }

    public int getPermIntercept() {
        return permIntercept;
    }

    public void setPermIntercept(int permIntercept) {
        this.permIntercept = permIntercept;
    }

    public String getSkuBuyEntrance() {
        return skuBuyEntrance;
    }

    public void setSkuBuyEntrance(String skuBuyEntrance) {
        this.skuBuyEntrance = skuBuyEntrance;
    }
}
