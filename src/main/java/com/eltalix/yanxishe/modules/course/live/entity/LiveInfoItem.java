package com.eltalix.yanxishe.modules.course.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One module of a live's info page, as {@link LiveInfoData#getLocalModules()} flattens it: a module with images
 * becomes one row per image, the first of them heading the module.
 */
public class LiveInfoItem implements Serializable {
    private List<ImageInfo> images;
    /** The one image a flattened row shows. */
    private String imgUrl;
    /** The first row of the list. */
    private boolean firstItem;
    /** The first of a module's image rows. */
    private boolean moduleHead = true;

    public List<ImageInfo> getImages() {
        return images;
    }

    /** A row of this module; {@code moduleHead} says whether it is the module's first. */
    public LiveInfoItem cloneSelf(boolean moduleHead) {
        LiveInfoItem item = new LiveInfoItem();
        item.images = images;
        item.imgUrl = imgUrl;
        item.moduleHead = moduleHead;
        return item;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public static class ImageInfo implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
