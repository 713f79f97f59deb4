/*
 * Display hooks for a list page. If handleEmptyPage or onPageNoLoadFail returns true, the fragment
 * skips its own empty or error view; a null getErrorData keeps the default empty message.
 */
package com.eltalix.yanxishe.modules.common.ui.listpage;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.tools.viewutil.ErrorData;

import java.io.Serializable;

public interface IView<T extends IDataOfListEntity, E extends BaseNetListData<T>, K extends AbsDataListVH<T>> extends Serializable {

    RecyclerView.ItemDecoration getItemDecoration();

    /**
     * 请求
     */
    boolean onPageNoLoadSuccess(int pageNo, E config);

    /**
     * 请求
     */
    boolean onPageNoLoadFail(int pageNo, Throwable throwable);


    /**
     * 处理空
     */
    boolean handleEmptyPage(int pageNo, E config);


    /**
     * 获取到空数据提示
     */
    ErrorData getErrorData();
}
