/*
 * Shows one tab of the live list: it pages through the anchor's lives for the liveState taken from
 * its filter argument and wraps each item as a type-1 MineLiveModel. A camera tap on an item goes
 * through ICameraClickCallBack, which records the item and its live id, asks for image permissions
 * and opens a picker. onActivityResult sends the picked image to cropping and the cropped result
 * to savePhotoToLocal, which writes a JPEG and uploads it. On a successful upload the item's cover
 * is changed in place and the URL is posted with setCoverImage. PersonalLiveActivity calls
 * setBackFromLive so that the next onResume refreshes the list.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.modules.me.adapter.MineLiveAdapter;
import com.eltalix.yanxishe.modules.me.entity.MineLiveItem;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveAnchorNet;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveListNet;
import com.eltalix.yanxishe.modules.me.entity.post.SetCoverImgPost;
import com.eltalix.yanxishe.modules.me.model.MineLiveModel;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.ugclive.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.apply.api.AnchorApi;
import app.common.NetworkUtils;
import app.common.ScreenUtils;
import app.common.StoragePaths;
import app.fileutil.FileUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.model.FileUploadResult;
import app.permission.MediaPermissions;
import app.upload2.OssUploadFactory;
import app.uploadcallback.ProgressNotifier;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;

public class PersonalLiveFragment extends AbsBaseMultiFragment<MineLiveModel, MineLiveListNet, MineLiveAdapter> {

    /**
     * Argument key for the serialized filter that PersonalLiveActivity puts in the bundle.
     */
    static final String FILTER = "filter";
    private AnchorApi meService;
    /**
     * Filter value sent as the state to getAnchorLives; stays 0 when no filter argument is given.
     */
    private int liveState;
    private ICameraClickCallBack iCameraClickCallBack;
    private SetCoverImgCallback setCoverImgResult;
    /**
     * Request body filled in two steps: ICameraClickCallBack sets the live id before picking, and
     * handleAvatarResult sets the cover URL after upload.
     */
    private SetCoverImgPost setCoverImgPost;
    private File mAvatarFile;
    /**
     * Output URI returned by the cropper; read when the crop request comes back with RESULT_OK.
     */
    private Uri mCropOutPutUri;
    private int REQUEST_CHANGE_AVATAR = 1;
    private int CROP_REQUEST_CODE = 2;
    /**
     * Set by PersonalLiveActivity before it opens another page; read and cleared in onResume.
     */
    private boolean isBackFromLive = false;
    /**
     * True only when corlearning_plan_select was 0; it enables item taps and is copied onto every
     * loaded item.
     */
    private boolean isSytafenSelect = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            MineLiveAnchorNet.FilterList filterList = (MineLiveAnchorNet.FilterList) bundle.getSerializable(FILTER);
            // Defaults to 1 when missing, so selection mode stays off unless the activity passed
            // 0.
            int selectId = bundle.getInt("corlearning_plan_select", 1);
            isSytafenSelect = selectId == 0;
            if (filterList != null) {
                liveState = filterList.getValue();
            }
        }
        iCameraClickCallBack = new ICameraClickCallBack();
        setCoverImgResult = new SetCoverImgCallback();
        meService = HttpRestManager.getInstance().createService(AnchorApi.class);
        setCoverImgPost = new SetCoverImgPost();
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (isSytafenSelect) {
            // The tap listener is set only in selection mode, and it shows a message with the
            // tapped position.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    showMsg("选择第" + position + "个直播");
                }
            });
        }
    }

    @Override
    public ErrorData getErrorData() {
        return new ErrorData("暂无内容", "", R.mipmap.template_ic_page_empty);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(20))
                .color(getResources().getColor(R.color.grey04))
                .build();
    }

    @Override
    protected MineLiveAdapter getAdapter() {
        // The camera callback is handed to the adapter, which is where setOverImg gets called
        // from.
        return new MineLiveAdapter(iCameraClickCallBack);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    protected Flowable<HttpResult<MineLiveListNet>> observableProvider(int nextPage, String... var) {
        // liveState chooses which filter's lives the server returns for the requested page.
        return meService.getAnchorLives(liveState, nextPage);
    }

    @Override
    protected List<MineLiveModel> buildLoadItemData(MineLiveListNet mineLiveListNet) {
        // Wraps each live item as a type-1 model and stamps the selection flag onto the item
        // itself, so every row carries it; buildRefreshItemData builds the same list.
        List<MineLiveModel> modelList = new ArrayList<>();
        for (int i = 0; i < mineLiveListNet.getLive_list().size(); i++) {
            MineLiveModel itemModel = new MineLiveModel();
            itemModel.setType(1);
            MineLiveItem item = mineLiveListNet.getLive_list().get(i);
            item.setSytafenSelect(isSytafenSelect);
            itemModel.setMineLiveNet(item);
            modelList.add(itemModel);
        }
        return modelList;
    }

    @Override
    protected List<MineLiveModel> buildRefreshItemData(MineLiveListNet mineLiveListNet) {
        List<MineLiveModel> modelList = new ArrayList<>();
        for (int i = 0; i < mineLiveListNet.getLive_list().size(); i++) {
            MineLiveModel itemModel = new MineLiveModel();
            itemModel.setType(1);
            MineLiveItem item = mineLiveListNet.getLive_list().get(i);
            item.setSytafenSelect(isSytafenSelect);
            itemModel.setMineLiveNet(item);
            modelList.add(itemModel);
        }
        return modelList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is recognised by a non-null data URI, which goes to cropping.
        if (requestCode == REQUEST_CHANGE_AVATAR) {
            if (data != null) {
                Uri uri = data.getData();
                if (null != uri) {
                    routeToCrop(uri);
                }
            }
        } else if ((requestCode == CROP_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
            savePhotoToLocal(mCropOutPutUri);
        }
    }

    /**
     * Remembers the item whose cover is being changed, so handleAvatarResult can write the
     * uploaded URL back to it.
     */
    public class ICameraClickCallBack implements IBaseMultiCallBack {

        MineLiveItem data;

        public void setOverImg(MineLiveItem data) {
            this.data = data;
            selectAvatar();
            // The live id goes into setCoverImgPost here, so the later setCoverImage call targets
            // this item.
            setCoverImgPost.setSslive_id(String.valueOf(data.getSslive_id()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes once after the activity opened another page, then clears the flag so later
        // resumes do not reload.
        if (isBackFromLive) {
            refresh();
            isBackFromLive = false;
        }
    }

    void selectAvatar() {
        // Requests the image permissions with a storage rationale; the picker opens only if all
        // are granted, and otherwise a toast reports the denial.
        PermissionBuilderFactory.INSTANCE.forFragment(this).permissions(MediaPermissions.getImagePermissions()).rationale(getString(R.string.permission_storage_tip), true)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Intent intent;
                        // Below API 19 a generic content picker limited to images is used; from 19
                        // on, the gallery picker over external image storage.
                        if (Build.VERSION.SDK_INT < 19) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        } else {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, REQUEST_CHANGE_AVATAR);
                    } else {
                        ToastUtils.showShortStatusRes(R.string.permission_pic_denie_tip, ToastUtils.ToastStatus.ERROR);
                    }
                    return null;
                });
    }

    private void routeToCrop(Uri uri) {
        // The crop target is 80 dp converted to pixels.
        int size = ScreenUtils.getInstance().dpToPx(80);
        try {
            mCropOutPutUri = EltaLixFileProvider.cropImageWithFragment(uri,
                    CROP_REQUEST_CODE, size, (Activity) mContext, this);
        } catch (Exception e) {
            e.printStackTrace();
            savePhotoToLocal(uri);
        }
    }

    /**
     * Decodes the image, writes it as a compressed JPEG named by the current millisecond time
     * under the video directory, and uploads it. A null compress result skips the upload, and an
     * IOException or OutOfMemoryError is only printed.
     */
    private void savePhotoToLocal(Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        ContentResolver resolver = mContext.getContentResolver();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, imageUri);
            mAvatarFile = FileUtils.createFile(StoragePaths.getVideoDirectory() + System.currentTimeMillis() + ".JPEG");
            File compressBitmapFile = FileUtils.compressBitmapToFile(mAvatarFile, bitmap);
            if (compressBitmapFile != null) {
                postPicToServer(mAvatarFile);
            }
        } catch (OutOfMemoryError | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops with a message when offline. Otherwise it shows loading and starts an upload task that
     * reports to AvatarResultCallback; if the task does not start, loading is hidden here.
     */
    private void postPicToServer(File file) {
        if (!NetworkUtils.isNetworkConnected()) {
            showMsg("上传图片失败,请检查网络");
            return;
        }
        showLoading(true);
        PersonalLiveFragment.AvatarResultCallback callback = new PersonalLiveFragment.AvatarResultCallback();
        boolean result = new OssUploadFactory().createTaskWithCallback(file, callback).start();
        if (!result) {
            hideLoadingProgress();
            showMsg("上传图片任务启动失败");
        }
    }

    /**
     * On success the new URL is shown at once on the stored item and the list is redrawn, then the
     * URL is saved on the server; if saving fails, SetCoverImgCallback refreshes so the list shows
     * the server's state again.
     */
    private void handleAvatarResult(FileUploadResult result) {
        if (result.isSucceed()) {
            String url = result.getUrl();
            if (iCameraClickCallBack.data != null) {
                iCameraClickCallBack.data.setCover_image(url);
                mAdapter.notifyDataSetChanged();
            }
            setCoverImgPost.setCover_image(url);
            HttpResultMerger.subscribeWithFlagAndCallback(meService.setCoverImage(setCoverImgPost)
                    , setCoverImgResult.bindLifeCycle(getActivity()), true);
        } else {
            ToastUtils.showShort("封面上传失败");
        }
    }

    void setBackFromLive(boolean backFromLive) {
        isBackFromLive = backFromLive;
    }

    /**
     * 上传头像回调
     */
    private class AvatarResultCallback extends ProgressNotifier {
        /**
         * Passes the upload result on, then hides the loading shown by postPicToServer.
         */
        @Override
        public void onChildChanged(FileUploadResult taskResult) {
            handleAvatarResult(taskResult);
            hideLoadingProgress();
        }
    }

    /**
     * Success needs no action because the cover is already shown; failure shows a toast and
     * reloads the list.
     */
    private class SetCoverImgCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData data) {

        }

        @Override
        public void onFail(int code, Throwable throwable) {
            ToastUtils.showShort("封面保存失败");
            refresh();
        }
    }
}
