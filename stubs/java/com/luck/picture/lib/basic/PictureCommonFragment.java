package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.SelectedManager;

import java.util.ArrayList;

import loader.MediaLoader;
import permissions.AnimationCallback;
import permissions.PermissionCallback;
import permissions.PermissionUtils;

/**
 * Stand-in of PictureSelector's picker page base (com.luck.picture.lib.basic.PictureCommonFragment; see README), with the
 * members a picker page overrides or calls (c, d_3, e_3, g1, Z and a0 under their shrunk names). c is the page loaded
 * (from 1), d_3 the page's media loader, e_3 the settings in force (PictureSelectionConfig.getInstance());
 * getResourceId() the page's layout.
 * Selection: confirmSelect(media, isSelected) takes the item out when it is chosen (1), else adds it (0) unless the most
 * are chosen (-1: refused), then calls onSelectedChange; dispatchTransformResult() hands the selection to
 * PictureSelectionConfig.onResultCallListener and leaves the page; onKeyBackFragmentFinish() (and
 * onExitPictureSelector()) leaves it with none, telling onResultCallListener it was cancelled (a host that shows the page
 * in a panel closes the panel on that).
 * Capture: openImageCamera() a photo, openVideoCamera() a video (openSelectedCamera() the photo after the camera
 * permission, onInterceptCameraEvent(kind) a host's camera handler's kind, 2 video), through the system camera; an item
 * it answers with goes to dispatchCameraMediaResult.
 * Permissions: onApplyPermissionsEvent(code, permissions) asks and then calls handlePermissionSettingResult(permissions)
 * with the answer; handlePermissionDenied(permissions) is the denied answer (handlePermissionSettingResult again);
 * onPermissionExplainEvent(show, permissions) marks a request under way.
 * Hooks a page overrides, which this base does not call itself but for onSelectedChange and dispatchCameraMediaResult:
 * onCheckOriginalChange, onFixedSelectedChange, onFragmentResume, g1, onSelectedChange,
 * sendChangeSubSelectPositionEvent, dispatchCameraMediaResult, Z and a0 (the pages' stash of the process-wide
 * callbacks); sendSelectedOriginalChangeEvent (the original-image switch), setEnterAnimationDuration (a loading delay)
 * and setRootViewKeyListener (a view's key handling) have no work here.
 */
public abstract class PictureCommonFragment extends Fragment {

    private static final int REQUEST_PHOTO = 909;
    private static final int REQUEST_VIDEO = 910;

    protected int c = 1;
    protected MediaLoader d_3;
    protected PictureSelectionConfig e_3 = PictureSelectionConfig.getInstance();
    private boolean permissionRequestShown;

    public int getResourceId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        int layout = getResourceId();
        return layout != 0 ? inflater.inflate(layout, container, false) : super.onCreateView(inflater, container, state);
    }

    public int confirmSelect(LocalMedia media, boolean isSelected) {
        if (isSelected) {
            SelectedManager.n().remove(media);
            onSelectedChange(true, media);
            return 1;
        }
        int most = e_3.selectionMode == 1 ? 1 : e_3.maxSelectNum;
        if (SelectedManager.l() >= most) {
            return -1;
        }
        SelectedManager.c(media);
        onSelectedChange(false, media);
        return 0;
    }

    public void dispatchTransformResult() {
        if (PictureSelectionConfig.onResultCallListener != null) {
            PictureSelectionConfig.onResultCallListener.onResult(new ArrayList<>(SelectedManager.n()));
        }
        leave();
    }

    public void onExitPictureSelector() {
        onKeyBackFragmentFinish();
    }

    public void onKeyBackFragmentFinish() {
        if (PictureSelectionConfig.onResultCallListener != null) {
            PictureSelectionConfig.onResultCallListener.onCancel();
        }
        leave();
    }

    private void leave() {
        if (isAdded() && !isRemoving() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public long E0() {
        return 0;
    }

    public void onInterceptCameraEvent(int kind) {
        if (kind == 2) {
            openVideoCamera();
        } else {
            openImageCamera();
        }
    }

    public void openImageCamera() {
        capture(MediaStore.ACTION_IMAGE_CAPTURE, REQUEST_PHOTO);
    }

    public void openVideoCamera() {
        capture(MediaStore.ACTION_VIDEO_CAPTURE, REQUEST_VIDEO);
    }

    public void openSelectedCamera() {
        openImageCamera();
    }

    private void capture(String action, int requestCode) {
        Intent intent = new Intent(action);
        if (getActivity() != null && intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_PHOTO || requestCode == REQUEST_VIDEO) && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String mimeType = requireContext().getContentResolver().getType(uri);
            if (mimeType == null) {
                mimeType = requestCode == REQUEST_VIDEO ? "video/mp4" : "image/jpeg";
            }
            dispatchCameraMediaResult(new LocalMedia(uri.toString(), mimeType, 0, 0, 0));
        }
    }

    public void onApplyPermissionsEvent(int requestCode, String[] permissions) {
        PermissionUtils.getInstance().requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                handlePermissionSettingResult(permissions);
            }

            @Override
            public void onDenied() {
                handlePermissionDenied(permissions);
            }
        });
    }

    public void handlePermissionSettingResult(String[] permissions) {
    }

    public void handlePermissionDenied(String[] permissions) {
        handlePermissionSettingResult(permissions);
    }

    public void onPermissionExplainEvent(boolean show, String[] permissions) {
        permissionRequestShown = show;
        AnimationCallback.currentPermissions = permissions == null ? new String[]{} : permissions;
    }

    public void onCheckOriginalChange() {
    }

    public void onFixedSelectedChange(LocalMedia currentMedia) {
    }

    public void onFragmentResume() {
    }

    public void g1() {
    }

    public void onSelectedChange(boolean isRefreshAll, LocalMedia currentMedia) {
    }

    public void sendChangeSubSelectPositionEvent(boolean isRefreshAll) {
    }

    public void dispatchCameraMediaResult(LocalMedia media) {
    }

    public void sendSelectedOriginalChangeEvent() {
    }

    public void setEnterAnimationDuration(long delay) {
    }

    public void setRootViewKeyListener(View view) {
    }

    protected void Z() {
    }

    protected void a0() {
    }
}
