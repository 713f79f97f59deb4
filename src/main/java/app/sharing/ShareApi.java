package app.sharing;

import android.content.Intent;

import ixrato.BaseRequest;

/**
 * 分享接口
 */
public interface ShareApi {

    /**
     * 判断是否安装了feishu
     *
     * @return true 已安装
     */
    boolean isAppInstalled();

    /**
     * 判断当前feishu版本是否支持第三方分享
     *
     * @return true 支持, false 不支持
     */
    boolean isApiSupported();

    /**
     * 发送分享请求
     *
     * @param arg 用于指定请求类型的 {@link BaseRequest} 类型对象
     * @return true 发送成功
     */
    boolean share(BaseRequest arg);

    /**
     * 发送响应
     *
     * @param intent       数据
     * @param respListener 用于处理响应的回调
     * @return true 处理成功
     */
    boolean handleIntent(Intent intent, RespListener respListener);
}
