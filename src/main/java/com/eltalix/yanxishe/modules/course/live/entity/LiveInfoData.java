/*
 * Holds a live course's info modules from a network response and can expand them into one list
 * item per image. The list never pages further, because hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;
import java.util.List;

public class LiveInfoData extends BaseNetData {
    List<LiveInfoItem> modules;

    public List<LiveInfoItem> getModules() {
        return modules;
    }

    /**
     * Returns null when no modules are set. A module with no images passes through unchanged. A
     * module with three images becomes three clones, each taking one image URL, and only the first
     * is cloned with true.
     */
    public List<LiveInfoItem> getLocalModules() {
        if (modules == null) {
            return null;
        }
        List<LiveInfoItem> localModules = new ArrayList<>();
        for (LiveInfoItem module : modules) {
            List<LiveInfoItem.ImageInfo> images = module.getImages();
            if (CollectionUtils.isEmpty(images)) {
                localModules.add(module);
            } else {
                int index = 0;
                for (LiveInfoItem.ImageInfo info : images) {
                    LiveInfoItem cloneModule = module.cloneSelf(index == 0);
                    cloneModule.setImgUrl(info.getUrl());
                    localModules.add(cloneModule);
                    index ++;
                }
            }
        }
        // A single resulting item stays unflagged; only lists of two or more items mark their
        // first entry.
        if (localModules.size() > 1) {
            localModules.get(0).setFirstItem(true);
        }
        return localModules;
    }

    public void setModules(List<LiveInfoItem> modules) {
        this.modules = modules;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
