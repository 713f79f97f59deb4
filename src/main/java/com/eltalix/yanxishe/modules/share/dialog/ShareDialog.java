/*
 * Bottom-sheet dialog that shares content to WeChat friends or Moments, or as a poster. Factory
 * methods put the data type, source, ids, image URL or content into arguments. onViewCreated reads
 * them, builds the share helper and loader, wires the clicks, sets view visibility, and then
 * renders the given content or requests it. A click records the platform, channel and poster flag
 * and calls dispatchShare, which routes by data type. Types 1, 2, 4 and 9 may load content first
 * and share when it arrives, while 6, 7 and 8 share right away. shareToPlatform then picks a link,
 * an image URL, a captured card bitmap or a WeChat card from the content type and the chosen
 * platform.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.ViewCapture;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.share.ShareDataLoader;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.ShareNavigator;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.view.ShareStatusLayout;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 分享的Dialog
 */
public class ShareDialog extends BottomSheetDialogFragment {

    /**
     * Set only in setupBottomSheet, after the first layout pass following onStart.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Values the code routes on are 1, 2, 4, 6, 7, 8 and 9. A missing argument reads as 0, which
     * neither dispatchShare nor requestShareData handles.
     */
    @ShareDataType
    private int dataType;
    private int shareSource;
    private String dataId;
    /**
     * 分享的视频id
     */
    private String videoId;

    private String imageUrl;
    /**
     * Used only when there is no share content. It must be set before sharing for type 8, and
     * before onViewCreated if it is meant to hide the cards.
     */
    private Bitmap bitmap;
    @BindView(R.id.layout_custom_share_class)
    LinearLayout layoutClass;
    @BindView(R.id.layout_custom_share_wechat)
    LinearLayout layoutWeiXin;
    @BindView(R.id.layout_custom_share_friend)
    LinearLayout layoutFriend;
    @BindView(R.id.layout_custom_share_picture)
    LinearLayout layoutPicture;
    /**
     * 卡片型分享
     */
    @BindView(R.id.min_app_share)
    MinAppShareLayout mMinAppShare;

    @BindView(R.id.min_app_share_ugc)
    UgcShareLayout mUgcShare;

    /**
     * 分享外悬的单元格
     */
    @BindView(R.id.share_status)
    ShareStatusLayout mStatusLayout;

    /**
     * dialog分享的根布局
     */
    @BindView(R.id.cl_card_root)
    ConstraintLayout mClCardRootLayout;

    /**
     * 是否点击的海报分享
     */
    private boolean pictureShare = false;

    /**
     * Set only by the friend and Moments clicks; a poster click leaves the previous value in
     * place.
     */
    private SHARE_MEDIA shareMedia;

    private ShareContentBean shareContent;

    /**
     * Stored so a callback given before onViewCreated still reaches the helper created there.
     */
    private BaseShareActionHelper.ShareActionListener shareCallback;

    private ShareActionHelper shareHelper;

    /**
     * Non-null only between onCreateView and onDestroyView. ShareDataReceiver uses it to tell
     * whether the view still exists.
     */
    Unbinder unbinder;
    private ShareDataLoader shareDataLoader;

    private View rootView;

    /**
     * 1 for friends, 2 for Moments, 3 for poster. It is passed to clickListener by
     * shareToPlatform.
     */
    private int shareChannel;
    //页面来源
    private String pageFrom;
    private ShareClickListener clickListener;


    /**
     * Registers the listener told the channel after shareToPlatform runs; the poster path does not
     * call it.
     */
    public void setShareCallback(ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Source-only marker with no members, so it documents the int arguments without limiting their
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareDataType {

    }

    /**
     * Supplying the content lets refreshShare render it directly instead of fetching it.
     */
    public static ShareDialog newInstance(@ShareDataType int dataType, String dataId,ShareContentBean shareContentBean,String pageFrom,int shareSource) {
        ShareDialog instance = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("data_type", dataType);
        bundle.putInt("share_source", shareSource);
        bundle.putString("data_id", dataId);
        bundle.putSerializable("share_data_image_share_content", shareContentBean);
        bundle.putString("page_from", pageFrom);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * The video id is read back in onViewCreated and used by the type 4 load.
     */
    public static ShareDialog newVideoInstance(@ShareDataType int dataType, String dataId, String videoId, ShareContentBean shareContentBean,String pageFrom,int shareSource) {
        ShareDialog instance = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("data_type", dataType);
        bundle.putInt("share_source", shareSource);
        bundle.putString("data_id", dataId);
        bundle.putString("share_data_video_id", videoId);
        bundle.putSerializable("share_data_image_share_content", shareContentBean);
        bundle.putString("page_from", pageFrom);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * No content is passed, so refreshShare fetches it by id on view creation.
     */
    public static ShareDialog newIdInstance(@ShareDataType int dataType, String dataId, int shareSource) {
        ShareDialog instance = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("share_source", shareSource);
        bundle.putInt("data_type", dataType);
        bundle.putString("data_id", dataId);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * For type 7 this URL is shared as is. With no content it also hides the card and status
     * views.
     */
    public static ShareDialog newImageUrlInstance(@ShareDataType int dataType, String imageUrl, int shareSource) {
        ShareDialog instance = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("share_data_image_url", imageUrl);
        bundle.putInt("data_type", dataType);
        bundle.putInt("share_source", shareSource);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Type 8 has no branch in requestShareData, so nothing is fetched and sharing depends on
     * setBitmap.
     */
    public static ShareDialog newLocalImageInstance(int shareSource) {
        ShareDialog instance = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("data_type", 8);
        bundle.putInt("share_source", shareSource);
        instance.setArguments(bundle);
        return instance;
    }

    public void setCallback(BaseShareActionHelper.ShareActionListener shareCallback) {
        this.shareCallback = shareCallback;
        // The helper exists only after onViewCreated; before that, the stored callback is attached
        // there.
        if (shareHelper != null) {
            shareHelper.setListener(shareCallback);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment if it was already added, so showing again does not add it
            // twice. Any exception, such as committing after the state was saved, is printed and
            // the dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the styled BottomSheetDialog cannot be built, so the default dialog is
        // returned.
        if (getContext() == null) {return super.onCreateDialog(savedInstanceState);}
        return new BottomSheetDialog(getContext(), R.style.ShareBottomSheetStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The sheet container from the material library is made full height so the card layout
            // can use all of it.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View view = getView();
        // Posted so it runs after layout, when the parent's measured height is known.
        view.post(() -> setupBottomSheet(view, dialog));
    }

    private void setupBottomSheet(View view, Dialog dialog) {
        View parent = (View) view.getParent();
        // The behavior is found on the parent's CoordinatorLayout params, which the bottom-sheet
        // container holds.
        bottomSheetBehavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).getBehavior();
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet fully away closes the dialog instead of leaving an empty
                // dialog on screen.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // A peek height equal to the full measured height makes the sheet open fully rather than
        // partly collapsed.
        bottomSheetBehavior.setPeekHeight(parent.getMeasuredHeight());
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_share_card, container, false);
        // Binds the annotated views; every later method that touches them depends on this having
        // run.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the unbinder marks the view as gone for any load that is still pending.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Missing keys give 0 or null, depending on which factory method created the dialog.
        dataType = getArguments().getInt("data_type");
        shareSource = getArguments().getInt("share_source");
        dataId = getArguments().getString("data_id");
        imageUrl = getArguments().getString("share_data_image_url");
        shareContent = (ShareContentBean) getArguments().getSerializable("share_data_image_share_content");
        pageFrom = getArguments().getString("page_from");
        videoId = getArguments().getString("share_data_video_id");
        shareHelper = new ShareActionHelper(getActivity());
        shareHelper.setListener(shareCallback);
        shareDataLoader = new ShareDataLoader(getActivity());
        // Listeners first, then visibility from the arguments, then the content render or fetch,
        // which may change visibility again.
        bindClickListeners();
        updateViewVisibility();
        refreshShare();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        CallBackListener callBackListener = new CallBackListener();
        layoutWeiXin.setOnClickListener(callBackListener);
        layoutFriend.setOnClickListener(callBackListener);
        layoutClass.setOnClickListener(callBackListener);
        layoutPicture.setOnClickListener(callBackListener);
        mClCardRootLayout.setOnClickListener(callBackListener);
    }

    /**
     * 更新view的可见性
     */
    private void updateViewVisibility() {
        // 如果没有分享所需的内容且传入的内容不为empty, 不显示海报布局
        if(shareContent == null && ((bitmap != null) || (!TextUtils.isEmpty(imageUrl)))) {
            // Hides the card and status views for a plain bitmap or image-URL share with no
            // content.
            mMinAppShare.setVisibility(View.GONE);
            mUgcShare.setVisibility(View.GONE);
            mStatusLayout.setVisibility(View.GONE);
        }

        // 如果没有海报地址，不显示分享海报
        if (shareContent != null && shareContent.getShareInfo() != null) {
            // The poster button follows the poster URL only when share info exists; otherwise it
            // keeps the layout's default.
            if (!TextUtils.isEmpty(shareContent.getShareInfo().getPoster_url())) {
                layoutPicture.setVisibility(View.VISIBLE);
            } else {
                layoutPicture.setVisibility(View.GONE);
            }

            if (shareContent.getShareType() == ShareDataLoader.TYPE_MIN_APP
                || shareContent.getShareType() == ShareDataLoader.TYPE_UGC
            ) {
                // 如果dataType为9, 则去除dimensionRatio并显示ugc卡片
                if(9 == dataType) {
                    // Type 9 clears the root's ratio so the UGC card can set its own height.
                    ConstraintLayout.LayoutParams params =(ConstraintLayout.LayoutParams)mClCardRootLayout.getLayoutParams();
                    params.dimensionRatio = null;
                    mClCardRootLayout.setLayoutParams(params);

                    mUgcShare.setVisibility(View.VISIBLE);
                    mMinAppShare.setVisibility(View.GONE);
                }
                else {
                    mMinAppShare.setVisibility(View.VISIBLE);
                    mUgcShare.setVisibility(View.GONE);
                }
            }
            else {
                mMinAppShare.setVisibility(View.GONE);
                mUgcShare.setVisibility(View.GONE);
            }
        }
    }

    private void refreshShare() {
        if (shareContent != null) {
            updateContent();
        } else {
            // Request type 1 only loads and renders; sharing waits for a click.
            requestShareData(1);
        }
    }

    /**
     * Data types not listed, including 0 from a missing argument, do nothing on click.
     */
    private void dispatchShare() {
        switch (dataType) {
            case 1:
            case 2:
            case 4:
            case 9:
                // With no content yet, request type 2 makes the receiver share as soon as the data
                // arrives. The dialog stays open until then.
                if(shareContent == null) {
                    requestShareData(2);
                }
                else {
                    shareWithContent(shareContent);
                }
                break;
            case 6:
                // Uses the content if present, otherwise the bitmap. The dialog is dismissed even
                // if shareToPlatform only showed an error toast.
                shareToPlatform();
                dismiss();
                break;
            case 7:
                if (!TextUtils.isEmpty(imageUrl)) {
                    shareHelper.shareUrl(shareMedia, imageUrl);
                    dismiss();
                } else {
                    ToastUtils.show(getActivity().getResources().getString(R.string.error_share));
                }
                break;
            case 8:
                if (bitmap != null) {
                    shareToPlatform();
                    dismiss();
                } else {
                    ToastUtils.show(getActivity().getResources().getString(R.string.error_share));
                }
                break;
        }
    }

    private void shareWithContent(ShareContentBean data) {
        shareContent = data;
        // 如果点击的是海报分享
        if (pictureShare && shareContent != null) {
            ShareNavigator.startPosterShare(getActivity(), shareContent.getShareInfo(), dataId, pageFrom, shareSource);
            dismiss();
        } else {
            shareToPlatform();
        }
    }

    /**
     * Called by the receiver on the main flow; it replaces any earlier content before rendering.
     */
    private void onShareDataLoaded(ShareContentBean data) {
        shareContent = data;
        updateContent();
    }

    private void updateContent() {
        // Cards are shown only for mini-program or UGC content, with type 9 choosing the UGC card.
        // Each card loads its images again on every setData.
        if(shareContent != null && (shareContent.getShareType() == ShareDataLoader.TYPE_MIN_APP || shareContent.getShareType() == ShareDataLoader.TYPE_UGC)) {
            // 判断是否是ugc内容
            if(9 == dataType) {
                mUgcShare.setVisibility(View.VISIBLE);
                mUgcShare.setData(shareContent);
                mMinAppShare.setVisibility(View.GONE);
            }
            else {
                mUgcShare.setVisibility(View.GONE);
                mMinAppShare.setVisibility(View.VISIBLE);
                mMinAppShare.setData(shareContent);
            }
        }
        else {
            mMinAppShare.setVisibility(View.GONE);
            mUgcShare.setVisibility(View.GONE);
        }
        if(shareContent == null) {
            mStatusLayout.setVisibility(View.GONE);
            return;
        }
        // The status layout always gets the title and list, but it is only made visible when one
        // of them is non-empty. Otherwise it keeps its earlier visibility.
        mStatusLayout.setInfo(shareContent.getShareTitle());
        mStatusLayout.setStatus(shareContent.getStatusList());
        if(!TextUtils.isEmpty(shareContent.getShareTitle()) || !CollectionUtils.isEmpty(shareContent.getStatusList())) {
            mStatusLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取分享内容
     * @param shareContentRequestType 用来区分是单纯data加载还是分享内容加载
     */
    private void requestShareData(int shareContentRequestType) {
        // Each supported type uses its own loader overload. Types 6, 7 and 8 send no request, so a
        // type 2 request from them would never share.
        switch (dataType) {
            case 1:
                shareDataLoader.loadShareData(dataId, shareSource, new ShareDataReceiver(this, shareContentRequestType));
                break;
            case 2:
                shareDataLoader.loadShareData(dataId, new ShareDataReceiver(this,shareContentRequestType));
                break;
            case 9:
                shareDataLoader.loadUgcShareData(dataId, shareSource, new ShareDataReceiver(this, shareContentRequestType));
                break;
            case 4:
                shareDataLoader.loadShareData(dataId, videoId, shareSource, new ShareDataReceiver(this, shareContentRequestType));
                break;
        }
    }

    private void shareToPlatform() {
        if(shareContent != null) {
            // A link with no title is shared as a bare URL; with a title it is shared as a full
            // web page.
            if (shareContent.getShareType() == ShareDataLoader.TYPE_LINK) {
                BaseShare shareInfo = shareContent.getShareInfo();
                if (TextUtils.isEmpty(shareInfo.getTitle())) {
                    shareHelper.shareUrl(shareMedia, shareInfo.getUrl());
                } else {
                    shareHelper.shareWebPage(shareMedia, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getThumbnail(), shareInfo.getUrl());
                }
                dismiss();
            } else if (shareContent.getShareType() == ShareDataLoader.TYPE_IMAGE) {
                shareHelper.shareUrl(shareMedia, shareContent.getShareInfo().getUrl());
                dismiss();
            } else {
                // Card capture applies to Moments with a WeChat card, or to any UGC content. An
                // unloaded card gives a toast and leaves the dialog open.
                if ((shareContent.getWxShareCard() != null && shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE)
                    || shareContent.getShareType() == ShareDataLoader.TYPE_UGC
                ) {
                    if(9 == dataType) {
                        if(mUgcShare.isLoaded()) {
                            // Captures the card view as it is drawn, which is why its images must
                            // have finished loading first.
                            Bitmap bitmap = ViewCapture.capture(mUgcShare);
                            shareHelper.shareBitmap(shareMedia, bitmap);
                            dismiss();
                        }
                        else {
                            ToastUtils.show("数据没加载完，稍后再试");
                        }
                    }
                    else {
                        if (mMinAppShare.isLoaded()) {
                            Bitmap bitmap = ViewCapture.capture(mMinAppShare);
                            shareHelper.shareBitmap(shareMedia, bitmap);
                            dismiss();
                        }
                        else {
                            ToastUtils.show("数据没加载完，稍后再试");
                        }
                    }
                }

                // ugc内容不分享到微信好友
                if ((shareContent.getWxShareInfo() != null && shareMedia == SHARE_MEDIA.WEIXIN)
                    && shareContent.getShareType() != ShareDataLoader.TYPE_UGC
                ) {
                    shareHelper.shareWxCard(shareMedia, shareContent);
                    dismiss();
                }
            }

            // Called whenever content is present, whichever branch ran.
            if(clickListener != null){
                clickListener.onShareClicked(shareChannel);
            }
        } else {
            // Without content, the externally set bitmap is the only thing that can be shared.
            if (bitmap != null) {
                shareHelper.shareBitmap(shareMedia, bitmap);
                if(clickListener != null){
                    clickListener.onShareClicked(shareChannel);
                }
                dismiss();
            } else {
                ToastUtils.show(getActivity().getResources().getString(R.string.error_share));
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is closed on any configuration change rather than laid out again.
        dismiss();
    }

    /**
     * Static with a weak reference, so a pending load does not keep the dialog alive. A result
     * arriving after the dialog is collected or its view is destroyed is dropped.
     */
    private static class ShareDataReceiver implements ShareDataLoader.ShareDataCallback {
        /**
         * Weak, so a pending load does not keep the fragment reachable.
         */
        private WeakReference<ShareDialog> dialogRef;

        /**
         * 1 means render only, and 2 means render and then share.
         */
        private int shareContentRequestType;

        private ShareDataReceiver(ShareDialog dialog, int shareContentRequestType) {
            this.shareContentRequestType = shareContentRequestType;
            dialogRef = new WeakReference<>(dialog);
        }

        private ShareDialog getShareDialog() {
            return dialogRef != null ? dialogRef.get() : null;
        }

        @Override
        public void onShareData(ShareContentBean data) {
            ShareDialog dialog = getShareDialog();
            // A null unbinder means onDestroyView already ran, so the views the result would touch
            // are unbound.
            if (dialog == null || dialog.unbinder == null) {
                return;
            }
            dialog.onShareDataLoaded(data);

            // 如果是分享内容请求, 直接进行分享
            if(shareContentRequestType == 2) {
                // Runs after the render, so shareWithContent sees the same content that was just
                // shown.
                dialog.shareWithContent(data);
            }
        }
    }

    /**
     * 分享按钮的点击处理
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each share click sets the poster flag and channel before dispatching, because
            // dispatchShare and shareToPlatform read these fields.
            switch (v.getId()) {
                case R.id.layout_custom_share_wechat:
                    pictureShare = false;
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    shareChannel = 1;
                    dispatchShare();
                    break;
                case R.id.layout_custom_share_friend:
                    pictureShare = false;
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    shareChannel = 2;
                    dispatchShare();
                    break;
                case R.id.layout_custom_share_picture:
                    pictureShare = true;
                    shareChannel = 3;
                    dispatchShare();
                    break;
                case R.id.cl_card_root:
                    // Tapping the area around the card closes the dialog.
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Receives the channel number (1, 2 or 3) after shareToPlatform handles a share.
     */
    public interface ShareClickListener{
        void onShareClicked(int shareChannel);
    }
}
