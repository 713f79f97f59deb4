/*
 * Holds one course tab, a label name and an int label type, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

public class CourseTab {
    private String label_name;// 标签名
    /**
     * Defaults to 0 when unset, and this class gives its values no meaning.
     */
    private int label_type;

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public int getLabel_type() {
        return label_type;
    }

    public void setLabel_type(int label_type) {
        this.label_type = label_type;
    }

    @Override
    public String toString() {
        return "CourseTab [label_name=" + label_name + ", label_type=" + label_type + "]";
    }

}
