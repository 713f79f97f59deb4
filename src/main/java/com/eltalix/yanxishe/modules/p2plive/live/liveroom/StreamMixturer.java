/*
 * Builds and sends server-side stream-mixing requests that overlay one link-mic sub stream as a
 * small window on the host's main stream, and reports each outcome as a StreamMixCompleteEvent on
 * RxBus. Callers set the main stream URL, and optionally its resolution, first. Then
 * addSubVideoStream or delSubVideoStream records the sub stream, stamps the action time and sends
 * through sendStreamMergeRequest and internalSendRequest. MixStreamCallBack compares its stamped
 * time with the latest start or cancel stamp to drop results of superseded actions. It retries
 * only through the Handler given to setBaseHander.
 */
package com.eltalix.yanxishe.modules.p2plive.live.liveroom;

import android.os.Handler;
import android.text.TextUtils;

import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.p2plive.live.entity.MixStreamResponse;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.text.MessageFormat;

import app.apply.api.LiveStreamApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.AccountManager;
import app.event.RxBus;
import callback.HttpCallback;

public class StreamMixturer {

    final String TAG = "StreamMixturer";

    /**
     * This is the total number of attempts per action, not the number of extra retries. onFail
     * retries only while the remaining count is above 1, so counts 3, 2 and 1 give three requests
     * before a failure event is posted.
     */
    private final int MAX_RETRY_COUNT = 3;
    private long mSsLiveId;
    private AbsBaseActivity mBaseContext;
    private Handler mBaseHander;

    private LiveStreamApi mP2PLiveApiService;


    private String mMainStreamId = "";
    private String mSubStreamId = "";
    private String mLinkmicUserId = "";

    //最近一次开始/取消混流操作的时间戳，用于丢弃过期请求的回调
    private long mLastestStartMixActionTimeStamp;
    private long mLastestCancleMixActionTimeStamp;

    /**
     * When true, the two inputs swap roles: the sub stream becomes the full-size bottom layer and
     * the main stream becomes the overlay, with a larger width share and no margins.
     */
    private boolean isPptLive;

    public static final float DEFAULT_RESOLUTION_WIDTH = 540f;
    public static final float DEFAULT_RESOLUTION_HEIGHT = 960f;

    public static final float DEFAULT_RESOLUTION_SCALE = 16f / 9f;

    public static final float DEFAULT_MIN_RESOLUTION_WIDTH = 360f;
    public static final float DEFAULT_MIN_RESOLUTION_HEIGHT = 640f;

    public final static float DEFAULT_MIN_STREAM_RESOLUTION_WIDTH = 320f;
    /**
     * Works out to 320 × 3 / 2 = 480.
     */
    public final static float DEFAULT_MIN_STREAM_RESOLUTION_HEIGHT = DEFAULT_MIN_STREAM_RESOLUTION_WIDTH * 3f / 2f;

    /**
     * Main stream resolution in pixels, used as the canvas for placing the overlay. It is reset to
     * 540 × 960 by resetMergeState and is replaced only with positive values.
     */
    private float mMainStreamWidth = DEFAULT_RESOLUTION_WIDTH;
    private float mMainStreamHeight = DEFAULT_RESOLUTION_HEIGHT;
    private float mScaleOfMainStreamWidth = 0.23f;//宽度比重
    private float mScaleOfMainStreamWidthInPptLive = 0.40f;//宽度比重
    /**
     * Gaps, in main-stream pixels, kept between the overlay and the right and bottom edges; they
     * are applied only when not in PPT live.
     */
    private float mMinWindowRightMargin = 40.5f;
    private float mMinWindowBottomMargin = 182.4f;

    public StreamMixturer(AbsBaseActivity baseContext, long ssLiveId, boolean isPptLive) {
        this.mSsLiveId = ssLiveId;
        this.mBaseContext = baseContext;
        this.isPptLive = isPptLive;
    }

    /**
     * Failure events built here read the current fields, so after delSubVideoStream they carry a
     * null branch id and a null user id.
     */
    private StreamMixCompleteEvent createDefaultCompEvent(int requestDirection) {
        StreamMixCompleteEvent event = new StreamMixCompleteEvent(requestDirection);
        event.setMainStreamId(mMainStreamId);
        event.setBranchStreamId(mSubStreamId);
        event.setLinkmicUserId(mLinkmicUserId);
        return event;
    }


    /**
     * Needed for any retry: both callback paths skip the delayed resend when this Handler is null
     * and post the event at once instead.
     */
    public void setBaseHander(Handler hander) {
        mBaseHander = hander;
    }

    /**
     * Builds the mix_params body from the current stream ids and resolution. Layer 1 is the
     * full-size background and layer 2 is the overlay window. With isUserCrop, the overlay also
     * gets fixed crop values, sent as strings.
     */
    private synchronized JSONObject createRequestDefaultParam(boolean isUserCrop) throws JSONException {
        JSONArray inputStreamArray = new JSONArray();


        JSONObject mainStreamItem = new JSONObject();
        //ppt直播合流位置要交换
        mainStreamItem.put("input_stream_id", isPptLive ? mSubStreamId : mMainStreamId);

        JSONObject layout_params = new JSONObject();
        layout_params.put("image_layer", "1");
        mainStreamItem.put("layout_params", layout_params);
        inputStreamArray.put(mainStreamItem);

        // Overlay size and position for a 540 × 960 main stream outside PPT live: width 540 × 0.23
        // = 124.2, height 124.2 × 1.76 = 218.592, x = 540 − 124.2 − 40.5 = 375.3 and y = 960 −
        // 218.592 − 182.4 = 559.008. In PPT live the width is 216 and the height 380.16, and the
        // window sits flush at x = 324, y = 579.84.
        float posScale = isPptLive ? mScaleOfMainStreamWidthInPptLive : mScaleOfMainStreamWidth;
        float crop_width_raw = mMainStreamWidth * posScale;
        float crop_height_raw = crop_width_raw * 1.76f;
        float x = isPptLive ? (mMainStreamWidth - crop_width_raw) : (mMainStreamWidth - crop_width_raw - mMinWindowRightMargin);
        float y = isPptLive ? (mMainStreamHeight - crop_height_raw) : (mMainStreamHeight - crop_height_raw - mMinWindowBottomMargin);

        // Without a sub stream only one input is listed, which the interface choice below reads as
        // a cancel.
        if (!TextUtils.isEmpty(mSubStreamId)) {
            JSONObject aiStreamItem = new JSONObject();
            aiStreamItem.put("input_stream_id", isPptLive ? mMainStreamId : mSubStreamId);//假定只有一路小流
            layout_params = new JSONObject();
            layout_params.put("image_layer", "2");
            layout_params.put("image_width", crop_width_raw);
            layout_params.put("image_height", crop_height_raw);

            layout_params.put("location_x", x);
            layout_params.put("location_y", y);

            aiStreamItem.put("layout_params", layout_params);

            if (isUserCrop) {
                JSONObject crop_params = new JSONObject();
                crop_params.put("crop_width", String.valueOf(272.72726f));
                crop_params.put("crop_height", String.valueOf(480.0f));
                crop_params.put("crop_x", String.valueOf(23.636368f));
                crop_params.put("crop_y", String.valueOf(0));
                aiStreamItem.put("crop_params", crop_params);
            }

            inputStreamArray.put(aiStreamItem);
        }


        JSONObject mixParams = new JSONObject();
        //一个输入流表示取消混流，多个表示开始混流
        if (inputStreamArray.length() > 1) {
            mixParams.put("interface", "mix_streamv2.start_mix_stream_advanced");//开始混流
        } else {
            boolean isWhitelistUser = AccountManager.getInstance().isWhitelisted();
            if (isWhitelistUser) {
                mixParams.put("interface", "mix_streamv2.start_mix_stream_advanced");//开始混流
            } else {
                mixParams.put("interface", "mix_streamv2.cancel_mix_stream");//取消混流
            }
        }
        // Session and output ids both reuse the main stream id, so the mixed output is published
        // under the main stream id and each request for this main stream addresses the same
        // session.
        mixParams.put("mix_stream_session_id", mMainStreamId);
        mixParams.put("output_stream_id", mMainStreamId);
        mixParams.put("input_stream_list", inputStreamArray);


        JSONObject jsResult = new JSONObject();
        jsResult.put("sslive_id", String.valueOf(mSsLiveId));
        jsResult.put("mix_params", mixParams);
        return jsResult;
    }




    /**
     * 从推流地址中提取出streamid
     */
    private String getStreamIDByStreamUrl(String streamUrl) {
        String stream = streamUrl;
        if (stream == null || stream.length() == 0) {
            return null;
        }

        int position = stream.indexOf("?");
        if (position != -1) {
            stream = stream.substring(0, position);
            if (stream == null || stream.length() == 0) {
                return null;
            }
        }

        position = stream.lastIndexOf("/");
        if (position != -1) {
            stream = stream.substring(position + 1);
            if (stream == null || stream.length() == 0) {
                return null;
            }
        }

        position = stream.indexOf(".");
        if (position != -1) {
            stream = stream.substring(0, position);
            if (stream == null || stream.length() == 0) {
                return null;
            }
        }
        return stream;
    }

    /**
     * 发起添加 或删除合流请求数据接口
     *
     * @param requestDirection            请求是添加合流还是删除合流
     * @param requestLeftRetryCount       剩余请求次数，出错会自动重试，重试次数用完之后通知合流失败回调出去,成功的回调回去
     * @param requestUserId               请求接口的userid
     * @param requestMainStreamId         请求接口的mainStreamId
     * @param requestSubStreamId          请求接口的subStreamId
     * @param requestParams               接口的具体参数
     * @param actionTimeStamp             混流开始时候的时间戳
     * @param requestParamsContainedCrops requestParams是否包含了裁剪参数
     */
    private void internalSendRequest(int requestDirection, int requestLeftRetryCount, String requestUserId, String requestMainStreamId, String requestSubStreamId, JSONObject requestParams, long actionTimeStamp, boolean requestParamsContainedCrops) {
        // Created lazily on the first request and reused afterwards.
        if (mP2PLiveApiService == null) {
            mP2PLiveApiService = HttpRestManager.getInstance().createService(LiveStreamApi.class);
        }


        JSONObject finalRequestParams = requestParams;

        // Only add requests sent without crop params rebuild the body from the current fields,
        // dropping the passed params. A clear request resends requestParams unchanged even when
        // the flag is false.
        if (!requestParamsContainedCrops && StreamMixCompleteEvent.DIRECTION_ADD == requestDirection) {
            try {
                finalRequestParams = createRequestDefaultParam(false);
            } catch (JSONException e) {
                e.printStackTrace();
                StreamMixCompleteEvent event = createDefaultCompEvent(requestDirection);
                event.setReason("createRequestDefaultParam Exception:" + e.toString());
                RxBus.getInstance().post(event);
                return;
            }
        }

        String json = finalRequestParams.toString();

        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The callback keeps a snapshot of this request's ids, params and time stamp. A retry
        // therefore resends the same action, and the stale check compares against the stamp of the
        // action that started it.
        MixStreamCallBack httpCallBack = new MixStreamCallBack(requestDirection, requestLeftRetryCount, requestUserId, requestMainStreamId, requestSubStreamId, finalRequestParams, actionTimeStamp, requestParamsContainedCrops);
        // The subscription is tied to the activity through bindLifeCycle.
        HttpResultMerger.subscribeWithCallback(mP2PLiveApiService.mixStream(jsonBody), httpCallBack.bindLifeCycle(mBaseContext));
    }

    /**
     * 发起添加 或删除合流请求
     */
    private void sendStreamMergeRequest(int requestLeftRetryCount, int requestDirection, long actionTimeStamp) {

        // Without a main stream id there is no session or output to address, so the action ends at
        // once with a failure event and no HTTP call.
        if (TextUtils.isEmpty(mMainStreamId)) {
            StreamMixCompleteEvent event = createDefaultCompEvent(requestDirection);
            event.setReason("sendStreamMergeRequest fail mMainStreamId:null");
            RxBus.getInstance().post(event);
            return;
        }

        JSONObject requestParams = null;
        try {
            // The first attempt always includes crop params. MixStreamCallBack falls back to a
            // request without them when the server returns a non-zero code.
            requestParams = createRequestDefaultParam(true);
        } catch (Exception e) {
            e.printStackTrace();
            StreamMixCompleteEvent event = createDefaultCompEvent(requestDirection);
            event.setReason("createRequestDefaultParam Exception:" + e.toString());
            RxBus.getInstance().post(event);
            return;
        }


        internalSendRequest(requestDirection, requestLeftRetryCount, mLinkmicUserId, mMainStreamId, mSubStreamId, requestParams, actionTimeStamp, true);
    }


    /**
     * 开始进行合流接口调用
     */
    public void addSubVideoStream(String subStreamUrl, String userId) {
        String subStreamId = getStreamIDByStreamUrl(subStreamUrl);
        EltaLixLog.logVerboseFormat(TAG, "MergeVideoStream: addSubVideoStream " + subStreamId);
        // An unparsable URL fails immediately. The event gets the passed userId because
        // mLinkmicUserId has not been updated yet.
        if (TextUtils.isEmpty(subStreamId)) {
            StreamMixCompleteEvent event = createDefaultCompEvent(StreamMixCompleteEvent.DIRECTION_ADD);
            event.setLinkmicUserId(userId);
            event.setReason("addSubVideoStream streamId:null streamUrl:" + subStreamUrl);
            RxBus.getInstance().post(event);
            return;
        }

        // Re-adding the current sub stream is ignored and posts no event, so a caller waiting for
        // a completion event gets none in this case.
        if (TextUtils.equals(mSubStreamId, subStreamId)) {
            EltaLixLog.logWarnFormat(TAG, "MergeVideoStream: addSubVideoStream mSubStreamId==streamId ==" + subStreamId);
            return;
        }

        mSubStreamId = subStreamId;
        mLinkmicUserId = userId;

        // Zeroing the cancel stamp makes every pending clear callback or retry stale, since their
        // stamps are non-zero. The new start stamp likewise retires earlier add callbacks.
        mLastestCancleMixActionTimeStamp = 0;//update timestamp
        mLastestStartMixActionTimeStamp = System.currentTimeMillis();//update timestamp

        sendStreamMergeRequest(MAX_RETRY_COUNT, StreamMixCompleteEvent.DIRECTION_ADD, mLastestStartMixActionTimeStamp);
    }

    public void delSubVideoStream(String subStreamUrl) {
        String subStreamId = getStreamIDByStreamUrl(subStreamUrl);
        EltaLixLog.logVerboseFormat(TAG, "MergeVideoStream: delSubVideoStream " + subStreamId);
        // A mismatched id only logs a warning; the current sub stream is cleared regardless.
        if (!TextUtils.equals(mSubStreamId, subStreamId)) {
            EltaLixLog.logWarnFormat(TAG, "MergeVideoStream: mSubStreamId!=streamId ", mSubStreamId, subStreamId);
        }
        mSubStreamId = null;
        mLinkmicUserId = null;

        mLastestStartMixActionTimeStamp = 0;//update timestamp
        mLastestCancleMixActionTimeStamp = System.currentTimeMillis();//update timestamp

        // With the sub id null the body has one input, so this becomes a cancel request unless the
        // account is whitelisted.
        sendStreamMergeRequest(MAX_RETRY_COUNT, StreamMixCompleteEvent.DIRECTION_CLEAR, mLastestCancleMixActionTimeStamp);
    }

    /**
     * Returns a quality level from fixed cases. In PPT live it is 5 only for the branch stream
     * while a branch exists, and 1 otherwise. Outside PPT live it is 4 for the branch and 2 for
     * the main stream while a branch exists, and 5 when there is none.
     */
    public int getVideouality(boolean hasBranchStream, boolean thisIsBranchStream) {
        if (isPptLive) {
            return hasBranchStream && thisIsBranchStream ? 5 : 1;
        } else {
            if (hasBranchStream) {
                if (thisIsBranchStream)
                    return 4;
                else
                    return 2;
            }

            return 5;
        }
    }

    /**
     * Clears ids and resolution but leaves both action stamps, so callbacks of the latest action
     * still pass the stale check. After this call a send fails at once until setMainVideoStream is
     * called again.
     */
    public void resetMergeState() {
        EltaLixLog.logVerboseFormat(TAG, "MergeVideoStream: resetMergeState");
        mMainStreamId = null;
        mSubStreamId = null;
        mMainStreamWidth = DEFAULT_RESOLUTION_WIDTH;
        mMainStreamHeight = DEFAULT_RESOLUTION_HEIGHT;
        mLinkmicUserId = null;
    }


    /**
     * @param mainStreamUrl 本地流设定url
     */
    public void setMainVideoStream(String mainStreamUrl) {
        mMainStreamId = getStreamIDByStreamUrl(mainStreamUrl);
        EltaLixLog.logVerboseFormat(TAG, "MergeVideoStream: setMainVideoStream " + mMainStreamId);
    }

    //绝对址分辨率
    public void setMainVideoStreamResolutionForAbsolut(float videoWidth, float videoHeight) {
        // Zero or negative sizes are ignored and the previous resolution is kept.
        if (videoWidth > 0 && videoHeight > 0) {
            mMainStreamWidth = videoWidth;
            mMainStreamHeight = videoHeight;
        }
    }

    /**
     * Handles the result of one request attempt. Each retry creates a new instance through
     * internalSendRequest, carrying the decremented count.
     */
    class MixStreamCallBack extends HttpCallback<MixStreamResponse> {

        int requestDirection;
        int requestLeftRetryCount;
        String requestUserId;
        String requestMainStreamId;
        String requestBranchStreamId;
        JSONObject requestParams;
        long actionTimeStamep;
        boolean hasUserCropParam;

        public MixStreamCallBack(int requestDirection, int requestLeftRetryCount, String requestUserId, String requestMainStreamId, String requestBranchStreamId, JSONObject requestParams, long actionTimeStamep, boolean hasUserCropParam) {
            this.requestDirection = requestDirection;
            this.requestLeftRetryCount = requestLeftRetryCount;
            this.requestUserId = requestUserId;
            this.requestMainStreamId = requestMainStreamId;
            this.requestBranchStreamId = requestBranchStreamId;
            this.requestParams = requestParams;
            this.actionTimeStamep = actionTimeStamep;
            this.hasUserCropParam = hasUserCropParam;
        }

        /**
         * A result counts only if its stamp still equals the latest stamp for its direction. A
         * newer add or del call, or the zeroing of the opposite stamp, ends this flow silently
         * without posting an event.
         */
        private boolean continueProcess() {
            if (requestDirection == StreamMixCompleteEvent.DIRECTION_ADD && mLastestStartMixActionTimeStamp != actionTimeStamep) {
                EltaLixLog.logVerboseFormat(TAG, MessageFormat.format("已经重新发起了开始混流请求 此次流程终结 requestUserId:{0} subStreamId:{1}", requestUserId, requestBranchStreamId));
                return false;
            }

            if (requestDirection == StreamMixCompleteEvent.DIRECTION_CLEAR && mLastestCancleMixActionTimeStamp != actionTimeStamep) {
                EltaLixLog.logVerboseFormat(TAG, MessageFormat.format("已经重新发起了取消混流请求 此次流程终结 requestUserId:{0}  subStreamId:{1}", requestUserId, requestBranchStreamId));
                return false;
            }

            return true;
        }

        private StreamMixCompleteEvent createDefaultCompEvent() {
            StreamMixCompleteEvent event = new StreamMixCompleteEvent(requestDirection);
            event.setMainStreamId(requestMainStreamId);
            event.setBranchStreamId(requestBranchStreamId);
            event.setLinkmicUserId(requestUserId);
            return event;
        }


        @Override
        public void onFail(int errorCode, Throwable e) {
            if (!continueProcess()) {
                return;
            }

            // Example with MAX_RETRY_COUNT 3: a failure at count 3 schedules a resend with count
            // 2, a failure there schedules one with count 1, and a failure at 1 posts the event.
            if (requestLeftRetryCount > 1 && mBaseHander != null) {
                mBaseHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because a new add or del action may arrive during the 2 s
                        // delay.
                        if (!continueProcess()) {
                            return;
                        }

                        internalSendRequest(requestDirection, --requestLeftRetryCount, requestUserId, requestMainStreamId, requestBranchStreamId, requestParams, actionTimeStamep, hasUserCropParam);
                    }
                }, 2000);
            } else {
                StreamMixCompleteEvent event = createDefaultCompEvent();
                // The reason text prefers an ApiException's message, then the throwable's
                // toString, and falls back to the error code when no throwable is given.
                String reason = (e != null ? (e instanceof ApiException ? (((ApiException) e).getMessage()) : e.toString()) : ("null==throwable and error_code=" + errorCode + ""));
                event.setReason(reason);
                RxBus.getInstance().post(event);
            }
        }

        @Override
        public void onSuccess(int httpCode, MixStreamResponse response) {
            if (!continueProcess()) {
                return;
            }

            int operateRet = response.getCode();
            // A non-zero code on a request that carried crop params triggers a resend without them
            // after 300 ms. The resend has the flag false, so its own non-zero code is posted as
            // the final result rather than retried this way.
            if (hasUserCropParam && operateRet != 0 && mBaseHander != null) {
                mBaseHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!continueProcess()) {
                            return;
                        }

                        //不带裁剪参数重新请求
                        internalSendRequest(requestDirection, --requestLeftRetryCount, requestUserId, requestMainStreamId, requestBranchStreamId, requestParams, actionTimeStamep, false);
                    }
                }, 300);
            } else {
                StreamMixCompleteEvent event = createDefaultCompEvent();
                int errorCode = response.getCode();
                String reason = (response.getMessage());
                event.setCode(errorCode);
                event.setReason(reason);
                // Success means a response code of 0; the code and the server message are passed
                // on either way.
                event.setMixStreamSuccess(errorCode == 0);
                RxBus.getInstance().post(event);
            }
        }
    }

}
