/*
 * Keeps a list of bound IBizVm objects and fans out activity results, resume, pause, destroy and
 * network success or error events to each, in binding order. The list is created on first bind and
 * dropped on destroy; before any bind or after destroy every dispatch does nothing.
 */
package com.eltalix.yanxishe.base;

import android.content.Intent;

import com.eltalix.yanxishe.interfaces.IbizVmBinder;
import com.eltalix.yanxishe.widget.bizvm.IBizVm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BizVmManager implements IbizVmBinder {
    /**
     * Prefix for the duplicate-binding error message.
     */
    private final String TAG = "BizVmLifecycleManager";

    /**
     * Null until the first bindBizVm and again after onBizVmDestroy.
     */
    List<IBizVm> mbizVmList = null;

    public void onBizVmActivityResult(int requestCode, int resultCode, Intent data) {
        if (mbizVmList != null) {
            for (IBizVm mbizeVm : mbizVmList) {
                mbizeVm.onVmActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void onBizVmResume() {
        if (mbizVmList != null) {
            for (IBizVm mbizeVm : mbizVmList) {
                mbizeVm.onVmResume();
            }

        }

    }

    public void onBizVmPause() {
        if (mbizVmList != null) {
            for (IBizVm mbizeVm : mbizVmList) {
                mbizeVm.onVmPause();
            }

        }

    }

    public void onBizVmDestroy() {
        if (mbizVmList != null) {
            for (IBizVm mbizeVm : mbizVmList) {
                // After each view model is told to destroy, the list is cleared and nulled, so a
                // later bind starts a new list.
                mbizeVm.onDestroy();
            }
            mbizVmList.clear();
            mbizVmList = null;
        }

    }

    public void onBizRequestSuccess(String response, Map<String, String> head, String url, int requestId) {
        if (mbizVmList != null) {
            for (IBizVm mbizeVm : mbizVmList) {
                mbizeVm.onRequestSuccess(response, head, url, requestId);
            }
        }
    }

    public void onBizRequestError(String response, String url, int requestId) {
        if (mbizVmList != null) {
            for (IBizVm mbizeVm : mbizVmList) {
                mbizeVm.onRequestError(response, url, requestId);
            }
        }
    }

    @Override
    public void bindBizVm(IBizVm ibizeVm) {
        // Creates the list if needed, then rejects a duplicate, so the same view model is never
        // notified twice per event.
        enSureNotNull();
        enSureNotRepeat(ibizeVm);
        mbizVmList.add(ibizeVm);
    }

    private void enSureNotNull() {
        if (mbizVmList == null) {
            mbizVmList = new ArrayList<IBizVm>();
        }
    }

    private void enSureNotRepeat(IBizVm mbizeVm) {
        if (mbizVmList.contains(mbizeVm)) {
            // Duplicates are found with contains, so equals decides what counts as a repeat.
            throw new IllegalStateException(TAG + ":bizvm can not be repeat");
        }
    }
}
