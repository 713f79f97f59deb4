/*
 * Holds the list of ContactGroupWrapper groups under student_data; unlike the groups it holds,
 * this class is not Serializable, and its field is package-private.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class ContactWrapperData  {
    List<ContactGroupWrapper> student_data;

    @Override
    public String toString() {
        return "ContactWrapperData{" +
                "student_data=" + student_data +
                '}';
    }

    public List<ContactGroupWrapper> getStudent_data() {
        return student_data;
    }

    public void setStudent_data(List<ContactGroupWrapper> student_data) {
        this.student_data = student_data;
    }
}
