/*
 * Builds the transaction string sent with each WeChat request and later recovers the target
 * platform from the string a response carries. a maps a media object type number to a
 * TransactionType, whose getTransaction passes the platform's hashCode, the type code and the
 * current time to String.format. b splits a returned id on "-" and compares its first field with
 * the hashCode of each WeChat platform. WeChatShare calls a before sending and b in its response
 * handler.
 */
package com.eltalix.yanxishe.wxshare.wxshare.openapi;

import android.text.TextUtils;

import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

public class Transaction {

    /**
     * Each constant pairs a share kind with a fixed type code; only the code takes part in
     * getTransaction.
     */
    enum TransactionType {

        /**
         * 文本分享
         */
        TYPE_TEXT("001", ""),
        /**
         * 图片分享
         */
        TYPE_IMAGE("002", ""),
        /**
         * 音频分享
         */
        TYPE_MUSIC("003", ""),
        /***
         * 视频分享
         */
        TYPE_VIDEO("004", ""),
        /***
         * 链接分享
         */
        TYPE_URL("005", ""),
        /***
         * 跳转小程序
         */
        TYPE_OPENSDK_APPBRAND("006", "");

        /**
         * 类型编码
         */
        private final String typeCode;

        /**
         * 用以描述分享类型
         */
        private final String typeDes;

        TransactionType(String typeCode, String typeDes) {
            this.typeCode = typeCode;
            this.typeDes = typeDes;
        }

        /**
         * @param shareMedia 分享的目标 {@link SHARE_MEDIA}
         * @return
         * @description 得到事务ID
         */
        public String getTransaction(SHARE_MEDIA shareMedia) {
            return String.format("", shareMedia.hashCode(), typeCode, System.currentTimeMillis());
        }
    }

    /**
     * @param shareMedia 分享目标
     * @param type       分享的类型，即MediaObject的type()
     * @return
     * @description 得到微信分享事务
     */
    public static String a(SHARE_MEDIA shareMedia, int type) {
        // Only 1 to 5 and 36 map to a constant; any other type number gets the current time in
        // milliseconds as a decimal string.
        if (type == 1) {
            //文本消息
            return TransactionType.TYPE_TEXT.getTransaction(shareMedia);
        }
        if (type == 2) {
            //图片消息
            return TransactionType.TYPE_IMAGE.getTransaction(shareMedia);
        }
        if (type == 3) {
            //音乐消息
            return TransactionType.TYPE_MUSIC.getTransaction(shareMedia);
        }
        if (type == 4) {
            //视频消息
            return TransactionType.TYPE_VIDEO.getTransaction(shareMedia);
        }
        if (type == 5) {
            //链接分享
            return TransactionType.TYPE_URL.getTransaction(shareMedia);

        }
        if (type == 36) {
            //跳转小程序
            return TransactionType.TYPE_OPENSDK_APPBRAND.getTransaction(shareMedia);
        }

        return System.currentTimeMillis() + "";
    }


    /**
     * @param transId
     * @return
     * @description 解析事务ID
     */
    public static SHARE_MEDIA b(String transId) {
        // Every failure falls back to WEIXIN: a null or empty id, a first field that is not a
        // decimal int (the parse exception is caught below), or a number matching neither
        // platform. Example: "12-x" gives WEIXIN_CIRCLE only when WEIXIN_CIRCLE.hashCode() is 12.
        if (TextUtils.isEmpty(transId)) {
            return SHARE_MEDIA.WEIXIN;
        }

        try {
            String[] temp = transId.split("-");
            if (temp != null && temp.length > 0) {
                if (Integer.parseInt(temp[0]) == SHARE_MEDIA.WEIXIN.hashCode()) {
                    return SHARE_MEDIA.WEIXIN;
                } else if (Integer.parseInt(temp[0]) == SHARE_MEDIA.WEIXIN_CIRCLE.hashCode()) {
                    return SHARE_MEDIA.WEIXIN_CIRCLE;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return SHARE_MEDIA.WEIXIN;
    }
}
