/*
 * Flattens grouped contact data into one list of rows for a multi-type list adapter. The nested
 * factory walks each group in order and adds a header row with a null contactDetail, unless the
 * group tag is "admin". It then adds one row per Contact that carries the group tag, and marks the
 * group's final contact as last. getItemType picks the row type from contactDetail and tag: no
 * contact gives a header, a contact tagged "admin" gives TYPE_GROP_SUPER, and any other contact
 * gives TYPE_GROP_CHILD.
 */
package com.eltalix.yanxishe.entity.bizconvert;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.Contact;
import com.eltalix.yanxishe.entity.ContactGroupWrapper;
import com.eltalix.yanxishe.entity.ContactWrapperData;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录model{@link Contact} 对应显示的
 * 前端显示有分组；组的头部（名称）、组的内部
 */

public class ClassContactModle implements MultiItemEntity {
    public static final int TYPE_GROP_NAME = 1;
    public static final int TYPE_GROP_CHILD = 2;
    public static final int TYPE_GROP_SUPER = 3;

    static final String HIDE_GROUP_TAG = "admin";//不显示组头

    String tag;//子列表 类型
    Contact contactDetail;//子列表 内容

    /**
     * The factory sets this to true only on the last contact of each group; header rows keep
     * false.
     */
    boolean isLastInGroup;

    /**
     * The null check runs first, so a row with no contact is TYPE_GROP_NAME even if its tag is
     * "admin". TextUtils.equals accepts a null tag, and a contact row with a null tag becomes
     * TYPE_GROP_CHILD.
     */
    @Override
    public int getItemType() {
        if (contactDetail == null) {
            return TYPE_GROP_NAME;
        }
        if (contactDetail != null && TextUtils.equals(HIDE_GROUP_TAG, tag)) {
            return TYPE_GROP_SUPER;
        }
        return TYPE_GROP_CHILD;
    }

    public boolean isLastInGroup() {
        return isLastInGroup;
    }

    public void setLastInGroup(boolean lastInGroup) {
        isLastInGroup = lastInGroup;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Contact getContactDetail() {
        return contactDetail;
    }

    public void setContactDetail(Contact contactDetail) {
        this.contactDetail = contactDetail;
    }

    @Override
    public String toString() {
        return "ClassContactModle{" +
                "tag='" + tag + '\'' +
                ", contactDetail=" + contactDetail +
                ", isLastInGroup=" + isLastInGroup +
                '}';
    }

    public static class ClassContactModleFactory {

        /**
         * Returns null, not an empty list, when the input is null or its student data is null or
         * empty.
         */
        public static List<ClassContactModle> convert(ContactWrapperData contactWrapperData) {
            if (contactWrapperData == null) {
                return null;
            }
            List<ContactGroupWrapper> studentDatas = contactWrapperData.getStudent_data();
            if (ArrayUtils.isListEmpty(studentDatas)) {
                return null;
            }
            List<ClassContactModle> classContactModles = new ArrayList<>();
            for (ContactGroupWrapper contactGroupWrapper : studentDatas) {
                List<Contact> studentList = contactGroupWrapper.getStudent_list();
                // A group with no students is skipped entirely, so it gets no header row.
                if (ArrayUtils.isListEmpty(studentList)) {
                    continue;
                }
                if (!HIDE_GROUP_TAG.equals(contactGroupWrapper.getTag())) {//带admin的不显示组头
                    ClassContactModle tagModle = new ClassContactModle();
                    // A null group tag is not equal to "admin", so that group still gets a header
                    // row, whose tag is null.
                    tagModle.tag = contactGroupWrapper.getTag();
                    classContactModles.add(tagModle);
                }

                // Example: group A with c1 and c2, then group admin with c3, gives header A (1),
                // c1 (2), c2 (2, last) and c3 (3, last). The only contact in a one-member group is
                // also marked last.
                for (int i = 0; i < studentList.size(); i++) {
                    Contact contact = studentList.get(i);

                    ClassContactModle contactModle = new ClassContactModle();
                    contactModle.contactDetail = contact;
                    contactModle.tag = contactGroupWrapper.getTag();

                    if (i == studentList.size() - 1) {
                        contactModle.isLastInGroup = true;
                    }
                    classContactModles.add(contactModle);
                }

            }
            return classContactModles;
        }
    }

}
