/*
 * Holds the parsed home response: page-level title, button label, route and aspect ratio, the user
 * tip, a carousel list and the list of sections. isListNotEmpty decides whether the response
 * counts as having content, and any one of three parts is enough for that.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.modules.innovation.alberel.BannerInfo;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.MultiCourseItem;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.UserTip;

import java.util.List;

public class AlberelHomeNetData extends AbsBaseMultiNetData implements BannerInfo {

    private String page_url;
    private String title;
    private String botton_title;
    private float aspect_ratio;
    private UserTip user_info;
    private List<Carousel> carousel_list;
    private List<MultiCourseItem> item_list;

    public float getAspect_ratio() {
        return aspect_ratio;
    }

    public String getBotton_title() {
        return botton_title;
    }

    public List<Carousel> getCarousel_list() {
        return carousel_list;
    }

    public List<MultiCourseItem> getItem_list() {
        return item_list;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getTitle() {
        return title;
    }

    public UserTip getUser_info() {
        return user_info;
    }

    @Override
    public boolean isListNotEmpty() {
        // Returns true when item_list has at least one section, or carousel_list has at least one
        // entry, or user_info is present, and a null list counts the same as an empty one. For
        // example, item_list empty, carousel_list null and user_info set gives true, while all
        // three null or empty gives false.
        if ((item_list != null && item_list.size() > 0) ||
            (carousel_list != null && carousel_list.size() > 0) ||
            (user_info != null)) {
            return true;
        }
        return false;
    }

    public void setAspect_ratio(float aspect_ratio) {
        this.aspect_ratio = aspect_ratio;
    }

    public void setBotton_title(String botton_title) {
        this.botton_title = botton_title;
    }

    public void setCarousel_list(List<Carousel> carousel_list) {
        this.carousel_list = carousel_list;
    }

    public void setItem_list(List<MultiCourseItem> item_list) {
        this.item_list = item_list;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_info(UserTip user_info) {
        this.user_info = user_info;
    }
}
