/*
 * Keeps an ordered list of bound IBizVm instances and passes host lifecycle calls (activity
 * results, pause, resume, destroy) on to each of them in turn. The list is created lazily on the
 * first bind and dropped on destroy, so every dispatch method does nothing before anything is
 * bound and after teardown.
 */
package com.eltalix.template;

import android.content.Intent;

import com.eltalix.template.bizvm.IBizVm;
import com.eltalix.template.bizvm.IbizVmBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BizVmManager implements IbizVmBinder {

    private final String tag = "BizVmLifecycleManager";

    /**
     * Null before the first bind and after destroy; membership checks go through equals via
     * contains.
     */
    List<IBizVm> vmList = null;



    private void ensureVmList(){
        if(vmList == null){
            vmList = new ArrayList<>();
        }
    }

    private void checkVmNotBound(IBizVm vm){
        if(vmList.contains(vm)){
            // Binding the same or an equal instance twice throws, so no vm gets callbacks twice.
            throw new IllegalStateException("BizVmLifecycleManager:bizvm can not be repeat");
        }
    }




    @Override
    public void bindBizVm(IBizVm vm) {
        ensureVmList();
        checkVmNotBound(vm);
        vmList.add(vm);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if(vmList == null){
            return;
        }
        for(IBizVm vm : vmList) {
            vm.onVmActivityResult( requestCode, resultCode, data);
        }
    }

    public void destroy() {
        if(vmList == null){
            return;
        }
        // destroy时反向注销
        for(int i = vmList.size()-1; i >=0; i--) {
            vmList.get(i).onDestroy();
        }
        vmList.clear();
        vmList = null;
    }

    public void pause() {
        if(vmList == null){
            return;
        }
        for(IBizVm vm : vmList) {
            vm.onVmPause();
        }
    }

    public void resume() {
        if(vmList == null){
            return;
        }
        for(IBizVm vm : vmList) {
            vm.onVmResume();
        }
    }


    public void reportEvent(String id, String id2, int value) {
    }

    public void reportEventWithParams(String id, Map<String, String> mapParams, String id2, int value) {
    }

    @Override
    public void unBindBizVm(IBizVm vm) {
        if(vmList == null){
            return;
        }
        // Unbinding null or a vm that was never bound is ignored.
        if(vm != null && vmList.contains(vm)){
            vmList.remove(vm);
        }
    }
}
