/*
 * Banner settings holding image URLs, a height-to-width ratio and a radius of 10 that has no
 * setter. getImageSize scales the screen width by the ratio and truncates the result: width 1080
 * with ratio 0.33 gives 1080 by 356, and an unset ratio gives height 0.
 */
package com.eltalix.yanxishe.widget.banner;

import android.content.Context;

import com.eltalix.astonmartin.DisplayUtil;

import java.util.ArrayList;

public class BannerImage {
    private float ratio;
    private int radius = 10;
    private ArrayList<String> images;

    public float getRatio() {
        return ratio;
    }

    public int[] getImageSize(Context context){
        int width = DisplayUtil.getInstance().getScreenWidth(context);
        int height = (int)(width * ratio);
        return new int[]{width,height};
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getRadius() {
        return radius;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
