/*
 * Runs one or more RxJava Flowables of HttpResult and delivers a single outcome to an optional
 * HttpCallback2. Every public method ends in subscribeFlowables with a callback, a request code
 * (-1 when none is given) and a lifecycle flag. A single flowable is used as is, while 2 to 9 are
 * combined by zipAll through Flowable.zip into one HttpResult whose data is a BaseNetDataContainer
 * built by mergeResults. With a callback, results pass through ResultDataMapper on the Android
 * main thread into a RequestSubscriber; without one, the stream stays on io and goes straight to a
 * RequestSubscriber. Callbacks that also implement ProgressCallback or LoadingCallback get a
 * subscription hook that starts the loading display.
 */
package app.http;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.bean.BaseNetDataContainer;

import app.network.rx.RefreshSubscriptionConsumer;
import app.network.rx.ResultDataMapper;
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

import app.callback.HttpCallback2;
import app.callback.LoadingCallback;
import app.callback.ProgressCallback;

/**
 *
 * 多个Flowable<HttpResult<E extends BaseNetData>>请求数据合并器
 * 提供多个网络请求但是只有一个响应的使用场景
 *
 */
public class HttpResultMerger {
    /**
     *
     * 订阅单个RXJava网络请求[无回调，不使用生命周期管理]
     *
     *************************************************
     * @param flowable 网络请求结果,其中对应的泛型必须是继承netbase的BaseNetData
     * */
    public static <E extends BaseNetData> void subscribe2(Flowable<? extends HttpResult<E> > flowable){
        // Passes a null callback with request code -1 and lifecycle off; the request still runs,
        // and subscribeFlowables takes its no-callback branch.
        subscribeFlowables(null,-1,false,flowable);
    }
    /**
     *
     * 订阅单个RXJava网络请求[不使用生命周期管理]
     *
     *******************************************************
     * @param flowable 网络请求结果,其中对应的泛型必须是继承netbase的BaseNetData
     * @param callback 网络结果回调，用来对结果进行处理
     * */
    public static <E extends BaseNetData> void subscribeWithCallback(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback){
        // Same as subscribeWithRequestCode with code -1; lifecycle management stays off.
        subscribeFlowables(callback,-1,false,flowable);
    }
    /**
     *
     * 订阅单个RXJava网络请求[不使用生命周期管理、带requestCode]
     *
     **********************************************************
     * @param flowable 网络请求结果,其中对应的泛型必须是继承netbase的BaseNetData
     * @param callback 网络结果回调，用来对结果进行处理
     * @param requestCode 网络请求标识，用于回调区分
     * */
    public static <E extends BaseNetData> void subscribeWithRequestCode(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback,int requestCode){
        // A single flowable is never zipped, so the callback receives the result typed as E, not a
        // container.
        subscribeFlowables(callback,requestCode,false,flowable);
    }
    /**
     *
     * 订阅单个RXJava网络请求[自定义生命周期true/false管理、带requestCode]
     *
     **********************************************************
     * @param flowable 网络请求结果,其中对应的泛型必须是继承netbase的BaseNetData
     * @param callback 网络结果回调，用来对结果进行处理
     * @param requestCode 网络请求标识，用于回调区分
     * @param withLifeCycle 是否根据生命周期管理解除请求回调绑定，见{@link RequestSubscriber}
     * */
    public static <E extends BaseNetData> void subscribeWithRequestCodeAndFlag(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback,int requestCode,boolean withLifeCycle){
        // The most general single-request entry: every argument is passed through unchanged.
        subscribeFlowables(callback,requestCode,withLifeCycle,flowable);
    }
    /**
     *
     * 订阅单个RXJava网络请求[自定义生命周期true/false管理]
     *
     **********************************************************
     * @param flowable 网络请求结果,其中对应的泛型必须是继承netbase的BaseNetData
     * @param callback 网络结果回调，用来对结果进行处理
     * @param withLifeCycle 是否根据生命周期管理解除请求回调绑定，见{@link RequestSubscriber}
     * */
    public static <E extends BaseNetData> void subscribeWithFlagAndCallback(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback,boolean withLifeCycle){
            // Uses request code -1, the value the other calls without a request code also use.
            subscribeFlowables(callback,-1,withLifeCycle,flowable);
    }
    /**
     *
     * 订阅单个RXJava网络请求[无回调]
     *
     **********************************************************
     * @param flowable 网络请求结果,其中对应的泛型必须是继承netbase的BaseNetData
     * @param withLifeCycle 是否根据生命周期管理解除请求回调绑定，见{@link RequestSubscriber}
     * */
    public static <E extends BaseNetData> void subscribeWithFlag(Flowable<? extends HttpResult<E> > flowable,boolean withLifeCycle){
        // Even with withLifeCycle true, no callback means the no-callback branch in
        // subscribeFlowables is taken.
        subscribeFlowables(null,-1,withLifeCycle,flowable);
    }
    /**
     * The older screens' names of the calls above: subscribe, execute and request run one request
     * with its callback, with the life-cycle flag or with a request code.
     */
    public static <E extends BaseNetData> void subscribe(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback){
        subscribeWithCallback(flowable,callback);
    }

    /**
     * Behaves exactly like execute with the same three arguments; both forward to
     * subscribeWithFlagAndCallback.
     */
    public static <E extends BaseNetData> void subscribe(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback,boolean withLifeCycle){
        subscribeWithFlagAndCallback(flowable,callback,withLifeCycle);
    }

    /**
     * This overload leaves lifecycle management off, because subscribeWithRequestCode passes
     * false.
     */
    public static <E extends BaseNetData> void subscribe(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback,int requestCode){
        subscribeWithRequestCode(flowable,callback,requestCode);
    }

    /**
     * Identical to the two-argument subscribe: callback only, request code -1, lifecycle off.
     */
    public static <E extends BaseNetData> void request(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback){
        subscribeWithCallback(flowable,callback);
    }

    /**
     * Identical to the two-argument subscribe and request.
     */
    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback){
        subscribeWithCallback(flowable,callback);
    }

    /**
     * Identical to the three-argument subscribe that takes a boolean.
     */
    public static <E extends BaseNetData> void execute(Flowable<? extends HttpResult<E> > flowable,HttpCallback2<E> callback,boolean withLifeCycle){
        subscribeWithFlagAndCallback(flowable,callback,withLifeCycle);
    }

    /**
     *
     * 订阅多个RXJava结果合并请求
     *
     * @param callback 网络结果订阅
     * @param withLifeCycle 是否根据生命周期管理解除请求回调绑定，见{@link RequestSubscriber}
     * @param flowables 被合并的请求网络结果,其中对应的泛型必须是继承netbase的BaseNetData
     * */
    public static <E extends BaseNetData> void subscribeAll(HttpCallback2<E> callback,boolean withLifeCycle,Flowable<? extends HttpResult<E> >... flowables){
        // Zero flowables or a null array return silently; one is subscribed without merging; 2 to
        // 9 are zipped; more than 9 make zipAll throw IllegalArgumentException synchronously
        // inside this call. The callback's E type covers single results, but a merged stream
        // carries HttpResult of BaseNetDataContainer.
        subscribeFlowables(callback,-1,withLifeCycle,flowables);
    }


    /**
     * Fewer than two results throws IllegalAccessException, which reaches the zipped stream as an
     * error. Data is kept only from results with error_no 0 and non-null data, in input order. If
     * any succeed, the merge reports success with just those items, so the failures' codes are
     * dropped and list positions shift: with three results where the second fails, the container
     * holds two items. If none succeed, error_no is -1 and the message joins every result's index,
     * code and message.
     */
    private static <E extends  BaseNetData> HttpResult<BaseNetDataContainer> mergeResults(HttpResult<E>... httpResultsRecover) throws IllegalAccessException {
                    if(httpResultsRecover==null||httpResultsRecover.length<2){
                        throw  new IllegalAccessException("异常的调用，多个网络请求结果合并，但是请求结果数量小于2个则不需要合并");
                    }
                        List<Integer> errorNoS=new ArrayList<>();
                        List<String> errorMsgS=new ArrayList<>();
                        List<BaseNetData> datas=new ArrayList<>();

                    BaseNetDataContainer baseNetDataContainer=new BaseNetDataContainer();
                    // The container holds the same list object that the loop fills below, so the
                    // items are added after it is attached.
                    baseNetDataContainer.setBaseNetDataList(datas);
                        //遍历各个网络结果合并制作目标通用容器
                        for(HttpResult<E> httpResult:httpResultsRecover){

                            int errorNo=httpResult.getError_no();
                            String errorMsg=httpResult.getError_msg();

                            errorNoS.add(errorNo);
                            // Null messages are recorded as "NULL" so that the combined failure
                            // text always has a slot for each result.
                            errorMsgS.add(errorMsg==null?"NULL":errorMsg);

                            BaseNetData data=httpResult.getData();
                            // A result with error_no 0 but null data counts as a failure for the
                            // merge.
                            if(errorNo==0&&data!=null){
                                datas.add(data);
                            }
                        }
                        HttpResult<BaseNetDataContainer> result=new HttpResult<>();
                        /**
                         * 全部失败时对各请求的失败原因进行合并
                         * */
                        if(datas.size()==0){
                            // Builds one "{[index|errorNo]message}" block per result, e.g.
                            // "{[0|500]timeout}{[1|0]NULL}" when the second result had code 0 but
                            // no data and no message.
                            StringBuilder sb=new StringBuilder();
                            for(int i=0;i<errorNoS.size();i++){
                                sb.append("{[");
                                sb.append(i);
                                sb.append("|");
                                sb.append(errorNoS.get(i));
                                sb.append("]");
                                sb.append(errorMsgS.get(i));
                                sb.append("}");
                            }
                            result.setError_no(-1);
                            result.setError_msg(sb.toString());
                            result.setData(null);

                        }else{
                            // Partial success still reports code 0 with the message "success".
                            result.setError_no(0);
                            result.setError_msg("success");
                            result.setData(baseNetDataContainer);
                        }
                        return   result;
    }





    /**
     *
     * 订阅Flowable请求合并的Flowable
     *
     ***************************************************************
     * @param flowables 被合并的请求网络结果
     * @param withLifeCycle 管理生命周期
     * @param callback 订阅结果处理器
     * @param requestCode 结果唯一标识
     * */
    private static  <E extends  BaseNetData> void subscribeFlowables(HttpCallback2<E> callback,int requestCode, boolean withLifeCycle, Flowable<? extends HttpResult<E> >... flowables){
        // Guard for direct calls with no sources: nothing is subscribed and no callback fires.
        if(flowables==null||flowables.length==0){
            return;
        }

        ProgressCallback progressCallback=null;
        LoadingCallback loadingCallback=null;
        if(null!=callback){
            // A callback may implement both interfaces; each cast is kept separately, so both
            // reach RefreshSubscriptionConsumer.
            progressCallback=callback instanceof ProgressCallback?(ProgressCallback)callback:null;
            loadingCallback=callback instanceof  LoadingCallback?(LoadingCallback)callback:null;
        }

        // Raw Flowable type: a single source keeps its HttpResult of E, while a zipped one emits
        // HttpResult of BaseNetDataContainer, and both go through the same chain below.
        Flowable  zippedFlowable=flowables.length==1?flowables[0]:zipAll(flowables);
         // The no-callback branch skips ResultDataMapper and observeOn, so the RequestSubscriber
         // created with request code -98998 receives the raw result on an io thread.
         if(null==callback){
                     //无回调时只在io线程订阅，不切换到主线程
                     zippedFlowable.subscribeOn(Schedulers.io())
                             .unsubscribeOn(Schedulers.io())
                             .subscribe(new RequestSubscriber(null,-98998,withLifeCycle));
         }  else{
                     // The order of operators matters here. The first subscribeOn(io), nearest the
                     // source, decides where the request runs. The later subscribeOn(mainThread)
                     // makes the subscription, and with it the doOnSubscribe hook that starts the
                     // loading display, happen on the main thread.
                     if(null!=progressCallback||null!=loadingCallback){
                         //有进度条显示的显示用户从网络获取数据加载动画
                         zippedFlowable.subscribeOn(Schedulers.io())
                                 .unsubscribeOn(Schedulers.io())
                                 .doOnSubscribe(new RefreshSubscriptionConsumer(progressCallback,loadingCallback))
                                 .subscribeOn(AndroidSchedulers.mainThread())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .map(new ResultDataMapper<>()) //网络请求结果统一转换处理,错误订阅内部订阅成功返回用户订阅处理结果之间的转换处理器
                                 .subscribe(new RequestSubscriber(callback,requestCode,withLifeCycle));  //网络请求结果统一最终传递到用户定义的订阅者
                     }else{
                         // No loading display: the same io subscription and main-thread delivery,
                         // without the doOnSubscribe hook.
                         zippedFlowable.subscribeOn(Schedulers.io())
                                 .unsubscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .map(new ResultDataMapper<>()) //网络请求结果统一转换处理,错误订阅内部订阅成功返回用户订阅处理结果之间的转换处理器
                                 .subscribe(new RequestSubscriber(callback,requestCode,withLifeCycle));  //网络请求结果统一最终传递到用户定义的订阅者
                     }
         }
    }


    /**
     *
     * Flowable按请求个数进行合并
     *
     ***************************************************************
     * @param flowables 多个结果合并请求
     * @return  合并后的多请求合并器
     * */
    private static <E extends  BaseNetData> Flowable<? extends HttpResult<E> > zipAll(Flowable<? extends HttpResult<E> >... flowables) throws IllegalArgumentException {


                // Re-checks the count because zipAll can also be reached with arrays built
                // elsewhere in this class.
                if(null==flowables||2>flowables.length){
                           throw  new IllegalArgumentException("异常的参数设置，多个网络请求结果合并，但是需要合并的请求数量小于2个");
                }
                Flowable<? extends HttpResult<E> > baseNetDataFlowable=null;
                // Flowable.zip has fixed-arity overloads up to nine sources, so each count needs
                // its own case. Zip combines the first item of every source, and if any source
                // signals an error the whole merged stream errors, so requests that fail at the
                // transport level are never passed to mergeResults.
                switch (flowables.length){
                    case 2:
                        // The raw types let a merged HttpResult of BaseNetDataContainer flow
                        // through a Flowable declared with E; subscribers of a merged stream
                        // receive the container.
                        BiFunction twoMerger=(BiFunction<HttpResult,HttpResult,HttpResult>)(httpResult1, httpResult2)->{return  mergeTwo(httpResult1,httpResult2);};
                        baseNetDataFlowable= Flowable.zip(flowables[0],flowables[1],twoMerger);
                        break;
                    case 3:
                        Function3 threeMerger=(Function3<HttpResult,HttpResult,HttpResult,HttpResult>)(httpResult1, httpResult2, httpResult3)->{return  mergeThree(httpResult1,httpResult2,httpResult3);};
                        baseNetDataFlowable=Flowable.zip(flowables[0],flowables[1],flowables[2],threeMerger);
                        break;
                    case 4:
                        Function4 fourMerger=(Function4<HttpResult,HttpResult,HttpResult,HttpResult,HttpResult>)(httpResult1, httpResult2, httpResult3, httpResult4)->{return  mergeFour(httpResult1,httpResult2,httpResult3,httpResult4);};
                        baseNetDataFlowable=Flowable.zip(flowables[0],flowables[1],flowables[2],flowables[3],fourMerger);
                        break;
                    case 5:
                        Function5  fiveMerger=(Function5<HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult>)(httpResult1, httpResult2, httpResult3, httpResult4, httpResult5)->{return  mergeFive(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5);};
                        baseNetDataFlowable=Flowable.zip(flowables[0],flowables[1],flowables[2],flowables[3],flowables[4],fiveMerger);
                        break;
                    case 6:
                        Function6 sixMerger=(Function6<HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult>)(httpResult1, httpResult2, httpResult3, httpResult4, httpResult5, httpResult6)->{return  mergeSix(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5,httpResult6);};
                        baseNetDataFlowable=Flowable.zip(flowables[0],flowables[1],flowables[2],flowables[3],flowables[4],flowables[5],sixMerger);
                        break;
                    case 7:
                        Function7 sevenMerger=(Function7<HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult>)(httpResult1, httpResult2, httpResult3, httpResult4, httpResult5, httpResult6, httpResult7)->{return  mergeSeven(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5,httpResult6, httpResult7);};
                        baseNetDataFlowable=Flowable.zip(flowables[0],flowables[1],flowables[2],flowables[3],flowables[4],flowables[5],flowables[6],sevenMerger);
                        break;
                    case 8:
                        Function8 eightMerger=(Function8<HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult>)(httpResult1, httpResult2, httpResult3, httpResult4, httpResult5, httpResult6, httpResult7, httpResult8)->{return  mergeEight(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5,httpResult6, httpResult7,httpResult8);};
                        baseNetDataFlowable=Flowable.zip(flowables[0],flowables[1],flowables[2],flowables[3],flowables[4],flowables[5],flowables[6],flowables[7],eightMerger);
                        break;
                    case 9:
                        Function9 nineMerger=(Function9<HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult,HttpResult>)(httpResult1, httpResult2, httpResult3, httpResult4, httpResult5, httpResult6, httpResult7, httpResult8, httpResult9)->{return  mergeNine(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5,httpResult6, httpResult7,httpResult8,httpResult9);};
                        baseNetDataFlowable=Flowable.zip(flowables[0],flowables[1],flowables[2],flowables[3],flowables[4],flowables[5],flowables[6],flowables[7],flowables[8],nineMerger);
                        break;
                        // Counts above 9 reach this branch, because counts below 2 were rejected
                        // above.
                        default:
                            throw   new IllegalArgumentException("异常的参数设置，多个网络请求结果合并，但是需要合并的请求数量不能大于9个");
        }
                return  baseNetDataFlowable;
    }




    /**
     * The fixed-arity adapters mergeTwo to mergeNine each forward to mergeResults; anything they
     * throw inside a zip function becomes an onError signal on the merged Flowable.
     */
    private static HttpResult mergeTwo(HttpResult httpResult1, HttpResult httpResult2) throws Exception {
        return  mergeResults(httpResult1,httpResult2);
    }

    private static HttpResult  mergeThree(HttpResult httpResult1, HttpResult httpResult2, HttpResult httpResult3) throws Exception {
        return  mergeResults(httpResult1,httpResult2,httpResult3);
    }

    private static HttpResult   mergeFour(HttpResult httpResult1, HttpResult httpResult2, HttpResult httpResult3, HttpResult httpResult4) throws Exception {
        return  mergeResults(httpResult1,httpResult2,httpResult3,httpResult4);
    }

    private static HttpResult   mergeFive(HttpResult httpResult1, HttpResult httpResult2, HttpResult httpResult3, HttpResult httpResult4, HttpResult httpResult5) throws Exception {
        return  mergeResults(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5);
    }

    private static HttpResult   mergeSix(HttpResult httpResult1, HttpResult httpResult2, HttpResult httpResult3, HttpResult httpResult4, HttpResult httpResult5, HttpResult httpResult6) throws Exception {
        return  mergeResults(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5,httpResult6);
    }

    private static HttpResult  mergeSeven(HttpResult httpResult1, HttpResult httpResult2, HttpResult httpResult3, HttpResult httpResult4, HttpResult httpResult5, HttpResult httpResult6, HttpResult httpResult7) throws Exception {
        return  mergeResults(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5,httpResult6,httpResult7);
    }

    private static HttpResult  mergeEight(HttpResult httpResult1, HttpResult httpResult2, HttpResult httpResult3, HttpResult httpResult4, HttpResult httpResult5, HttpResult httpResult6, HttpResult httpResult7, HttpResult httpResult8) throws Exception {
        return  mergeResults(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5,httpResult6,httpResult7,httpResult8);
    }

    private static HttpResult   mergeNine(HttpResult httpResult1, HttpResult httpResult2, HttpResult httpResult3, HttpResult httpResult4, HttpResult httpResult5, HttpResult httpResult6, HttpResult httpResult7, HttpResult httpResult8, HttpResult httpResult9) throws Exception {
        return  mergeResults(httpResult1,httpResult2,httpResult3,httpResult4,httpResult5,httpResult6,httpResult7,httpResult8,httpResult9);
    }
}
