/*
 * Turns a User entity back into a UserModel for storage, and wraps a raw JSON string in a
 * BranchModel. userBuilder mirrors EntityBuilder.userBuilder field by field, writing numeric
 * values as text that EntityBuilder later parses back. Neither method saves the model it returns;
 * persisting it is left to the caller.
 */
package com.eltalix.yanxishe.database;

import com.eltalix.yanxishe.database.model.BranchModel;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.User;

public class ModelBuilder {


    /**
     * Always returns a model, never null: a null User yields an empty UserModel whose getters
     * return null, 0 or "" depending on the field.
     */
    public static UserModel userBuilder(User u) {
        UserModel m = new UserModel();
        if (u != null) {
            if (u.getUserTitleId() != null)
                m.setUser_title_id(u.getUserTitleId());
            // String concatenation gives the decimal text of the scale, e.g. 1.5 is stored as
            // "1.5" and read back by Float.parseFloat.
            m.setScale(u.getScale() + "");
            // Likewise a period of 7 is written as "7", which EntityBuilder reads back with
            // Integer.parseInt.
            m.setIn_7days_period(u.getIn7daysPeriod() + "");
            if (u.getCxy18TipWording() != null)
                m.setCxy18_tip_wording(u.getCxy18TipWording());
            if (u.getYxsTipWording() != null)
                m.setYxs_tip_wording(u.getYxsTipWording());
            if (u.getYxsTipButton() != null)
                m.setYxs_tip_button(u.getYxsTipButton());
            if (u.getUid() != null)
                m.setUid(u.getUid());
            if (u.getName() != null)
                m.setName(u.getName());
            if (u.getNickname() != null)
                m.setNickname(u.getNickname());
            if (u.getProvName() != null)
                m.setProv_name(u.getProvName());
            if (u.getCityName() != null)
                m.setCity_name(u.getCityName());
            if (u.getHeadImg() != null)
                m.setHead_img(u.getHeadImg());
            if (u.getInvoiceTitle() != null)
                m.setInvoice_title(u.getInvoiceTitle());
            if (u.getIndustry() != null)
                m.setIndustry(u.getIndustry());
            if (u.getInvoiceAddr() != null)
                m.setInvoice_addr(u.getInvoiceAddr());
            if (u.getPosition() != null)
                m.setPosition(u.getPosition());
            if (u.getStudentNum() != null)
                m.setStudent_no(u.getStudentNum());
            if (u.getCompany() != null)
                m.setCompany(u.getCompany());
            // The UserModel setters for expire_time, yanzhi, the two int expiry fields,
            // is_assistant and is_7days_user take primitives, so these values are written without
            // a null check.
            m.setExpire_time(u.getExpireTime());
            if (u.getPhone() != null)
                m.setPhone(u.getPhone());
            if (u.getWeixin() != null)
                m.setWeixin(u.getWeixin());
            if (u.getExpireTimeDisplay() != null)
                m.setExpire_time_display(u.getExpireTimeDisplay());
            if (u.getPasswd() != null)
                m.setPasswd(u.getPasswd());
            m.setYanzhi(u.getYanzhi());
            m.setSuper_expire_time(u.getSuperExpireTime());
            if (u.getSuperExpireTimeDisplay() != null)
                m.setSuper_expire_time_display(u.getSuperExpireTimeDisplay());
            m.setOnline_expire_time(u.getOnlineExpireTime());
            if (u.getOnlineExpireTimeDisplay() != null)
                m.setOnline_expire_time_display(u.getOnlineExpireTimeDisplay());
            // String.valueOf turns the value into text, e.g. 1 becomes "1", which EntityBuilder
            // converts back with Integer.valueOf.
            m.setIn_excellent_class(String.valueOf(u.getInExcellentClass()));
            if (u.getIndustryLevel() != null) {
                m.setIndustry_level_2(u.getIndustryLevel());
            }
            if (u.getUserTitleUrl() != null) {
                m.setUser_title_url(u.getUserTitleUrl());
            }
            m.setIs_assistant(u.getIsAssistant());
            if (u.getEasemobUserid() != null) {
                m.setEasemob_userid(u.getEasemobUserid());
            }
            if (u.getEasemobPasswd() != null) {
                m.setEasemob_passwd(u.getEasemobPasswd());
            }
            if (u.getBuyerOpenid() != null) {
                m.setBuyer_openid(u.getBuyerOpenid());
            }
            m.setIs_7days_user(u.getIs7daysUser());
        }

        // type_display, type_id, is_startup, is_business, is_cxy_live_user and is_cxy18_user are
        // not set above, so the returned model carries their defaults.
        return m;
    }

    /**
     * Stores the JSON text unparsed in a new BranchModel; nothing is validated, so null or
     * malformed text is kept as given.
     */
    public static BranchModel branchBuilder(String json) {
        BranchModel model = new BranchModel();
        model.setBranchJson(json);
        return model;
    }
}
