/*
 * Extends the comment edit dialog so that a user can attach a photo from the gallery or the
 * camera. A button tap first asks the callback whether images are allowed. It then hands a
 * GalleryPicker or CameraCapturer to the host activity's permission request, and that object's
 * onStart launches the system picker or camera. The result comes back through onActivityResult,
 * which turns it into a file path. processAndSendImage compresses that file on an I/O thread and
 * passes its path and size to the ImageSendListener on the main thread. The camera path relies on
 * cameraRequest still holding the file it created before launch.
 */
package com.eltalix.yanxishe.modules.discuss.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.trtc.live.BaseTrtcActivity;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.tools.ImageSizeUtils;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import app.common.StoragePaths;
import app.fileutil.FileUtils;
import callback.StateListener;
import image.ImageInfo2;

public class CommentRichEditDialog extends CommentEditDialog {

    /**
     * The two request codes must differ, because onActivityResult tells a gallery result from a
     * camera result only by comparing against these values.
     */
    final int pickRequestCode = 1;
    final int takePhotoRequestCode = 2;

    /**
     * Permission-driven launcher shared by both image sources. It holds the dialog only weakly, so
     * a pending request does not keep a dismissed dialog in memory. Every use re-checks
     * isDialogAlive before touching the dialog.
     */
    static abstract class BaseImageRequest implements StateListener {

        WeakReference<CommentRichEditDialog> dialogRef = null;

        /**
         * Set only by CameraCapturer before it launches the camera. It stays null for gallery
         * requests.
         */
        File photoFile = null;

        public BaseImageRequest(CommentRichEditDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        public File getPhotoFile() {
            return photoFile;
        }

        protected boolean isDialogAlive() {
            // Fails if the referent was collected or the fragment is no longer in a legal state.
            // Either way the caller must not start an activity from it.
            return dialogRef != null && dialogRef.get() != null && dialogRef.get().checkFragmentStateLegal();
        }

    }

    static class GalleryPicker extends BaseImageRequest {

        public GalleryPicker(CommentRichEditDialog dialog) {
            super(dialog);
        }

        @Override
        public void onStart() {
            if (!isDialogAlive()) {
                return;
            }

            try {
                dialogRef.get().startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), dialogRef.get().pickRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStop() {

        }

    }

    static class CameraCapturer extends BaseImageRequest {

        public CameraCapturer(CommentRichEditDialog dialog) {
            super(dialog);
        }

        @Override
        public void onStart() {
            if (!isDialogAlive()) {
                return;
            }

            try {
                photoFile = dialogRef.get().createOriginalImageFile();
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, EltaLixFileProvider.getUriForIntent(imageCaptureIntent, photoFile, true));
                dialogRef.get().startActivityForResult(imageCaptureIntent, dialogRef.get().takePhotoRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStop() {

        }
    }

    ImageView galleryButton;
    ImageView cameraButton;

    /**
     * cameraRequest must stay set until the camera result arrives, since it is the only place the
     * output file is remembered. Each new tap replaces it with a fresh request and file.
     */
    GalleryPicker galleryRequest;
    CameraCapturer cameraRequest;

    /**
     * Optional extension of the edit callback. When the dialog's callback implements it, the
     * callback can veto image sending and receives each prepared image.
     */
    public interface ImageSendListener extends EditDialogCallback {

        /**
         * Returning false blocks both buttons before any permission request or launch.
         */
        boolean canUserSendImg();

        /**
         * Shown as a toast when sending is refused. Null or empty text means the tap is silently
         * ignored.
         */
        String getImgSendPerDesc();

        /**
         * target is the dialog's targetId at the moment the image finishes processing. image
         * carries the final file path, width and height.
         */
        void onSendImage(int target, ImageInfo2 image);

    }

    /**
     * Allows sending by default. It refuses only when the callback is an ImageSendListener whose
     * canUserSendImg returns false, so callbacks without image support never block the buttons.
     */
    private boolean canSendImage() {
        if (callback instanceof EditDialogCallback && callback instanceof ImageSendListener) {
            ImageSendListener imgCallback = (ImageSendListener) callback;
            if (!imgCallback.canUserSendImg()) {
                String desc = imgCallback.getImgSendPerDesc();
                if (!TextUtils.isEmpty(desc)) {
                    ToastUtils.showShort(desc);
                }
                return false;
            }
        }

        return true;
    }

    @Override
    protected void initView(View view) {
        // The base view setup runs first so that the inherited text-editing views exist before the
        // image buttons are added.
        super.initView(view);
        galleryButton = (ImageView)view.findViewById(R.id.img_pic_from_gallery);
        cameraButton = (ImageView)view.findViewById(R.id.img_pic_from_canmera);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!canSendImage()) {
                    return;
                }

                // Storage permission is requested through AbsBaseActivity. If the host is not one,
                // or the fragment state is illegal, the tap does nothing.
                AbsBaseActivity activity = checkFragmentStateLegal(AbsBaseActivity.class);
                if (activity != null) {
                    galleryRequest = new GalleryPicker(CommentRichEditDialog.this);
                    activity.doRequestStoragePermission(galleryRequest);
                }
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!canSendImage()) {
                    return;
                }
                // The camera needs a BaseTrtcActivity host. While the user's own video is live the
                // camera is refused with a toast, and no permission request is made.
                BaseTrtcActivity activity = checkFragmentStateLegal(BaseTrtcActivity.class);
                if (activity != null) {
                    if (activity.isSelfVideoLiving()) {
                        ToastUtils.showShort("视频发言阶段,不可开启该功能");
                        return;
                    }
                    cameraRequest = new CameraCapturer(CommentRichEditDialog.this);
                    activity.doRequestCamraPermisson(cameraRequest);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The base dialog gets the result first. The image handling below runs only for RESULT_OK
        // with one of this class's two request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (!checkFragmentStateLegal()) {
            return;
        }

        if (Activity.RESULT_OK == resultCode) {
            //选择相册
            if (pickRequestCode == requestCode) {
                try {
                    // The picked image is decoded from its content URI and re-encoded into a
                    // timestamped .JPEG under the app directory. This gives processAndSendImage a
                    // real file path instead of a URI.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                    File mediaFile = FileUtils.createFile(StoragePaths.getAppDirectory() + System.currentTimeMillis() + ".JPEG");
                    if (FileUtils.compressBitmapToFile(mediaFile, bitmap) != null) {
                        processAndSendImage(mediaFile.getPath());
                    } else {
                        ToastUtils.showShortStatus("图片获取失败,请重试", ToastUtils.ToastStatus.ERROR);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShortStatus("图片获取失败,请重试", ToastUtils.ToastStatus.ERROR);
                }
            }
            else if (takePhotoRequestCode == requestCode) {
                //拍照
                if (cameraRequest != null && FileUtils.isValidFile(cameraRequest.getPhotoFile())) {
                    // The file path comes from the request that launched the camera, not from the
                    // result intent, because EXTRA_OUTPUT told the camera where to write.
                    File file = cameraRequest.getPhotoFile();
                    EltaLixLog.logVerboseFormat("CommentEditDialog", "REQUEST_CODE_TAKE_PHOTO:" + file.getAbsolutePath());
                    processAndSendImage(file.getAbsolutePath());
                } else {
                    ToastUtils.showShortStatus("图片获取失败,请重试", ToastUtils.ToastStatus.ERROR);
                }
            }
        }
    }

    /**
     * Compression and size reading run off the main thread via Schedulers.io(), and the result is
     * delivered on the main thread. The callable never returns null, because RxJava 2's
     * fromCallable treats null as an error. An empty ImageInfo2 stands for failure, and the
     * consumer's fileExists check routes it to the error toast instead of onSendImage.
     */
    @SuppressLint("CheckResult")
    private void processAndSendImage(final String path) {
        //在子线程中压缩图片
        Observable.fromCallable(new Callable<ImageInfo2>() {
            @Override
            public ImageInfo2 call() throws Exception {
                File mediaFileCompressed = compressImageFile(path);
                if (FileUtils.isValidFile(mediaFileCompressed)) {
                    ImageInfo2 temp = new ImageInfo2();
                    // imgSize is read as [width, height] from the file actually being sent, which
                    // may be the uncompressed original.
                    int[] imgSize = ImageSizeUtils.getImageSize(mediaFileCompressed.getAbsolutePath());
                    temp.setPath(mediaFileCompressed.getAbsolutePath());
                    temp.setWidth(imgSize[0]);
                    temp.setHeight(imgSize[1]);
                    return temp;
                } else {
                    return new ImageInfo2();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageInfo2>() {
                    @Override
                    public void accept(ImageInfo2 temp) throws Exception {
                        if (FileUtils.fileExists(temp.getPath())) {
                            if (callback instanceof EditDialogCallback && callback instanceof ImageSendListener) {
                                ((ImageSendListener) callback).onSendImage(targetId, temp);
                            }
                        } else {
                            ToastUtils.showShort("[错误码:-1]图片获取失败失败");
                        }
                    }
                });
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup ra, Bundle savedInstanceState) {
        // The layout must contain img_pic_from_gallery and img_pic_from_canmera, because initView
        // sets listeners on them without a null check.
        return inflater.inflate(R.layout.dialog_comment_rich_edit, null, false);
    }

    /**
     * @Description 压缩后的图片名称："时间戳+_eltalix"
     */
    protected File createEltalixImageFile() {
        // Both naming helpers use the same directory, and ensureDirectory returns it ready for
        // writing. Names carry a millisecond timestamp, so two calls within the same millisecond
        // produce the same path.
        String dirPath = StoragePaths.getVideoDirectory() + "message/image";

        String fileName = System.currentTimeMillis() + "_eltalix.JPEG";
        return new File(FileUtils.ensureDirectory(dirPath).getAbsolutePath() + File.separator + fileName);
    }

    /**
     * @Description 原始的图片名称："时间戳+_orignal"
     */
    protected File createOriginalImageFile() {
        // Called on the main thread just before the camera launches. The file itself is created by
        // the camera app writing to it.
        String dirPath = StoragePaths.getVideoDirectory() + "message/image";
        String fileName = System.currentTimeMillis() + "_orignal.JPEG";
        return new File(FileUtils.ensureDirectory(dirPath).getAbsolutePath() + File.separator + fileName);
    }


    /**
     * @return 返回压缩后的图片
     *
     * @Description 对较大的图片进行压缩
     */
    public File compressImageFile(String filePath) {

        // Files up to 1024 × 1500 = 1,536,000 bytes are returned as is, without any copy. Larger
        // ones are decoded, resized by ImageSizeUtils.compressBitmap and re-encoded as JPEG into a
        // new file, with quality falling as the input grows. For example, a 2,500,000-byte file is
        // above 2,048,000 but at most 3,072,000, so it is written at quality 70. Anything above
        // 5,120,000 bytes gets quality 40. Null means decoding, resizing or writing failed.
        File file = new File(filePath);
        long fileLength = FileUtils.getDirectorySize(file);
        int ratio = 1024;
        int quality = 0;

        if (fileLength <= ratio * 1500) {
            return file;
        }

        Bitmap bitmap = null;

        //获取resize图片
        bitmap = BitmapFactory.decodeFile(filePath);
        bitmap = ImageSizeUtils.compressBitmap(filePath, bitmap);


        // Only a File object is created here. Nothing is written to disk until the
        // FileOutputStream opens, so an early null return leaves no empty file behind.
        File file1 = createEltalixImageFile();

        if (bitmap == null) {
            return null;
        }

        try {

            FileOutputStream fos = new FileOutputStream(file1);

            if (fileLength <= ratio * 2 * 1000) {
                quality = 80;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            } else if (fileLength <= ratio * 3 * 1000) {
                quality = 70;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            } else if (fileLength <= ratio * 4 * 1000) {
                quality = 60;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            } else if (fileLength <= ratio * 5 * 1000) {
                quality = 50;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            } else {
                quality = 40;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            }

            fos.flush(); //强制性地将此输出流缓冲的字节写入底层流
            fos.close(); //关闭流
            // The bitmap is no longer needed once written, and recycling frees its pixel memory
            // right away instead of waiting for garbage collection.
            bitmap.recycle();

            return file1;

        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;

    }

}
