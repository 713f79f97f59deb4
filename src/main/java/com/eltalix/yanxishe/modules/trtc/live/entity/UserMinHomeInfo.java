/*
 * Adds nothing to UserBaseInfoBean; it only gives that bean a type in this package.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;

public class UserMinHomeInfo extends UserBaseInfoBean {
}
