package com.eltalix.connect.uicallback;

import com.eltalix.connect.bean.BaseNetData;

/**
 * 网络访问的回调接口
 * @param <E> 向调用者提供的数据类型
 */
public interface IHttpCallBack<E extends BaseNetData> {
    /**
     * 网络访问成功
     * @param code 状态码
     * @param date 返回的主体数据
     */
    void onSuccess(int code, E date);

    /**
     * 网络访问出现异常
     * @param code 状态码
     * @param e 包含出错信息
     */
    void onFail(int code, Throwable e);
}
