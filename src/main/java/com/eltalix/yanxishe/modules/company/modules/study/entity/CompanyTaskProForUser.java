/*
 * Pairs a user's profile with a finish logo address as a serializable list item that can also
 * report a unique key.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;

import java.io.Serializable;

import listitem.core.UniqueKeyed;
import listitem.core.UniqueKeys;

/**
 * Java serialization writes user_info too, so CollegeUserInfo must itself be Serializable, or
 * writing a non-null value fails.
 */
public class CompanyTaskProForUser implements Serializable, UniqueKeyed, IBaseMultiItemEntity {


    private CollegeUserInfo user_info;
    private String finish_logo;

    public String getFinish_logo() {
        return finish_logo;
    }

    public CollegeUserInfo getUser_info() {
        return user_info;
    }

    public void setFinish_logo(String finish_logo) {
        this.finish_logo = finish_logo;
    }

    public void setUser_info(CollegeUserInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * Delegates key building to UniqueKeys.keyOf, passing this object.
     */
    @Override
    public String getUniqueKey() {
        return UniqueKeys.keyOf(this);
    }
}
