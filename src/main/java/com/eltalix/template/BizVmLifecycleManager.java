/*
 * Keeps an ordered list of BizVm objects and fans host lifecycle calls out to them: pause, resume
 * and activity results reach each bound vm in binding order, and destroyAll tears them down. The
 * list is created on the first bind and dropped by destroyAll, so every dispatch method returns
 * early while nothing has been bound, and a later bind starts a fresh list.
 */
package com.eltalix.template;

import android.content.Intent;

import galvenex.BizVm;
import galvenex.VmBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BizVmLifecycleManager implements VmBinder {

    private final String tag = BizVmLifecycleManager.class.getSimpleName();

    public void reportEvent(String categoryId, String event, int intValue) {

    }

    public void reportEventWithParams(String categoryId, Map<String, String> params, String event, int intValue) {
    }

    List<BizVm> bizVms = null;

    private void ensureBizVmList() {
        if (bizVms == null) {
            bizVms = new ArrayList<>();
        }
    }

    /**
     * Binding a vm already in the list, judged by its equals, throws IllegalStateException instead
     * of being ignored.
     */
    private void checkNotBound(BizVm bizVm) {
        if (bizVms.contains(bizVm)) {
            RuntimeException exception = new IllegalStateException(tag + ":bizvm can not be repeat");
            throw exception;
        }
    }

    @Override
    public void bindBizVm(BizVm bizVm) {
        ensureBizVmList();
        checkNotBound(bizVm);
        bizVms.add(bizVm);
    }

    @Override
    public void unBindBizVm(BizVm vm) {
        // Unbinding before any bind, a null vm or a vm not in the list is silently ignored.
        if (null == bizVms) {
            return;
        }
        if (null != vm) {
            if (bizVms.contains(vm)) {
                bizVms.remove(vm);
            }
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (bizVms == null) {
            return;
        }
        for (BizVm bizVm : bizVms) {
            bizVm.onVmActivityResult(requestCode, resultCode, data);
        }
    }

    public void destroyAll() {
        if (bizVms == null) {
            return;
        }
        // Destroys in reverse binding order, last bound first, and only then clears the list.
        for (int i = bizVms.size() - 1; i >= 0; i--) {
            bizVms.get(i).onDestroy();
        }
        bizVms.clear();
        bizVms = null;
    }

    public void dispatchPause() {
        if (bizVms == null) {
            return;
        }
        for (BizVm bizVm : bizVms) {
            bizVm.onVmPause();
        }
    }

    public void dispatchResume() {
        if (bizVms == null) {
            return;
        }
        for (BizVm bizVm : bizVms) {
            bizVm.onVmResume();
        }
    }
}
