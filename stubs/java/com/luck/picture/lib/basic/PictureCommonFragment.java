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
 * members a picker page overrides or calls under their shrunk names. c is the page loaded (from 1), d_3 the page's
 * media loader, e_3 the settings in force (PictureSelectionConfig.getInstance()); G0() the page's layout.
 * Selection: n0(media, isSelected) takes the item out when it is chosen (1), else adds it (0) unless the most are chosen
 * (-1: refused), then calls k1; A0() hands the selection to PictureSelectionConfig.onResultCallListener and leaves the page; c1() (and Y0())
 * leaves it with none, telling d1 it was cancelled (a host that shows the page in a panel closes the panel on that).
 * Capture: m1() a photo, p1() a video (n1() the photo after the camera permission, b1(kind) a host's camera handler's
 * kind, 2 video), through the system camera; an item it answers with goes to y0.
 * Permissions: P0(code, permissions) asks and then calls K0(permissions) with the answer; J0(permissions) is the denied
 * answer (K0 again); f1(show, permissions) marks a request under way.
 * Hooks a page overrides, which this base does not call itself but for k1 and y0: S0, Z0, a1, g1, k1, s1, y0, Z and a0
 * (the pages' stash of the process-wide callbacks); v1 (the album list), w1 (a loading delay) and z1 (a view's style)
 * have no work here.
 */
public abstract class PictureCommonFragment extends Fragment {

    private static final int REQUEST_PHOTO = 909;
    private static final int REQUEST_VIDEO = 910;

    protected int c = 1;
    protected MediaLoader d_3;
    protected PictureSelectionConfig e_3 = PictureSelectionConfig.getInstance();
    private boolean permissionRequestShown;

    public int G0() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        int layout = G0();
        return layout != 0 ? inflater.inflate(layout, container, false) : super.onCreateView(inflater, container, state);
    }

    public int n0(LocalMedia media, boolean isSelected) {
        if (isSelected) {
            SelectedManager.n().remove(media);
            k1(true, media);
            return 1;
        }
        int most = e_3.selectionMode == 1 ? 1 : e_3.maxSelectNum;
        if (SelectedManager.l() >= most) {
            return -1;
        }
        SelectedManager.c(media);
        k1(false, media);
        return 0;
    }

    public void A0() {
        if (PictureSelectionConfig.onResultCallListener != null) {
            PictureSelectionConfig.onResultCallListener.onResult(new ArrayList<>(SelectedManager.n()));
        }
        leave();
    }

    public void Y0() {
        c1();
    }

    public void c1() {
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

    public void b1(int kind) {
        if (kind == 2) {
            p1();
        } else {
            m1();
        }
    }

    public void m1() {
        capture(MediaStore.ACTION_IMAGE_CAPTURE, REQUEST_PHOTO);
    }

    public void p1() {
        capture(MediaStore.ACTION_VIDEO_CAPTURE, REQUEST_VIDEO);
    }

    public void n1() {
        m1();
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
            y0(new LocalMedia(uri.toString(), mimeType, 0, 0, 0));
        }
    }

    public void P0(int requestCode, String[] permissions) {
        PermissionUtils.getInstance().requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                K0(permissions);
            }

            @Override
            public void onDenied() {
                J0(permissions);
            }
        });
    }

    public void K0(String[] permissions) {
    }

    public void J0(String[] permissions) {
        K0(permissions);
    }

    public void f1(boolean show, String[] permissions) {
        permissionRequestShown = show;
        AnimationCallback.currentPermissions = permissions == null ? new String[]{} : permissions;
    }

    public void S0() {
    }

    public void Z0(LocalMedia currentMedia) {
    }

    public void a1() {
    }

    public void g1() {
    }

    public void k1(boolean isRefreshAll, LocalMedia currentMedia) {
    }

    public void s1(boolean isRefreshAll) {
    }

    public void y0(LocalMedia media) {
    }

    public void v1() {
    }

    public void w1(long delay) {
    }

    public void z1(View view) {
    }

    protected void Z() {
    }

    protected void a0() {
    }
}
