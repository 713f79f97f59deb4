/*
 * Turns one or more request Flowables of HttpResult into a running subscription whose network work
 * runs on the RxJava io scheduler. Every public entry point funnels into subscribeInternal with a
 * callback (possibly null), an error code (-1 when none is given) and a cache flag. Two to nine
 * sources are zipped, and each zipped set is folded by mergeResults into one HttpResult holding a
 * BaseNetDataContainer. The kind of callback picks one of three chains. With no callback the
 * subscription is silent. A plain callback gets results mapped on the main thread. A refresh or
 * load-more callback also gets a start notification on the main thread.
 */
package com.eltalix.connect;

import com.eltalix.connect.actions.DoOnGDataRetrun;
import com.eltalix.connect.actions.DoOnStartConsumer;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.bean.BaseNetDataContainer;
import com.eltalix.connect.uicallback.IHttpCallBack;
import com.eltalix.connect.uicallback.IHttpCallBackLoadMore;
import com.eltalix.connect.uicallback.IHttpCallBackRefresh;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function5;
import io.reactivex.functions.Function6;
import io.reactivex.functions.Function7;
import io.reactivex.functions.Function8;
import io.reactivex.functions.Function9;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HttpRxCom {

    /**
     * 合并多个返回结果
     *
     * @param respList 网络响应请求
     * @return 合并后的网络响应请求
     */
    private static <E extends BaseNetData> HttpResult<BaseNetDataContainer> mergeResults(HttpResult<E>... respList) throws IllegalAccessException {
        // A single result needs no merge, so fewer than two is treated as a caller error; the
        // exception type is IllegalAccessException, which the mergeX wrappers pass on as a checked
        // Exception.
        if (respList == null || respList.length < 2) {
            throw new IllegalAccessException("异常的调用，多个网络请求结果合并，但是请求结果数量小于2个则不需要合并");
        }
        // Codes and messages are kept for every part, in argument order, so a total failure can
        // report each one by its index.
        List<Integer> error_no_array = new ArrayList<>();
        List<String> error_msg_array = new ArrayList<>();
        List<BaseNetData> baseNetDataList = new ArrayList<>();
        BaseNetDataContainer dataContainer = new BaseNetDataContainer();
        dataContainer.setBaseNetDataList(baseNetDataList);
        for (HttpResult<E> item : respList) {
            int error_no = item.getError_no();
            String error_msg = item.getError_msg();
            error_no_array.add(error_no);
            // A null message is recorded as the text NULL so the combined message stays readable.
            error_msg_array.add(error_msg == null ? "NULL" : error_msg);
            BaseNetData data = item.getData();
            // A part counts as successful only when its code is 0 and it carries data; a 0 code
            // with null data is dropped like a failure.
            if (error_no == 0 && data != null) {
                baseNetDataList.add(data);
            }
        }

        HttpResult<BaseNetDataContainer> newHttpResult = new HttpResult<>();

        // All parts failed: the message lists each part as {[index|code]message}, e.g. codes 500
        // and -2 with messages timeout and null give {[0|500]timeout}{[1|-2]NULL}, and the merged
        // code becomes -1 with no data.
        if (baseNetDataList.size() == 0) {
            //说明处理均失败
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < error_no_array.size(); i++) {
                stringBuilder.append("{[").append(i).append("|").append(error_no_array.get(i)).append("]").append(error_msg_array.get(i)).append("}");
            }

            newHttpResult.setError_no(-1);
            newHttpResult.setError_msg(stringBuilder.toString());
            newHttpResult.setData(null);

        } else {
            //说明至少有一个处理成功了
            newHttpResult.setError_no(0);
            // At least one part succeeded, so the merged result reports success and the codes and
            // messages of any failed parts are not carried into it; the container holds only the
            // successful parts' data, in argument order.
            newHttpResult.setError_msg("success");
            newHttpResult.setData(dataContainer);
        }

        return newHttpResult;
    }

    /**
     * 请求拉取数据
     */
    public static <E extends BaseNetData> void subscribeWithCallbackFlags(IHttpCallBack<E> iCallBack, boolean isUseCache, Flowable<? extends HttpResult<E>>... observableList) {
        // Varargs form: two or more Flowables are zipped into one merged result; no
        // request-specific error code is given, so -1 is passed.
        subscribeInternal(iCallBack, -1, isUseCache, observableList);
    }

    public static <E extends BaseNetData> void subscribeNoCallback(Flowable<? extends HttpResult<E>> httpResultFlowable) {
        // No callback, so subscribeInternal takes its silent branch and the result is handled only
        // by an HDRxSubscriber with a null callback.
        subscribeInternal(null, -1, false, httpResultFlowable);
    }

    public static <E extends BaseNetData> void subscribeWithCallback(Flowable<? extends HttpResult<E>> httpResultFlowable, IHttpCallBack<E> iCallBack) {
        subscribeInternal(iCallBack, -1, false, httpResultFlowable);
    }

    public static <E extends BaseNetData> void subscribeWithErrorCode(Flowable<? extends HttpResult<E>> httpResultFlowable, IHttpCallBack<E> iCallBack, int errorCode) {
        // The caller's errorCode reaches HDRxSubscriber in place of the default -1.
        subscribeInternal(iCallBack, errorCode, false, httpResultFlowable);
    }

    public static <E extends BaseNetData> void subscribeWithErrorCodeAndFlag(Flowable<? extends HttpResult<E>> httpResultFlowable, IHttpCallBack<E> iCallBack, int errorCode, boolean isUseCache) {
        subscribeInternal(iCallBack, errorCode, isUseCache, httpResultFlowable);
    }

    public static <E extends BaseNetData> void subscribeWithFlag(Flowable<? extends HttpResult<E>> httpResultFlowable, IHttpCallBack<E> iCallBack, boolean isUseCache) {
        subscribeInternal(iCallBack, -1, isUseCache, httpResultFlowable);
    }

    /**
     * The older screens' names of the calls above (doApi as their older copy of this class had
     * it: no callback, a flag, a request code); subscribe is doApi with a callback.
     */
    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>> httpResultFlowable) {
        subscribeNoCallback(httpResultFlowable);
    }

    /**
     * Cache flag without a callback, through subscribeQuiet.
     */
    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>> httpResultFlowable, boolean isUseCache) {
        subscribeQuiet(httpResultFlowable, isUseCache);
    }

    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>> httpResultFlowable, IHttpCallBack<E> iCallBack) {
        subscribeWithCallback(httpResultFlowable, iCallBack);
    }

    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>> httpResultFlowable, IHttpCallBack<E> iCallBack, boolean isUseCache) {
        subscribeWithFlag(httpResultFlowable, iCallBack, isUseCache);
    }

    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>> httpResultFlowable, IHttpCallBack<E> iCallBack, int errorCode) {
        subscribeWithErrorCode(httpResultFlowable, iCallBack, errorCode);
    }

    public static <E extends BaseNetData> void doApi(Flowable<? extends HttpResult<E>> httpResultFlowable, IHttpCallBack<E> iCallBack, int errorCode, boolean isUseCache) {
        subscribeWithErrorCodeAndFlag(httpResultFlowable, iCallBack, errorCode, isUseCache);
    }

    public static <E extends BaseNetData> void subscribe(Flowable<? extends HttpResult<E>> httpResultFlowable, IHttpCallBack<E> iCallBack) {
        subscribeWithCallback(httpResultFlowable, iCallBack);
    }

    public static <E extends BaseNetData> void subscribeQuiet(Flowable<? extends HttpResult<E>> httpResultFlowable, boolean isUseCache) {
        // Silent branch of subscribeInternal, like subscribeNoCallback but passing the caller's
        // cache flag instead of false.
        subscribeInternal(null, -1, isUseCache, httpResultFlowable);
    }



    /*这一部分是合并多个请求的结果并处理*/

    private static HttpResult mergePair(HttpResult t1, HttpResult t2) throws Exception{
        // Raw HttpResult types let one wrapper serve sources of any element type; the checked
        // exception of mergeResults can surface because RxJava zip functions may throw Exception,
        // which zip delivers downstream as an error. The wrappers always pass at least two
        // results, so the count check in mergeResults never fires from here.
        return mergeResults(t1, t2);
    }

    private static HttpResult mergeThree(HttpResult t1, HttpResult t2, HttpResult t3) throws Exception{
        return mergeResults(t1, t2, t3);
    }

    private static HttpResult mergeFour(HttpResult t1, HttpResult t2, HttpResult t3, HttpResult t4) throws Exception{
        return mergeResults(t1, t2, t3, t4);
    }

    private static HttpResult mergeFive(HttpResult t1, HttpResult t2, HttpResult t3, HttpResult t4, HttpResult t5) throws Exception{
        return mergeResults(t1, t2, t3, t4, t5);
    }

    private static HttpResult mergeSix(HttpResult t1, HttpResult t2, HttpResult t3, HttpResult t4, HttpResult t5, HttpResult t6) throws Exception{
        return mergeResults(t1, t2, t3, t4, t5, t6);
    }

    private static HttpResult mergeSeven(HttpResult t1, HttpResult t2, HttpResult t3, HttpResult t4, HttpResult t5, HttpResult t6, HttpResult t7) throws Exception{
        return mergeResults(t1, t2, t3, t4, t5, t6, t7);
    }

    private static HttpResult mergeEight(HttpResult t1, HttpResult t2, HttpResult t3, HttpResult t4, HttpResult t5, HttpResult t6, HttpResult t7, HttpResult t8) throws Exception{
        return mergeResults(t1, t2, t3, t4, t5, t6, t7, t8);
    }

    private static HttpResult mergeNine(HttpResult t1, HttpResult t2, HttpResult t3, HttpResult t4, HttpResult t5, HttpResult t6, HttpResult t7, HttpResult t8, HttpResult t9) throws Exception{
        // Nine is the largest count, matching the last case of zipFlowables.
        return mergeResults(t1, t2, t3, t4, t5, t6, t7, t8, t9);
    }



    /**
     * 数据获取核心方法
     *
     * @param iCallBack   来自界面的回调
     * @param errorCode   错误码
     * @param isUseCache  是否使用缓存
     * @param observable  被观察者
     * @param <E>         数据泛型
     */
    private static <E extends BaseNetData> void subscribeInternal(IHttpCallBack<E> iCallBack, int errorCode, boolean isUseCache, Flowable<? extends HttpResult<E>>... observable) {
        // Nothing to subscribe to: returns without calling any callback.
        if (observable == null || observable.length == 0) {
            return;
        }
        IHttpCallBackRefresh refreshCallBack = null;
        IHttpCallBackLoadMore loadMoreCallBack = null;
        // The callback may implement both interfaces; each cast is kept separately so
        // DoOnStartConsumer receives whichever apply and null for the other.
        if (iCallBack != null) {
            if (iCallBack instanceof IHttpCallBackRefresh) {
                refreshCallBack = (IHttpCallBackRefresh) iCallBack;
            }
            if (iCallBack instanceof IHttpCallBackLoadMore) {
                loadMoreCallBack = (IHttpCallBackLoadMore) iCallBack;
            }
        }

        // One source is used as is; two to nine are zipped and merged, and more than nine makes
        // zipFlowables throw IllegalArgumentException here, synchronously to the caller, before
        // anything is subscribed. A zipped result carries a BaseNetDataContainer as its data even
        // though it is typed as HttpResult<E>.
        Flowable<? extends HttpResult<E>> outerFlowable = observable.length == 1 ? observable[0] : zipFlowables(observable);

        // Besides not touching any UI, this chain neither switches to the main thread nor maps the
        // data, and HDRxSubscriber gets a fixed code of its own instead of errorCode.
        if (null == iCallBack) {
            // 无界面回调时静默订阅
            outerFlowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .subscribe(new HDRxSubscriber<>(null, -98998, isUseCache));
        } else if (null == refreshCallBack && null == loadMoreCallBack) {
            // Plain callback: observeOn comes before map, so DoOnGDataRetrun runs on the main
            // thread along with the subscriber.
            outerFlowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new DoOnGDataRetrun<E>())
                    .subscribe(new HDRxSubscriber<E>(iCallBack, errorCode, isUseCache));
        } else {
            // Refresh or load-more callback: subscription passes through subscribeOn(mainThread)
            // before reaching doOnSubscribe, so DoOnStartConsumer runs on the main thread at
            // subscribe time, while the upstream subscribeOn(io) keeps the request itself on the
            // io scheduler; moving doOnSubscribe below the main-thread subscribeOn would run it on
            // whatever thread subscribes.
            outerFlowable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .doOnSubscribe(new DoOnStartConsumer(refreshCallBack, loadMoreCallBack))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new DoOnGDataRetrun<E>())
                    .subscribe(new HDRxSubscriber<E>(iCallBack, errorCode, isUseCache));
        }
    }

    /**
     * 合并多个被观察者的请求结果
     *
     * @param observable  被观察者
     * @param <E>         具体的数据类型
     * @return            数据源
     * @throws IllegalArgumentException   非法参数异常
     */
    private static <E extends BaseNetData> Flowable<? extends HttpResult<E>> zipFlowables(Flowable<? extends HttpResult<E>> ...observable) throws IllegalArgumentException{
        // Fewer than two is rejected; subscribeInternal only calls this with two or more sources.
        if (observable == null || observable.length < 2) {
            throw new IllegalArgumentException("异常的参数设置，多个网络请求结果合并，但是需要合并的请求数量小于2个");
        } else {
            //拼接网络请求结果的数量限制在2到9个
            switch (observable.length) {
                // Each case zips the sources with the function of matching arity; zip emits only
                // once every source has emitted, pairing the n-th item of each, and an error from
                // any source ends the zipped stream with that error. The raw casts let each lambda
                // accept the differently typed HttpResult sources.
                case 2:
                    BiFunction twoMerge = (BiFunction<HttpResult, HttpResult, HttpResult>) (t1, t2) -> mergePair(t1, t2);
                    return Flowable.zip(observable[0], observable[1], twoMerge);
                case 3:
                    Function3 threeMerge = (Function3<HttpResult, HttpResult, HttpResult, HttpResult>) (t1, t2, t3) -> mergeThree(t1, t2, t3);
                    return Flowable.zip(observable[0], observable[1], observable[2], threeMerge);
                case 4:
                    Function4 fourMerge = (Function4<HttpResult, HttpResult, HttpResult, HttpResult, HttpResult>) (t1, t2, t3, t4) -> mergeFour(t1, t2, t3, t4);
                    return Flowable.zip(observable[0], observable[1], observable[2], observable[3], fourMerge);
                case 5:
                    Function5 fiveMerge = (Function5<HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult>) (t1, t2, t3, t4, t5) -> mergeFive(t1, t2, t3, t4, t5);
                    return Flowable.zip(observable[0], observable[1], observable[2], observable[3], observable[4], fiveMerge);
                case 6:
                    Function6 sixMerge = (Function6<HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult>) (t1, t2, t3, t4, t5, t6) -> mergeSix(t1, t2, t3, t4, t5, t6);
                    return Flowable.zip(observable[0], observable[1], observable[2], observable[3], observable[4], observable[5], sixMerge);
                case 7:
                    Function7 sevenMerge = (Function7<HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult>) (t1, t2, t3, t4, t5, t6, t7) -> mergeSeven(t1, t2, t3, t4, t5, t6, t7);
                    return Flowable.zip(observable[0], observable[1], observable[2], observable[3], observable[4], observable[5], observable[6], sevenMerge);
                case 8:
                    Function8 eightMerge = (Function8<HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult>) (t1, t2, t3, t4, t5, t6, t7, t8) -> mergeEight(t1, t2, t3, t4, t5, t6, t7, t8);
                    return Flowable.zip(observable[0], observable[1], observable[2], observable[3], observable[4], observable[5], observable[6], observable[7], eightMerge);
                case 9:
                    Function9 nineMerge = (Function9<HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult, HttpResult>) (t1, t2, t3, t4, t5, t6, t7, t8, t9) -> mergeNine(t1, t2, t3, t4, t5, t6, t7, t8, t9);
                    return Flowable.zip(observable[0], observable[1], observable[2], observable[3], observable[4], observable[5], observable[6], observable[7], observable[8], nineMerge);
            }
        }

        // Reached only for more than nine sources, since every count from two to nine returns
        // inside the switch.
        throw new IllegalArgumentException("异常的参数设置，多个网络请求结果合并，但是需要合并的请求数量不能大于9个");
    }
}
