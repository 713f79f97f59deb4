package bannerkit;

import android.content.Context;

import app.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What a BannerView shows: the image urls, the height to width ratio of a page and the page's
 * horizontal margin in dp (a page is the screen width less both margins).
 */
public class BannerData {

    private List<String> urls = new ArrayList<>();

    private float aspectRatio;

    private float horizontalMargin;

    public List<String> getUrls() {
        return urls;
    }

    public void setImageUrls(List<String> urls) {
        this.urls = urls;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    /**
     * Width and height in px of one page's image.
     */
    public int[] getImageSize(Context context) {
        int width = ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dpToPx(horizontalMargin) * 2;
        return new int[]{width, (int) (width * aspectRatio)};
    }
}
