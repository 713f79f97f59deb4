/*
 * Bottom dialog offering three choices: take a photo, pick one from the gallery, or cancel. Both
 * photo paths go through the PickPictureKt crop helpers using the hosting activity. A non-null
 * result Uri is handed to the AvatarListener and the dialog closes, while a null result leaves it
 * open.
 */
package com.eltalix.yanxishe.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.tools.system.PickPictureKt;

import kotlin.Unit;

public class HDAvatarCheckDialog extends AbsBaseDialogFragment implements View.OnClickListener {

    public interface AvatarListener {
        void onObtainAvatar(Uri uri);
    }

    private AvatarListener avatarListener;
    private TextView tvTitle;
    private TextView tvCameraCheck;
    private TextView tvPhotoCheck;
    private TextView tvCancel;

    public void setAvatarListener(AvatarListener avatarListener) {
        this.avatarListener = avatarListener;
    }

    /**
     * 拍照
     */
    public void takeAvatarPhoto() {
        // requireActivity throws IllegalStateException if the dialog is no longer attached to an
        // activity.
        PickPictureKt.takePictureAndCrop(requireActivity(), 1.0f, this::onCameraPicked);
    }

    /**
     * 打开图库
     */
    void selectAvatar() {
        PickPictureKt.pickPictureAndCrop(requireActivity(), 1.0f, this::onAlbumPicked);
    }

    /**
     * Returns null for the Unit result that the Kotlin callback type requires.
     */
    private Unit onCameraPicked(Uri uri) {
        if (uri != null) {
            savePhotoToLocal(uri);
        }
        return null;
    }

    private Unit onAlbumPicked(Uri uri) {
        if (uri != null) {
            savePhotoToLocal(uri);
        }
        return null;
    }

    /**
     * 回调头像并关闭弹窗
     */
    private void savePhotoToLocal(Uri uri) {
        // Delivers the Uri without copying or storing it; the listener is optional, and the dialog
        // is dismissed whether or not one is set.
        if (uri == null) {
            return;
        }

        if (avatarListener != null) {
            avatarListener.onObtainAvatar(uri);
        }

        dismiss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        tvCameraCheck.setOnClickListener(this);
        tvPhotoCheck.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void initView(View rootView) {
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvCameraCheck = rootView.findViewById(R.id.tv_camera_check);
        tvPhotoCheck = rootView.findViewById(R.id.tv_photo_check);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
    }

    /**
     * Tells the base class to size the dialog to its content and to place it at the bottom of the
     * screen.
     */
    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the root tag are dropped and sizing is
        // left to the dialog window.
        return inflater.inflate(R.layout.dialog_avatar_obtain, null);
    }

    @Override
    public void onClick(View v) {
        // Only the three option views have this listener, so any other id falls through and does
        // nothing.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_camera_check) {
            takeAvatarPhoto();
        } else if (id == R.id.tv_photo_check) {
            selectAvatar();
        }
    }

}
