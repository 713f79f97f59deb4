/*
 * The platform a message is tagged with, stored in EltaLixMessageBasic.messageRoute.
 */
package com.eltalix.yanxishe.modules.tencent.message;

/**
 * message 发送平台
 */
public enum MessageRoute {

    NO_ROUTE,
    ELTALIX_SERVER_ROUTE,
    TENCENT_SERVER_ROUTE,
    ;

}
