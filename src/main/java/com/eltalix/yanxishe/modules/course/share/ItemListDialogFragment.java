/*
 * Shows a bottom sheet of actions for one short video: share to a WeChat friend or to Moments,
 * collect, like, mark as not interesting, or cancel. On opening, it reads the share info and video
 * item from its arguments, stores the collect and like state in the tags of their layouts, and
 * asks ShareInfoApi for share content. Neither share button acts until that content has arrived.
 * Collect and like send a toggle request whose direction comes from the current tag; their
 * callbacks flip the tag, redraw the icons, post an Intent on RxBus and close the sheet. A
 * finished friend share comes back through ShareActionListener, which notifies the optional
 * OnShareListener and schedules a delayed toast.
 */
package com.eltalix.yanxishe.modules.course.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.UnLikeDialogFragment;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;
import com.eltalix.yanxishe.modules.course.content.entity.post.SVideoMark;
import com.eltalix.yanxishe.modules.course.entity.post.ShortVideoCollectPost;
import com.eltalix.yanxishe.modules.course.replay.entity.ShortVideoShareInfo;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.api.ShareInfoApi;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.view.ShareStatusLayout;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.eltalix.yanxishe.wxshare.ShareCallbackHelper;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.CollectionUtils;
import app.event.RxBus;
import course.net.ShortVideoApi;
import util.StringUtils;
import callback.HttpCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Collect and like state lives only in the tags on collectLayout and likeLayout, each an Integer
 * with 1 for on and 0 for off. refreshViewState and the click handlers cast those tags to int, so
 * the tags must be set before either runs.
 */
public class ItemListDialogFragment extends BottomSheetDialogFragment implements BaseShareActionHelper.ShareActionListener {
    /**
     * Pending delayed toast after a successful share; onDestroy disposes it so it cannot fire once
     * the fragment is destroyed.
     */
    Disposable timerDisposable;
    ImageView collectIcon;
    ImageView likeIcon;
    ConstraintLayout collectLayout;
    ConstraintLayout likeLayout;
    ShareStatusLayout shareStatusLayout;
    private ShortVideoShareInfo shareInfo;
    private ShareActionHelper shareActionHelper;
    /**
     * Created on the first Moments click and reused after that, with updateContent swapping in the
     * latest share content.
     */
    private MiniAppShareDialog momentShareHelper;
    private SHARE_MEDIA shareMedia;
    private ShortVideoApi shortVideoApi;
    private ShareInfoApi shareInfoApi;
    private View rootView, momentView, friendView, unlikeView, cancelView;
    /**
     * Share content from the server, null until ShareInfoCallback succeeds. Both share buttons
     * check it and show a retry toast while it is null.
     */
    private ShareContentBean shareContent;
    private OnShareListener onShareListener;

    /** Told of each finished share (a list that hands out a share reward). */
    public interface OnShareListener {
        void onShared(ShareContentBean shareContentBean);
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }
    /**
     * Created in onViewCreated and handed to the Moments dialog, which calls it with a rendered
     * bitmap to share.
     */
    private BitmapCallback bitmapCallback;
    private ShortVideo shortVideo;
    private ShortVideoItem videoItem;

    private static void showShareResultToast(Long aLong) throws Exception {
        ToastUtils.showShortRes(R.string.knowledge_share_result_msg);
    }

    /**
     * Both values are stored as Serializable under the keys that onViewCreated reads back, so the
     * keys here and there must match. A null video item leaves collect, like and not-interested
     * doing nothing.
     */
    public static ItemListDialogFragment newInstance(ShortVideoShareInfo shortVideoShareInfo, ShortVideoItem videoItem) {
        ItemListDialogFragment fragment = new ItemListDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("ShortVideoShareInfo", shortVideoShareInfo);
        args.putSerializable("arg_item_video", videoItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The header text depends on is_shared: 1 picks the already-shared text, any other value picks
     * the not-yet-shared text, and a null shareInfo skips the header. The icons follow the same
     * rule; for example, a collect tag of 1 shows the selected icon and 0 the plain one.
     */
    private void refreshViewState() {
        if (shareInfo != null) {
            if (shareInfo.getIs_shared() == 1) {
                shareStatusLayout.setInfo(shareInfo.getHead_shared());
            } else {
                shareStatusLayout.setInfo(shareInfo.getHead_non_shared());
            }
        }

        // The cast needs an Integer tag, which onViewCreated sets only when the video item and its
        // ShortVideo are both present.
        int isCollected = (int) collectLayout.getTag();
        if (isCollected == 1) {
            collectIcon.setImageResource(R.mipmap.ic_min_video_collection_sel);
        } else {
            collectIcon.setImageResource(R.mipmap.ic_min_video_collection);
        }

        int isFavored = (int) likeLayout.getTag();
        if (isFavored == 1) {
            likeIcon.setImageResource(R.mipmap.ic_min_video_like_sel);
        } else {
            likeIcon.setImageResource(R.mipmap.ic_min_video_like);
        }
    }

    @Override
    public void onStarted(SHARE_MEDIA media) {

        ShareCallbackHelper.notifyStart(this, media);
    }

    @Override
    public void onFinished(boolean success, SHARE_MEDIA media) {
        // On success the toast waits 1.5 seconds on a timer observed on the main thread, and the
        // listener receives the share content that was used. The sheet closes whether or not the
        // share succeeded.
        if (success) {
            timerDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aLong -> showShareResultToast(aLong));
            if (onShareListener != null) {
                onShareListener.onShared(shareContent);
            }

        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_item_list_dialog, container, false);
        shareStatusLayout = rootView.findViewById(R.id.share_status_layout);
        collectLayout = rootView.findViewById(R.id.cl_share_collection);
        collectIcon = rootView.findViewById(R.id.iv_collection);
        likeLayout = rootView.findViewById(R.id.cl_share_like);
        likeIcon = rootView.findViewById(R.id.iv_like);

        momentView = rootView.findViewById(R.id.cl_share_moment);
        friendView = rootView.findViewById(R.id.cl_share_friend);
        unlikeView = rootView.findViewById(R.id.cl_share_unlike);
        cancelView = rootView.findViewById(R.id.tv_share_cancel);
        // Built here because onViewCreated uses it right away to fetch the share content.
        shareInfoApi = HttpRestManager.getInstance().createService(ShareInfoApi.class);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null && !timerDisposable.isDisposed()
                ) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * One handler serves all six buttons wired in onViewCreated and routes by view id. The short
     * video API is created on each click before the collect and like branches use it.
     */
    public void onViewClicked(View view) {
        shortVideoApi = HttpRestManager.getInstance().createService(ShortVideoApi.class);
        int id = view.getId();
        if (id == R.id.cl_share_moment) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            trackClick("微信朋友圈");
            if(shareContent != null) {
                if(momentShareHelper == null) {
                    momentShareHelper = new MiniAppShareDialog(getActivity(), shareContent);
                    momentShareHelper.setListener(bitmapCallback);
                }else {
                    momentShareHelper.updateContent(shareContent);
                }
                if(!momentShareHelper.isShowing()) {
                    momentShareHelper.show();
                }
                // The sheet closes as soon as the Moments dialog is shown; the image is sent
                // later, through BitmapCallback.
                dismissAllowingStateLoss();
            }else {
                ToastUtils.showShort("数据没有加载完，稍后重试");
            }

        } else if (id == R.id.cl_share_friend) {
            trackClick("微信好友");
            //微信分享
            if(shareContent != null) {
                // This local helper, not the field, sends the card to a WeChat friend. Because
                // this fragment is its listener, the outcome arrives in onStarted and onFinished.
                ShareActionHelper shareActionHelper = new ShareActionHelper(getActivity());
                shareActionHelper.setListener(this);
                shareActionHelper.shareWxCard(SHARE_MEDIA.WEIXIN, shareContent);
                dismissAllowingStateLoss();
            }else {
                ToastUtils.showShort("数据没有加载完，稍后重试");
            }

        } else if (id == R.id.cl_share_collection) {
            trackClick("收藏");
            if (shortVideo != null) {
                ShortVideoCollectPost collectPost = new ShortVideoCollectPost();
                collectPost.setVideo_id(shortVideo.getSvideo_info().getVideo_id());
                // The request direction comes from the current tag: tag 1 (already collected)
                // sends is_cancel "1" to remove it, and tag 0 sends "0" to add it. The tag itself
                // changes only in CollectCallback.onSuccess.
                boolean cancel = (int) collectLayout.getTag() == 1;
                collectPost.setIs_cancel(cancel ? "1" : "0");
                HttpResultMerger.subscribeWithCallback(shortVideoApi.collectShortVideo(collectPost),
                        new CollectCallback(cancel).bindLifeCycle(getActivity()));
            }

        } else if (id == R.id.cl_share_like) {
            trackClick("喜欢");
            if (shortVideo != null) {
                SVideoMark sVideoMark = new SVideoMark();
                sVideoMark.setVideo_id(shortVideo.getSvideo_info().getVideo_id());
                boolean cancel = (int) likeLayout.getTag() == 1;
                // Like sends is_cancel as an int, whereas collect sends it as a string.
                sVideoMark.setIs_cancel(cancel ? 1 : 0);

                HttpResultMerger.subscribeWithCallback(shortVideoApi.favorShortVideo(sVideoMark),
                        new LikeCallback(cancel).bindLifeCycle(getActivity()));
            }

        } else if (id == R.id.cl_share_unlike) {
            trackClick("不感兴趣");
            if (videoItem != null) {
                List<ItemData> dataList = UnLikeDialogFragment.buildReasonItems();
                // The not-interested sheet takes over with the reason items, and this sheet
                // closes.
                UnLikeDialogFragment topicsListDialog = new UnLikeDialogFragment(videoItem, (ArrayList<ItemData>) dataList, "取消");
                topicsListDialog.show(getActivity().getSupportFragmentManager(), "UnLikeDialogFragment");
                dismiss();
            }

        } else if (id == R.id.tv_share_cancel) {
            trackClick("取消");
            dismissAllowingStateLoss();
        }
    }

    private void trackClick(String shareMedia) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        momentView.setOnClickListener(this::onViewClicked);
        friendView.setOnClickListener(this::onViewClicked);
        collectLayout.setOnClickListener(this::onViewClicked);
        likeLayout.setOnClickListener(this::onViewClicked);
        unlikeView.setOnClickListener(this::onViewClicked);
        cancelView.setOnClickListener(this::onViewClicked);

        // Reads back the values that newInstance stored.
        shareInfo = (ShortVideoShareInfo) getArguments().getSerializable("ShortVideoShareInfo");
        videoItem = (ShortVideoItem) getArguments().getSerializable("arg_item_video");

        if (videoItem != null) {
            shortVideo = videoItem.getShortVideo();
            if (shortVideo != null) {
                String courseId = shortVideo.getSvideo_info().getCourse_id();
                String videoId = shortVideo.getSvideo_info().getVideo_id();
                // Share content loads asynchronously; shareContent stays null until
                // ShareInfoCallback runs.
                HttpResultMerger.subscribeWithCallback(shareInfoApi.getCourseShareInfo(courseId, videoId, "", null),
                        new ShareInfoCallback().bindLifeCycle(getActivity()));
                // The tags take the server's collect and like flags, which must be Integer for the
                // casts in refreshViewState and onViewClicked.
                collectLayout.setTag(shortVideo.getSvideo_info().getIs_collected());
                likeLayout.setTag(shortVideo.getSvideo_info().getIs_favored());
                refreshViewState();
            }
        }
        bitmapCallback = new BitmapCallback();

        // This field helper is the one BitmapCallback uses for Moments bitmap shares.
        shareActionHelper = new ShareActionHelper(getActivity());
        shareActionHelper.setListener(this);
    }

    /**
     * Applies a collect toggle that the server has confirmed; cancel records which direction the
     * request went.
     */
    private class CollectCallback extends HttpCallback<EmptNetData> {
        private final boolean cancel;

        CollectCallback(boolean cancel) {
            this.cancel = cancel;
        }

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {
            // Maps the request back to the new state. With cancel true, isCollected is 1, so the
            // tag drops to 0 with an uncollected toast. With cancel false, it is 0, so the tag
            // becomes 1 and a long toast says where collected videos can be found.
            int isCollected = cancel ? 1 : 0;
            if (isCollected == 0) {
                collectLayout.setTag(1);
                ToastUtils.showLong("可在“我的”-“我的收藏”中找到已收藏的视频内容");
            } else {
                collectLayout.setTag(0);
                ToastUtils.showShort("已取消收藏");
            }

            Intent intent = new Intent("SHORT_VIDEO_COLLECT");
            Bundle bundle = new Bundle();
            bundle.putString("video_id", shortVideo.getSvideo_info().getVideo_id());
            intent.putExtras(bundle);
            // Posts an Intent with action SHORT_VIDEO_COLLECT and the video id on RxBus, so
            // subscribers elsewhere can update that video.
            RxBus.getInstance().post(intent);

            refreshViewState();
            dismissAllowingStateLoss();
        }

        @Override
        public void onFail(int requestId, Throwable error) {
            // The tag and icon keep their previous state, so the sheet still shows the last
            // confirmed value.
            ToastUtils.showShort("操作失败，请稍后重试");
        }
    }

    private class LikeCallback extends HttpCallback<EmptNetData> {
        private final boolean cancel;

        LikeCallback(boolean cancel) {
            this.cancel = cancel;
        }

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {
            // The tag is rewritten only if it already holds an Integer; otherwise just the
            // broadcast, redraw and dismiss follow.
            if (likeLayout != null && likeLayout.getTag() != null && likeLayout.getTag() instanceof Integer) {
                // The tag is set to the state the request asked for, only after the server accepts
                // it. onFail leaves the tag and icon alone, so the UI keeps the last confirmed state.
                if (!cancel) {
                    likeLayout.setTag(1);
                    ToastUtils.showShort("已喜欢");
                } else {
                    likeLayout.setTag(0);
                    ToastUtils.showShort("已取消喜欢");
                }
            }

            Intent intent = new Intent("SHORT_VIDEO_LIKE");
            Bundle bundle = new Bundle();
            bundle.putString("video_id", shortVideo.getSvideo_info().getVideo_id());
            intent.putExtras(bundle);
            // Posts an Intent with action SHORT_VIDEO_LIKE and the video id, in the same way as
            // the collect broadcast.
            RxBus.getInstance().post(intent);

            refreshViewState();
            dismissAllowingStateLoss();
        }

        @Override
        public void onFail(int requestId, Throwable error) {
            ToastUtils.showShort("操作失败，请稍后重试");
        }
    }

    /**
     * Connects the Moments dialog to sharing: once the dialog renders a bitmap, this sends the
     * image to WeChat Moments through the helper built in onViewCreated. If that helper is null,
     * nothing is shared.
     */
    public class BitmapCallback implements MiniAppShareDialog.BitmapReadyListener {
        @Override
        public void onBitmapReady(Bitmap bmp) {
            if (shareActionHelper != null) {
                shareActionHelper.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, bmp);
            }
        }
    }

    private class ShareInfoCallback extends HttpCallback<ShareContentBean> {

        @Override
        public void onSuccess(int requestId, ShareContentBean responseBody) {
            shareContent = responseBody;
            // The status header hides only when the title and the status list are both empty;
            // otherwise it shows both, replacing the header text that refreshViewState set from
            // shareInfo.
            if (StringUtils.isEmpty(responseBody.getShareTitle())
                    && CollectionUtils.isEmpty(responseBody.getStatusList())) {
                shareStatusLayout.setVisibility(View.GONE);
            } else {
                shareStatusLayout.setVisibility(View.VISIBLE);
                shareStatusLayout.setInfo(responseBody.getShareTitle());
                shareStatusLayout.setStatus(responseBody.getStatusList());
            }
        }

        @Override
        public void onFail(int requestId, Throwable error) {
            // An error message containing "only-if-cached" is treated as no network; any other
            // failure gets the generic share-error toast. In both cases shareContent stays null,
            // so both share buttons keep asking the user to retry.
            if (error.getMessage() != null && error.getMessage().contains("only-if-cached")) {
                ToastUtils.showShort("网络好像断了");
            } else {
                ToastUtils.showShortRes(R.string.share_error_share);
            }
            if (shareStatusLayout != null) {
                shareStatusLayout.setVisibility(View.GONE);
            }
        }
    }
}
