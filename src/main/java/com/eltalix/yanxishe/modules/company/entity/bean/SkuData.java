package com.eltalix.yanxishe.modules.company.entity.bean;

/**
 * One SKU of the study centre: its mode, its name (the tab title) and its semester.
 */
public class SkuData {
    private String sku_mode;
    private String sku_name;
    private int semester_id;

    public String getSku_mode() {
        return sku_mode;
    }

    public String getSku_name() {
        return sku_name;
    }

    public int getSemester_id() {
        return semester_id;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setSemester_id(int semester_id) {
        this.semester_id = semester_id;
    }
}
