package com.eltalix.template.multilist.interfaces;

import android.view.View;

import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * Callbacks for one list request. Refresh covers the first request and load covers later pages. T
 * is the adapter item type and E is the response type. buildDefaultRefreshItemData supplies the
 * adapter's initial items before either refresh outcome is reported.
 */
public interface IBaseListNetResult<T extends AbsBaseMultiItemModel, E extends AbsBaseMultiNetData> extends Serializable {

    /**
     * 返回一个loading item
     * 在onRefreshSuccess onRefreshFail 之前调用，将返回的数据设置为adapter初始 data
     */
    List<T> buildDefaultRefreshItemData(E data);

    /**
     * 刷新失败
     */
    void onRefreshFail(Throwable e);

    /**
     * 分页请求失败
     */
    void onLoadFail();

    /**
     * 分页请求成功
     */
    void onLoadSuccess(E data);

    /**
     * onRefreshSuccess onListComplete 之间
     * 可以隐藏默认 刷新提示
     */
    void onRefreshSuccess(E data);

    /**
     * 加载完成后
     * 可以隐藏默认 loadmore提示
     */
    void onListComplete();

    /**
     * 是否删除原有 adapter数据
     * 判断ListData 是否有效，决定是否清空 adapter
     */
    boolean resetAdapterData(E data);

    /**
     * 刷新时  返回数据 为空  删除 adapter  data
     */
    void onRefreshEmptyList();

    ErrorData getErrorData();

    /**
     * 获取自定义错误视图
     */
    View getErrorView(boolean isEmpty);
}
