package com.eltalix.yanxishe.modules.course.content.entity.net;

import android.content.Context;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.Carousel;
import java.util.List;
import app.common.ScreenUtils;

/**
 * A page's carousel: its items, the height to width ratio of an image, the page margin left
 * and right in dp, and the page and tab it is shown on.
 */
public class CarouselNet extends BaseNetData {

    private String page_id;
    private String view_tab;
    private List<Carousel> carousel_list;
    private float aspect_ratio;
    private int marginScrentLR_dp;

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getView_tab() {
        return view_tab;
    }

    public void setView_tab(String view_tab) {
        this.view_tab = view_tab;
    }

    public List<Carousel> getCarousel_list() {
        return carousel_list;
    }

    public void setCarousel_list(List<Carousel> carousel_list) {
        this.carousel_list = carousel_list;
    }

    public float getAspect_ratio() {
        return aspect_ratio;
    }

    public void setAspect_ratio(float aspect_ratio) {
        this.aspect_ratio = aspect_ratio;
    }

    public void setMarginScrentLR_dp(int marginScrentLR_dp) {
        this.marginScrentLR_dp = marginScrentLR_dp;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /** Width and height in px of one image: the screen width less both margins. */
    public int[] getImageSize(Context context) {
        return getImageSize(context, 0, 0, 0, 0);
    }

    /**
     * The same with a padding in px around the image: the left and right padding narrow it too,
     * the height follows the ratio.
     */
    public int[] getImageSize(Context context, int left, int top, int right, int bottom) {
        int width = ScreenUtils.getInstance().getScreenWidth(context)
                - ScreenUtils.getInstance().dpToPx(marginScrentLR_dp) * 2 - left - right;
        return new int[]{width, (int) (width * aspect_ratio)};
    }
}
