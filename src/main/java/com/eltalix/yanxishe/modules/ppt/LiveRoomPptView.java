/*
 * Shows the slides of one presentation as pages in a ViewPager inside a live-stream or discussion
 * room. enterRoom or updatePptList sets the room and presentation ids, and requestPptList fetches
 * the image list; PptInfoCallback passes the result to applyPptMeta, which fills the adapter and
 * moves the pager to the room's current image. When a listed controller turns a page,
 * PageChangeListener calls scheduleSwitchRequest, and after a one-second delay PptSwitchTask posts
 * the switch and reports the result to the PageInterceptor. A remote change comes in through
 * switchToImage, which moves the pager and schedules a delayed onPageLocked callback. pptMeta and
 * lastRequestTime are shared by all of these, and setMainHandler must be called before any page
 * switch.
 */
package com.eltalix.yanxishe.modules.ppt;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import callback.HttpCallback;
import callback.NetCallback;
import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.ppt.PptLiveApi;
import account.AccountManager;
import router.Router;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.widget.XProgressBar;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveStreamEvent;
import com.eltalix.yanxishe.modules.ppt.entity.PptListInfo;
import com.eltalix.yanxishe.modules.ppt.entity.local.PptImgData;
import com.eltalix.yanxishe.modules.ppt.entity.local.PptListMeta;
import com.eltalix.yanxishe.modules.ppt.entity.post.PptSwitchRequest;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomPptView extends ConstraintLayout {
    private final String tag = "LiveRoomPptView";
    private PptLiveApi pptService;
    /**
     * Delay in milliseconds before a queued switch request or intercept callback runs. A new
     * request inside this window replaces the pending one, so fast flipping sends only the last
     * target.
     */
    private final int delayMillis = 1000;
    private PptSwitchTask switchTask;
    private DelayedInterceptTask previewTask;
    /**
     * Holds the current slide list and the room's current image id. It stays null until the first
     * list is applied, and most methods return early while it is null.
     */
    PptListMeta pptMeta;
    private ImageView nextButton;
    private ImageView prevButton;
    private ViewPager viewPager;
    private TextView indicatorText;
    private PptListAdapter adapter;
    private PageChangeListener pageChangeListener;
    private XProgressBar loadingProgress;
    private Group actionGroup;
    Handler mainHandler;
    boolean controlsVisible = true;
    /**
     * Holds the uids allowed to flip while flipping is restricted. Only a non-empty list replaces
     * it, so an empty list keeps the previous users.
     */
    List<String> controllerUsers;
    boolean flipRestricted;
    PageInterceptor interceptor;
    int pptId;
    long contextId;
    int contextType;
    /**
     * Stamp of the latest list request or applied list. A list callback carrying any other stamp
     * drops its result.
     */
    long lastRequestTime;
    public static int screenWidth = ScreenUtils.getInstance().getScreenWidth(AppContextHolder.getInstance().getContext());
    /**
     * Height is 9/16 of the screen width; for example, a width of 1080 gives 607.5, which the cast
     * truncates to 607. Both sizes are computed first from the application context and then again
     * in initViews.
     */
    public static int pptHeight = (int) (ScreenUtils.getInstance().getScreenWidth(AppContextHolder.getInstance().getContext()) * 0.5625f);

    Context context;

    /**
     * The return values of both callbacks are ignored by this view.
     */
    public interface PageInterceptor {
        boolean onPageLocked(int imgId);
        boolean onPageSwitch(int imgId, boolean success);
    }

    /**
     * Every constructor runs initViews before initPager, because initPager needs the pager and the
     * screen sizes that initViews sets up.
     */
    public LiveRoomPptView(Context context) {
        super(context);
        initViews(context);
        initPager();
    }

    public LiveRoomPptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initPager();
    }

    public LiveRoomPptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initPager();
    }

    // 当前的ppt是否在展示
    public boolean isCurrentPpt(int pptId) {
        // Returns false until a room with a nonzero type and id has been entered and a list
        // applied. After that it compares against the last requested or loaded pptId.
        if (contextType == 0 || 0 == contextId || pptMeta == null) {
            return false;
        }
        return pptId == this.pptId;
    }

    private void initViews(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getInstance().getScreenWidth(context);
        pptHeight = (int) (ScreenUtils.getInstance().getScreenWidth(context) * 0.5625f);
        ViewGroup.inflate(this.context, R.layout.liveroom_ppt_com, this);

        viewPager = findViewById(R.id.vp_ppt);
        nextButton = findViewById(R.id.img_next);
        prevButton = findViewById(R.id.img_pre);
        indicatorText = findViewById(R.id.tv_indicator);
        loadingProgress = findViewById(R.id.progress_loading);
        actionGroup = findViewById(R.id.group_ppt_action);
    }

    private void initPager() {
        // 初始化 service
        pptService = HttpRestManager.getInstance().createService(PptLiveApi.class);
        // 初始化 adapter
        adapter = new PptListAdapter(context);
        // Each page image is decoded to fit within the screen width and the 9/16 height.
        adapter.setThumbSize(screenWidth, pptHeight);
        adapter.setItemClickListener(position -> openImagePreview(position));
        viewPager.setAdapter(adapter);
        bindListeners();

    }

    /**
     * Builds the preview URL list. When isControlLocked is true the list covers every image;
     * otherwise it stops at the room's current image, so a viewer cannot preview ahead. The tapped
     * index is clamped: with the current image at index 2, maxIndex is 3, and a tap on index 5
     * opens index 2.
     */
    private void openImagePreview(int position) {
        if (null == pptMeta) {
            return;
        }
        List<PptImgData> imgData = pptMeta.getPptList();
        int imgId = indexOfImgId(pptMeta.getCurrentImgId());
        Bundle data = new Bundle();
        ArrayList<String> images = new ArrayList<>();
        int maxIndex = imgId + 1;
        if (isControlLocked()) {
            maxIndex = imgData.size();
        }

        for (int i = 0; i < maxIndex; i++){
            images.add(imgData.get(i).getUrl());
        }
        int popIndex = position;
        if (popIndex > maxIndex - 1) {
            popIndex = maxIndex - 1;
        }

        data.putInt("index",popIndex);
        data.putStringArrayList("images",images);
        data.putInt("share_source",52);
        Router.getInstance().build("/course/preview/image").with(data).navigation(context);
    }

    /**
     * Picks the endpoint from contextType. A live room calls listPpt; a discussion room calls
     * listPptImages, but not when pptId is 0; any other type is logged and ignored.
     */
    private void requestPptList() {
        lastRequestTime = System.currentTimeMillis();
        Flowable flowable = null;
        if (EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE == contextType) {
            flowable = pptService.listPpt(pptId, contextId);
        }else if (EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS == contextType){
            if (pptId == 0) {
                EltaLixLog.logDebugFormat(tag, "!!!!!!!多人讨论房间 ppt_id为0 不需要网络加载");
                return;
            }
            flowable = pptService.listPptImages(pptId, contextType, String.valueOf(contextId));
        }
        if (null == flowable) {
            EltaLixLog.logDebugFormat(tag, "!!!!!!!!!!!!参数错误，未定义房间类型");
            return;
        }
        // The callback keeps this request's stamp and pptId, so the response is discarded once a
        // later request or an applied list has changed lastRequestTime.
        HttpResultMerger.subscribeWithCallback(flowable, new PptInfoCallback(lastRequestTime, pptId)
                    .bindProgress(loadingProgress)
                    .bindLifeCycle(this));
    }

    private void bindListeners() {
        // When isControlLocked is false, the viewer cannot pass the room's current image. For
        // example, with the current image at index 3 and the pager on 3, index becomes 4; if that
        // is below total, a wait toast is shown and the page stays. Otherwise the page advances by
        // one, or an end toast is shown.
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pptMeta == null) {
                    return;
                }
                int index = viewPager.getCurrentItem();
                int total = adapter.getCount();
                if (!isControlLocked()) {
                    int currentImgIndex = indexOfImgId(pptMeta.getCurrentImgId());
                    if (index >= currentImgIndex) {
                        index++;
                        if (index < total) {
                            ToastUtils.showShort("请等待解锁");
                        } else {
                            ToastUtils.showShort("已经是最后一张了");
                        }
                        return;
                    }
                }
                index++;
                if (index < total) {
                    viewPager.setCurrentItem(index);
                } else {
                    ToastUtils.showShort("已经是最后一张了");
                }

            }
        });

        // Going back has no lock check, so any user can move down to index 0.
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = viewPager.getCurrentItem();
                index--;
                if (index >= 0) {
                    viewPager.setCurrentItem(index);
                } else {
                    ToastUtils.showShort("已经是第一张了");
                }
            }
        });

        pageChangeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Applies a current-image id that came from outside. The call is ignored only when there is no
     * list or the list is empty, because an id that is not in the list resolves to index 0.
     */
    private void switchToImage(int targetId, boolean smoothScroll) {
        if (pptMeta == null) {
            return;
        }
        int currentIndex = viewPager.getCurrentItem();
        int targetIndex = indexOfImgId(targetId);
        if (!CollectionUtils.isValidIndex(pptMeta.getPptList(), targetIndex)) {
            return;
        }
        // The current id is stored before the same-page return, so the lock boundary moves even
        // when the pager already shows that page.
        pptMeta.setCurrentImgId(targetId);
        if (currentIndex == targetIndex) {
            return;
        }
        // Marks the target as requested, so the onPageSelected caused by this move does not send
        // it back as a user switch.
        this.scheduleInterceptCallback(targetId);
        pageChangeListener.setRequestedImgId(targetId);
        viewPager.setCurrentItem(targetIndex, smoothScroll);


    }

    /**
     * Linear search that returns 0 when there is no meta, no list or no match. Callers therefore
     * cannot tell a missing id from the first slide.
     */
    private int indexOfImgId(int imgId) {
        if (pptMeta == null) {
            return 0;
        }
        List<PptImgData> imgData = pptMeta.getPptList();
        if (imgData == null) {
            return 0;
        }
        int index = -1;
        for (int i = 0; i < imgData.size(); i++) {
            if (imgId == imgData.get(i).getImg_id()) {
                index = i;
                break;
            }
        }
        return index > 0 ? index : 0;
    }
    /**
     * Returns 0 for an index out of range or when there is no meta; onPageSelected treats 0 as no
     * image.
     */
    private int imgIdAtIndex(int index) {
        if (pptMeta == null) {
            return 0;
        }
        List<PptImgData> imgData = pptMeta.getPptList();
        if (CollectionUtils.isValidIndex(imgData, index)) {
            return imgData.get(index).getImg_id();
        }
        return 0;
    }

    public void setControlsVisible(boolean controlsVisible) {
        if (actionGroup != null) {
            actionGroup.setVisibility(controlsVisible ? VISIBLE : GONE);
        }
        this.controlsVisible = controlsVisible;
    }

    /**
     * Only a flipCtrl of 1 lifts the restriction; 0 and every other value restrict. For example, 2
     * restricts, and getFlipType then reports 0.
     */
    public void setFlipAndUsers(int flipCtrl, List<String> allowUsers) {
        if (flipCtrl == 0) {
            flipRestricted = true;
        } else if (1 == flipCtrl) {
            flipRestricted = false;
        } else {
            flipRestricted = true;
        }
        if (!CollectionUtils.isEmpty(allowUsers)) {
            this.controllerUsers = allowUsers;
        }
    }

    /**
     * There are three cases. A non-empty images list replaces the list directly. Empty images with
     * no list loaded, or with a different pptId, triggers a fetch. Empty images with the same
     * pptId only jumps, without animation, to currentPptImgId.
     */
    public void updatePptList(int pptId, List<PptImgData> images, int currentPptImgId) {

        EltaLixLog.logVerboseFormat(tag ,
                "pptId"+pptId,
                "currentPptImgId:"+currentPptImgId,
                "pptList:"+(images == null? "null":images));
        if (CollectionUtils.isEmpty(images)) {
            if (pptMeta == null || CollectionUtils.isEmpty(pptMeta.getPptList())) {
                this.pptId = pptId;
                this.requestPptList();
                // 请求网络
            } else {
                if (this.pptId != pptId) {
                    this.pptId = pptId;
                    this.requestPptList();

                } else {
                    switchToImage(currentPptImgId, false);
                }
            }
        } else {
            this.pptId = pptId;
            PptListMeta meta = new PptListMeta();
            meta.setCurrentImgId(currentPptImgId);
            meta.setPptList(images);
            this.applyPptMeta(meta);
        }
    }



    /**
     * Must come before any list request, since requestPptList chooses the endpoint from
     * contextType. It always fetches, even for an unchanged pptId.
     */
    public void enterRoom(int contextType, long contextId, int pptId, int flipCtrl, List<String> allowUsers) {
        EltaLixLog.logVerboseFormat(tag ,
                "contextType"+contextType,
                "contextId:"+contextId,
                "pptId:"+pptId
                );
        this.contextType = contextType;
        this.contextId = contextId;
        this.pptId = pptId;
        this.setFlipAndUsers(flipCtrl, allowUsers);
        requestPptList();

    }

    public List<String> getControllerUsers() {
        return controllerUsers;
    }

    /**
     * Reverses setFlipAndUsers: 0 means restricted and 1 means free, so any other input comes back
     * as 0.
     */
    public int getFlipType() {
        return flipRestricted ? 0: 1;
    }

    public int getRecentPptId() {
        return pptId;
    }

    public void setInterceptor(PageInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Both schedule methods post to this handler without a null check, so it must be set before
     * any page switch.
     */
    public void setMainHandler(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    /**
     * Returns true when flipping is free, or when it is restricted and the account uid is in a
     * non-empty controller list. It returns false when flipping is restricted and no list is set
     * or the uid is not listed. Callers treat true as permission to move freely.
     */
    public boolean isControlLocked() {
        if (!flipRestricted) {
            return true;
        }
        // 是否允许切换ppt
        String uid = AccountManager.getInstance().getUid2();
        if (!CollectionUtils.isEmpty(controllerUsers)) {
            // 如果指定的用户列表int，则认为自己不是allowUsers的人不能切换ppt
            return this.controllerUsers.contains(uid);
        }
        return false;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        int scrollState;
        int scrollPosition;
        /**
         * A value of -1 means no pending move; otherwise it holds the image id the view itself is
         * moving the pager to.
         */
        int lastRequestedImgId = -1;

        private void resetRequestedImgId() {
            this.lastRequestedImgId = -1;
        }

        public void setRequestedImgId(int imgId) {
            this.lastRequestedImgId = imgId;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollPosition = position;
            if (pptMeta == null) {
                return;
            }
            if (isControlLocked()) {
                return;
            }
            // position 表示左侧
            if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                int currentIndex = indexOfImgId(pptMeta.getCurrentImgId());
                if (scrollPosition > currentIndex) {
                    ToastUtils.showShort("请等待解锁");
                    if (currentIndex >= 0) {
                        viewPager.setCurrentItem(currentIndex);
                    }
                }

            }
        }

        @Override
        public void onPageSelected(int position) {
            int imgId = imgIdAtIndex(position);
            if (imgId != 0) {
                // This is true only when flipping is restricted and the user is a listed
                // controller, so only controllers send switch requests. A page equal to
                // lastRequestedImgId came from the view itself and is skipped; the marker is then
                // cleared so a later manual return to that page is still sent.
                if (flipRestricted && isControlLocked()) {
                    if (lastRequestedImgId != imgId) {
                        scheduleSwitchRequest(imgId);
                        resetRequestedImgId();
                    }
                }
            }
            int size = adapter.getCount();
            // The indicator is 1-based: position 0 of 10 pages shows "1/10".
            indicatorText.setText(MessageFormat.format("{0}/{1}", (position + 1), size));
        }
    }


    /**
     * 开启一个 Ppt切换请求任务
     */
    private void scheduleSwitchRequest(int targetIndex){
        if (switchTask != null) {
            mainHandler.removeCallbacks(switchTask);
        } else {
            switchTask = new PptSwitchTask(this);
        }
        switchTask.setTargetIndex(targetIndex);
        mainHandler.postDelayed(switchTask, delayMillis);
    }

    /**
     * 开启一个拦截回调任务
     */
    private void scheduleInterceptCallback(int targetIndex){
        if (previewTask != null) {
            mainHandler.removeCallbacks(previewTask);
        } else {
            previewTask = new DelayedInterceptTask(this);
        }
        previewTask.setTargetIndex(targetIndex);
        mainHandler.postDelayed(previewTask, delayMillis);
    }



    // PPT 切换请求回调
    private class SwitchCallback extends HttpCallback<EmptNetData> {
        int imgId;
        public SwitchCallback(int imgId){
            this.imgId = imgId;
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            if (interceptor != null) {
                interceptor.onPageSwitch(imgId, false);
            }
        }

        @Override
        public void onSuccess(int code, EmptNetData data) {
            if (interceptor != null) {
                interceptor.onPageSwitch(imgId, true);
            }
        }
    }

    /**
     * Builds the switch call for the room type: a live room sends a stream event with the live id
     * and image id, and a discussion room sends a flip request whose fields are all strings. For
     * any other type it shows a toast and keeps switchTask set.
     */
    class PptSwitchTask implements Runnable {

        WeakReference<LiveRoomPptView> viewRef;
        int targetIndex;

        public PptSwitchTask(LiveRoomPptView view) {
            viewRef = new WeakReference<>(view);
        }

        public void setTargetIndex(int targetIndex) {
            this.targetIndex = targetIndex;
        }

        @Override
        public void run() {
            // The view is held weakly, so a view that has already been collected makes the task do
            // nothing.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            LiveRoomPptView view = viewRef.get();
            Flowable flowable = null;
            if (EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE == LiveRoomPptView.this.contextType) {
                LiveStreamEvent event = new LiveStreamEvent();
                event.setSslive_id(LiveRoomPptView.this.contextId);
                event.setEvent_type(5);
                event.setPptimg_id(String.valueOf(targetIndex));
                flowable = LiveRoomPptView.this.pptService.notifyLiveStreamEvent(event);
            } else if (EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS == LiveRoomPptView.this.contextType){
                PptSwitchRequest request = new PptSwitchRequest();
                request.setImg_id(String.valueOf(targetIndex));
                request.setPpt_id(String.valueOf(LiveRoomPptView.this.pptId));
                request.setRel_id(String.valueOf(LiveRoomPptView.this.contextId));
                request.setRel_type(String.valueOf(LiveRoomPptView.this.contextType));
                flowable = LiveRoomPptView.this.pptService.flipPpt(request);
            }
            if (flowable == null) {
                ToastUtils.showShort("参数错误，未定义房间类型");
                return;
            }

            // The view's context must be a FragmentActivity for this cast to succeed.
            HttpResultMerger.subscribeWithCallback(flowable, new SwitchCallback(targetIndex)
                    .bindLifeCycle((FragmentActivity)view.getContext()));
            // Clearing the task makes the next scheduleSwitchRequest create a new one.
            view.switchTask = null;
        }

    }

    /**
     * 延时做了 页面切换的拦截处理
     */
    class DelayedInterceptTask implements Runnable{
        /**
         * The value set here is an image id, which is passed to onPageLocked when the task runs.
         */
        int targetIndex;

        WeakReference<LiveRoomPptView> viewRef;

        public DelayedInterceptTask(LiveRoomPptView view) {
            viewRef = new WeakReference<>(view);
        }

        public void setTargetIndex(int targetIndex) {
            this.targetIndex = targetIndex;
        }

        @Override
        public void run() {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            LiveRoomPptView view = viewRef.get();
            if (view.interceptor != null) {
                view.interceptor.onPageLocked(targetIndex);
            }
            view.previewTask = null;
        }
    }

    /**
     * A callback whose stamp no longer matches lastRequestTime drops its result, so only the
     * newest request, made before any list was applied, takes effect.
     */
    private class PptInfoCallback extends NetCallback<PptListInfo> {
        long requestTime = 0L;
        int pptId = 0;

        public PptInfoCallback(long requestTime, int requestPptId){
            this.requestTime = requestTime;
            this.pptId = requestPptId;

        }
        @Override
        public void onSuccess(int code, PptListInfo data) {
            if (lastRequestTime != requestTime) {
                return;
            }
            PptListMeta meta = new PptListMeta();
            meta.setCurrentImgId(data.getCurrent_img_id());
            meta.setPptList(data.getPpt_list());
            applyPptMeta(meta);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            if (lastRequestTime != requestTime) {
                return;
            }
            // Resets pptId only if it still matches the failed id. A later updatePptList with
            // empty images and that id then sees a different id and fetches again instead of only
            // switching pages.
            if (pptId == LiveRoomPptView.this.pptId) {
                LiveRoomPptView.this.pptId = 0;
            }
            ToastUtils.showShort("加载PPT信息失败");
        }
    }

    private void applyPptMeta(PptListMeta meta) {
        // The new stamp makes any list response still in flight stale, so it cannot overwrite this
        // list.
        lastRequestTime = System.currentTimeMillis();
        pptMeta = meta;
        List<PptImgData> images = meta.getPptList();
        adapter.setPptImages(images);
        // The adapter returns POSITION_NONE, so this rebuilds every page.
        adapter.notifyDataSetChanged();

        int total  = images == null ? 0 : images.size();
        int index = indexOfImgId(pptMeta.getCurrentImgId());
        if (viewPager.getCurrentItem() != index) {
            // Marks the target when the pager is about to move, so the resulting onPageSelected
            // does not send a switch request.
            pageChangeListener.setRequestedImgId(imgIdAtIndex(index));
        }
        viewPager.setCurrentItem(index, false);

        // For example, with 10 images and the current id at index 4, the indicator shows "5/10".
        indicatorText.setText(MessageFormat.format("{0}/{1}", (index + 1), total));
    }

}
