package app.sharing;

import ixrato.BaseResponse;

/**
 * 响应回调基类
 */
public interface RespListener {
    /**
     * 响应回调
     *
     * @param response 根据请求类型设置不同的参数
     */
    void onResp(BaseResponse response);
}
