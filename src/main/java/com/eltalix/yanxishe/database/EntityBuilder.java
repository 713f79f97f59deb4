/*
 * Converts a stored UserModel into a User entity in one static pass, copying each field through
 * its setter. Text fields are copied only when the model's getter returns non-null, so a skipped
 * field keeps whatever value new User() starts with, while primitive fields are copied
 * unconditionally. Three values that the model keeps as text are turned into numbers here, and
 * ModelBuilder does the reverse conversion.
 */
package com.eltalix.yanxishe.database;

import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.User;

public class EntityBuilder {


    /**
     * Returns null for a null model, otherwise a fresh User; nothing is saved or cached.
     */
    public static User userBuilder(UserModel m) {
        User u = null;
        if (m != null) {
            u = new User();
            if (m.getUid() != null)
                u.setUid(m.getUid());
            // getUser_title_id() substitutes "" for an unset value, so this check always passes
            // and an unset id reaches User as "" rather than being skipped; the same holds for the
            // three tip fields below and for buyer_openid.
            if (m.getUser_title_id() != null)
                u.setUserTitleId(m.getUser_title_id());
            // getScale() yields "" when unset, and Float.parseFloat("") throws
            // NumberFormatException; the catch prints the trace and leaves User's scale as it was,
            // while "1.5" becomes 1.5f.
            try {
                u.setScale(Float.parseFloat(m.getScale()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same pattern for the period: "7" becomes 7, while "" or any non-integer text is
            // caught and the setter is skipped.
            try {
                u.setIn7daysPeriod(Integer.parseInt(m.getIn_7days_period()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (m.getCxy18_tip_wording() != null)
                u.setCxy18TipWording(m.getCxy18_tip_wording());
            if (m.getYxs_tip_wording() != null)
                u.setYxsTipWording(m.getYxs_tip_wording());
            if (m.getYxs_tip_button() != null)
                u.setYxsTipButton(m.getYxs_tip_button());
            if (m.getName() != null)
                u.setName(m.getName());
            if (m.getNickname() != null)
                u.setNickname(m.getNickname());
            if (m.getProv_name() != null)
                u.setProvName(m.getProv_name());
            if (m.getCity_name() != null)
                u.setCityName(m.getCity_name());
            if (m.getHead_img() != null)
                u.setHeadImg(m.getHead_img());
            if (m.getInvoice_title() != null)
                u.setInvoiceTitle(m.getInvoice_title());
            if (m.getIndustry() != null)
                u.setIndustry(m.getIndustry());
            if (m.getInvoice_addr() != null)
                u.setInvoiceAddr(m.getInvoice_addr());
            if (m.getPosition() != null)
                u.setPosition(m.getPosition());
            if (m.getStudent_no() != null)
                u.setStudentNum(m.getStudent_no());
            if (m.getCompany() != null)
                u.setCompany(m.getCompany());
            u.setExpireTime(m.getExpire_time());
            if (m.getPhone() != null)
                u.setPhone(m.getPhone());
            if (m.getWeixin() != null)
                u.setWeixin(m.getWeixin());
            if (m.getExpire_time_display() != null)
                u.setExpireTimeDisplay(m.getExpire_time_display());
            if (m.getPasswd() != null)
                u.setPasswd(m.getPasswd());
            u.setYanzhi(m.getYanzhi());
            u.setSuperExpireTime(m.getSuper_expire_time());
            if (m.getSuper_expire_time_display() != null)
                u.setSuperExpireTimeDisplay(m.getSuper_expire_time_display());
            u.setOnlineExpireTime(m.getOnline_expire_time());
            if (m.getOnline_expire_time_display() != null)
                u.setOnlineExpireTimeDisplay(m.getOnline_expire_time_display());
            // Only null is skipped; a non-numeric value such as "abc" makes Integer.valueOf throw
            // NumberFormatException, and because this line sits outside any try block the
            // exception leaves userBuilder and no User is returned.
            if (m.getIn_excellent_class() != null)
                u.setInExcellentClass(Integer.valueOf(m.getIn_excellent_class()));
            if (m.getIndustry_level_2() != null) {
                u.setIndustryLevel(m.getIndustry_level_2());
            }
            if (m.getUser_title_url() != null) {
                u.setUserTitleUrl(m.getUser_title_url());
            }
            u.setIsAssistant(m.getIs_assistant());
            if (m.getEasemob_userid() != null) {
                u.setEasemobUserid(m.getEasemob_userid());
            }
            if (m.getEasemob_passwd() != null) {
                u.setEasemobPasswd(m.getEasemob_passwd());
            }
            if (m.getBuyer_openid() != null) {
                u.setBuyerOpenid(m.getBuyer_openid());
            }
            u.setIs7daysUser(m.getIs_7days_user());
        }
        return u;
    }

}
