/*
 * Shows a bottom sheet for one short video with options to share it to WeChat Moments or friends,
 * mark it not interesting, like it, collect it, or cancel. newInstance packs the share info and
 * the video item into the arguments. onViewCreated reads them back, starts the share-content
 * request and seeds the like and collection states into view tags. ShareInfoCallback later fills
 * shareContent, which both share buttons need before they act. Like and collect clicks send a
 * request whose callback flips the tag, broadcasts the video id, refreshes the icons and closes
 * the sheet; share results arrive through onShareResult.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.c.e;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.BroadcastHelper;
import com.eltalix.connect.ApiFactory;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.bean.EmptNetData;
import callback.NetCallback;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;
import com.eltalix.yanxishe.modules.course.content.entity.post.SVideoMark;
import com.eltalix.yanxishe.modules.course.entity.post.ShortVideoCollectPost;
import com.eltalix.yanxishe.modules.course.replay.api.ReplayVideoApi;
import com.eltalix.yanxishe.modules.course.replay.entity.ShortVideoShareInfo;
import com.eltalix.yanxishe.modules.share.ShareHelper;
import com.eltalix.yanxishe.modules.share.api.ShareInfoApi;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.widget.ShareStatusLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ItemListDialogFragment extends BottomSheetDialogFragment implements ShareHelper.ShareCallback {
    /**
     * Both values are stored as Serializable under the keys onViewCreated reads. A null share info
     * only skips the status text. A null video item skips the share-content request and the like
     * and collect setup, and the unlike option does nothing.
     */
    public static ItemListDialogFragment newInstance(ShortVideoShareInfo shortVideoShareInfo, ShortVideoItem shortVideoItem){
        Bundle args = new Bundle();
        ItemListDialogFragment fragment = new ItemListDialogFragment();
        args.putSerializable("ShortVideoShareInfo",shortVideoShareInfo);
        args.putSerializable("arg_item_video", shortVideoItem);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.share_status_layout)
    ShareStatusLayout mShareStatusLayout;
    /**
     * Its tag holds the collected state as Integer 1 (collected) or 0. Clicks read it to choose
     * between collecting and uncollecting, and updateShareViews picks the icon from it.
     */
    @BindView(R.id.cl_share_collection)
    ConstraintLayout mClShareCollection;
    /**
     * This field is the collection icon, bound to R.id.iv_collection.
     */
    @BindView(R.id.iv_collection)
    ImageView mIvMoment;
    /**
     * Its tag holds the liked state as Integer 1 or 0, read and written the same way as the
     * collection row's tag.
     */
    @BindView(R.id.cl_share_like)
    ConstraintLayout mClShareLike;
    @BindView(R.id.iv_like)
    ImageView mIvLike;


    private View rootView;
    private ReplayVideoApi replayApi;
    private ShareInfoApi shareInfoApi;
    private ShortVideoShareInfo shortVideoShareInfo;
    private ShortVideo shortVideo;

    private ShareContentBean shareContent;
    /**
     * Created in onViewCreated with this fragment as its callback. ShareBitmapCallback uses it to
     * share the image produced by ShareDialog2 to WeChat Moments.
     */
    private ShareHelper shareHelper;
    private ShareBitmapCallback bitmapCallback;
    /**
     * Created on the first Moments click and reused afterwards, with its content refreshed from
     * shareContent on each click.
     */
    private ShareDialog2 shareDialog;
    private SHARE_MEDIA shareMedia;
    private ShortVideoItem shortVideoItem;

    /**
     * Called by ShareHelper after a share attempt, and the sheet closes either way. On success, a
     * toast with the share result message is shown 1500 ms later on the main thread, using the
     * timer kept in shareDisposable.
     */
    @Override
    public void onShareResult(boolean success, SHARE_MEDIA media) {
        if (success) {
            shareDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(ItemListDialogFragment::showShareResultToast);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Matches the subscriber's consumer signature; the value the timer emits is ignored.
     */
    private static void showShareResultToast(Long delay) throws Exception {
        ToastUtils.showToastRes(R.string.knowledge_share_result_msg);
    }

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * bound view fields.
     */
    Unbinder unbinder;
    Disposable shareDisposable;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_item_list_dialog, container, false);
        // Binding here fills the @BindView fields and wires the click handler before onViewCreated
        // touches any view.
        unbinder = ButterKnife.bind(this, rootView);
        shareInfoApi = ApiFactory.getInstance().create(ShareInfoApi.class);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These reads assume the fragment was built through newInstance, because getArguments() is
        // dereferenced without a check.
        shortVideoShareInfo = (ShortVideoShareInfo) getArguments().getSerializable("ShortVideoShareInfo");
        shortVideoItem = (ShortVideoItem) getArguments().getSerializable("arg_item_video");
        if (shortVideoItem != null) {
            shortVideo = shortVideoItem.getShortVideo();
        }
        if (shortVideo != null) {
            // The course id is sent as the category id of the share-content request. The response
            // arrives in ShareInfoCallback, which is bound to the activity's lifecycle.
            String categoryId = shortVideo.getSvideo_info().getCourse_id();

            String VideoId = shortVideo.getSvideo_info().getVideo_id();

            RequestHelper.execute(shareInfoApi.getShareContent(categoryId, VideoId, "", 7),
                    new ShareInfoCallback().bindLifeCycle(getActivity()));

            // The tags must be seeded before updateShareViews, which casts both to int. Example:
            // is_favored 1 shows ic_min_video_like_sel, and the next like click becomes a cancel.
            mClShareCollection.setTag(shortVideo.getSvideo_info().getIs_collected());
            mClShareLike.setTag(shortVideo.getSvideo_info().getIs_favored());
            updateShareViews();
        }

        // Both objects are created whether or not a video was supplied. The Moments path reaches
        // this shareHelper through ShareBitmapCallback.
        bitmapCallback = new ShareBitmapCallback();

        shareHelper = new ShareHelper(getActivity());
        shareHelper.setShareCallback(this);
    }


    /**
     * Chooses head_shared when is_shared is 1 and head_non_shared otherwise, then sets each icon
     * from its row tag. Called from onViewCreated and after each successful like or collect
     * request.
     */
    private void updateShareViews() {
        if (shortVideoShareInfo != null) {

            if (shortVideoShareInfo.getIs_shared() == 1) {
                mShareStatusLayout.setInfo(shortVideoShareInfo.getHead_shared());
            } else {
                mShareStatusLayout.setInfo(shortVideoShareInfo.getHead_non_shared());
            }
        }

        // Tag 1 selects the highlighted icon; 0 or any other Integer selects the plain one.
        if ((int) mClShareCollection.getTag() == 1) {
            mIvMoment.setImageResource(R.mipmap.ic_min_video_collection_sel);
        } else {
            mIvMoment.setImageResource(R.mipmap.ic_min_video_collection);
        }

        if ((int) mClShareLike.getTag() == 1) {
            mIvLike.setImageResource(R.mipmap.ic_min_video_like_sel);
        } else {
            mIvLike.setImageResource(R.mipmap.ic_min_video_like);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, and callbacks that arrive later check for that
        // before updating views.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending delayed share toast if the fragment is destroyed before the timer
        // fires.
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
    }

    /**
     * One handler serves all six clickable views and dispatches on the view id. replayApi is
     * obtained again on every click.
     */
    @OnClick({R.id.cl_share_moment, R.id.cl_share_friend, R.id.cl_share_unlike, R.id.cl_share_like, R.id.cl_share_collection, R.id.tv_share_cancel})
    public void onViewClicked(View view) {
        replayApi = ApiFactory.getInstance().create(ReplayVideoApi.class);

        switch (view.getId()) {
            // Moments sharing goes through ShareDialog2, which hands its bitmap to
            // ShareBitmapCallback, and the sheet closes once the dialog is shown. If shareContent
            // has not arrived yet, only a toast asking to retry later appears.
            case R.id.cl_share_moment: {

                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                trackClick("微信朋友圈");
                if (shareContent != null) {
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog2(getActivity(), shareContent);
                        shareDialog.setShareDialogListener(bitmapCallback);
                    } else {
                        shareDialog.setShareContent(shareContent);
                    }
                    if (!shareDialog.isDialogShowing()) {
                        shareDialog.showDialog();
                    }
                    dismissAllowingStateLoss();
                } else {
                    ToastUtils.showToast("数据没有加载完，稍后重试");
                }
            }
            break;
            case R.id.cl_share_friend: {

                trackClick("微信好友");
                if (shareContent != null) {
                    // A new local ShareHelper with this fragment as its callback shares
                    // shareContent straight to WeChat friends, so the result still reaches
                    // onShareResult.
                    ShareHelper shareHelper = new ShareHelper(getActivity());
                    shareHelper.setShareCallback(this);
                    shareHelper.share(SHARE_MEDIA.WEIXIN, shareContent);
                    dismissAllowingStateLoss();
                } else {
                    ToastUtils.showToast("数据没有加载完，稍后重试");
                }
            }
            break;

            case R.id.cl_share_unlike: {

                trackClick("不感兴趣");
                // 点击不喜欢按钮跳出原因弹窗
                if (shortVideoItem != null) {
                    List<ItemData> list = UnLikeDialogFragment.getUnlikeReasons();
                    UnLikeDialogFragment unLikeDialogFragment = new UnLikeDialogFragment(shortVideoItem, (ArrayList<ItemData>) list, "取消");
                    unLikeDialogFragment.show(getActivity().getSupportFragmentManager(), "UnLikeDialogFragment");
                    // Unlike the other paths, this one closes the sheet with dismiss(), which does
                    // not allow state loss.
                    this.dismiss();
                }
            }
            break;
            case R.id.cl_share_like: {
                trackClick("喜欢");

                if (shortVideo != null) {
                    SVideoMark sVideoMark = new SVideoMark();
                    sVideoMark.setVideo_id(shortVideo.getSvideo_info().getVideo_id());
                    // cancel is true when the row is already liked. Tag 1 sends is_cancel 1 to
                    // unlike, and tag 0 sends 0 to like. The flag is passed into LikeCallback, so
                    // the tag changes only after the request succeeds.
                    boolean cancel = (int) mClShareLike.getTag() == 1;
                    sVideoMark.setIs_cancel(cancel ? 1 : 0);
                    RequestHelper.execute(replayApi.likeShortVideo(sVideoMark),
                            new LikeCallback(cancel).bindLifeCycle(getActivity()));

                }
            }
            break;
            case R.id.cl_share_collection: {

                trackClick("收藏");
                if (shortVideo != null) {
                    ShortVideoCollectPost shortVideoCollectPost = new ShortVideoCollectPost();
                    shortVideoCollectPost.setVideo_id(shortVideo.getSvideo_info().getVideo_id());
                    boolean cancel = (int) mClShareCollection.getTag() == 1;
                    // Same rule as for likes, but is_cancel is sent as the string "1" or "0".
                    shortVideoCollectPost.setIs_cancel(cancel ? "1" : "0");
                    RequestHelper.execute(replayApi.collectShortVideo(shortVideoCollectPost),
                            new CollectCallback(cancel).bindLifeCycle(getActivity()));
                }
            }
            break;

            case R.id.tv_share_cancel: {
                trackClick("取消");

                dismissAllowingStateLoss();
            }
            break;

            default:
                break;
        }
    }

    private void trackClick(String click_obj) {

    }


    /**
     * Receives the image that ShareDialog2 renders and shares it to WeChat Moments through the
     * fragment's shareHelper, so the result lands in onShareResult. Nothing happens if shareHelper
     * does not exist yet.
     */
    public class ShareBitmapCallback implements ShareDialog2.ShareDialogListener {

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            if (shareHelper != null) {
                shareHelper.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
            }
        }
    }

    private class ShareInfoCallback extends NetCallback<ShareContentBean> {
        @Override
        public void onSuccess(int what, ShareContentBean data) {
            onShareInfoLoaded(what, data);
        }

        /**
         * Stores the response first so the share buttons can use it. The status layout is hidden
         * only when both checks, on the title and on the status list, hold. Otherwise it shows the
         * title and statuses, replacing the text updateShareViews took from shortVideoShareInfo.
         */
        public void onShareInfoLoaded(int what, ShareContentBean data) {
            shareContent = data;
            // The view may already be unbound when this response arrives.
            if (mShareStatusLayout == null) {
                return;
            }

            if (e.a(data.getShareTitle()) && CollectionUtils.isEmpty(data.getStatusList())) {
                mShareStatusLayout.setVisibility(View.GONE);
            } else {
                mShareStatusLayout.setVisibility(View.VISIBLE);
                mShareStatusLayout.setInfo(data.getShareTitle());
                mShareStatusLayout.setStatus(data.getStatusList());
            }
        }

        @Override
        public void onFail(int what, Throwable e) {
            // A failure whose message contains only-if-cached gets a "network seems down" toast,
            // and other failures get the generic share error. If the layout is still bound, it is
            // hidden in both cases.
            if (e.getMessage() != null && e.getMessage().contains("only-if-cached")) {
                ToastUtils.showToast("网络好像断了");
            } else {
                ToastUtils.showShortRes(R.string.error_share);
            }
            if (mShareStatusLayout != null) {
                mShareStatusLayout.setVisibility(View.GONE);
            }
        }
    }

    private class LikeCallback extends NetCallback<EmptNetData> {
        /**
         * The cancel flag chosen at click time tells the success handler which state the server
         * accepted.
         */
        private final boolean cancel;

        LikeCallback(boolean cancel) {
            this.cancel = cancel;
        }

        @Override
        public void onSuccess(int what, EmptNetData data) {
            onLikeSuccess(what, data);
        }

        public void onLikeSuccess(int what, EmptNetData data) {
            // The tag is set to the state the request asked for, only after the server accepts, so
            // a failed request leaves both the state and the icon unchanged.
            if (mClShareLike != null && mClShareLike.getTag() != null && mClShareLike.getTag() instanceof Integer) {
                if (!cancel) {
                    mClShareLike.setTag(1);
                    ToastUtils.showToast("已喜欢");
                } else {
                    mClShareLike.setTag(0);
                    ToastUtils.showToast("已取消喜欢");
                }
            }

            // The broadcast goes out on every success, even when the view is already unbound, and
            // the sheet is dismissed in both cases.
            Intent like = new Intent("SHORT_VIDEO_LIKE");
            Bundle likeBundle = new Bundle();
            likeBundle.putString("video_id", shortVideo.getSvideo_info().getVideo_id());
            like.putExtras(likeBundle);
            BroadcastHelper.getInstance().sendBroadcast(like);

            // The icon is refreshed from the new tag before the sheet closes, while it is still
            // bound.
            if (mClShareLike != null) {
                updateShareViews();
            }
            dismissAllowingStateLoss();
        }

        @Override
        public void onFail(int what, Throwable e) {
            // A failure leaves the tag and the icon as they were and keeps the sheet open.
            ToastUtils.showToast("操作失败，请稍后重试");
        }
    }

    /**
     * Works like LikeCallback for the collection row. The tag update only checks that the row is
     * still bound, and collecting shows a long toast naming where collected videos are listed.
     */
    private class CollectCallback extends NetCallback<EmptNetData> {
        private final boolean cancel;

        CollectCallback(boolean cancel) {
            this.cancel = cancel;
        }

        @Override
        public void onSuccess(int what, EmptNetData data) {
            onCollectSuccess(what, data);
        }

        public void onCollectSuccess(int what, EmptNetData data) {
            // The tag is set only while the view is still bound.
            if (mClShareCollection != null) {
                if (!cancel) {
                    mClShareCollection.setTag(1);
                    ToastUtils.showLongToast("可在“我的”-“我的收藏”中找到已收藏的视频内容");
                } else {
                    mClShareCollection.setTag(0);
                    ToastUtils.showToast("已取消收藏");
                }
            }

            Intent collect = new Intent("SHORT_VIDEO_COLLECT");
            Bundle bundle = new Bundle();
            bundle.putString("video_id", shortVideo.getSvideo_info().getVideo_id());
            collect.putExtras(bundle);
            BroadcastHelper.getInstance().sendBroadcast(collect);

            if (mClShareCollection != null) {
                updateShareViews();
            }
            dismissAllowingStateLoss();
        }

        @Override
        public void onFail(int what, Throwable e) {
            // As with likes, a failed collect leaves the state unchanged and the sheet open.
            ToastUtils.showToast("操作失败，请稍后重试");
        }
    }
}
