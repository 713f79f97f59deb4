package com.eltalix.yanxishe.connect

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.eltalix.template.context.ILoadingView

/**
  使用该方法对返回数据处理时，可关注数据的 [HTResponse] 状态
  @see ObserverHTResponse
  @see collectResponse
 * @param owner Lifecycle
 * @param loadingView 执行 [HTResponse.Loading],[HTResponse.LoadingList] 时更改的 view 状态
 * @param observer 成功 [HTResponse.Success] 和 失败 [HTResponse.Failure] 时分别执行的回调
 */
fun <E> LiveData<HTResponse<E?>>.observeHTResponse(
                                    owner: LifecycleOwner,
                                    loadingView: ILoadingView? = null,
                                    observer: (IObserverResponseBulider<E?>.() -> Unit)? = null){

    // The observer is bound to the owner's lifecycle. It receives updates only while the owner is
    // active and is removed when the owner is destroyed.
    observe(owner) { collectResponse(it, loadingView, observer = observer) }
}
