package com.eltalix.yanxishe.thirdlogin;

/**
 * Third-party login channels; reordering the constants changes their ordinal() values.
 */
public enum  THIRD_LOGIN {
    //微信
    WEIXIN,
    //qq
    QQ
}
