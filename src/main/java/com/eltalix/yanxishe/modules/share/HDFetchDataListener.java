package com.eltalix.yanxishe.modules.share;

/**
 * 分享页面 获取对应分享信息的接口
 *
 */
public interface HDFetchDataListener<T> {

    /**
     * 请求成功
     */
    void onSuccess(T shareInfo, int langOption);

    /**
     * 请求失败
     */
    void onFail(int code, String errorCode);
}
