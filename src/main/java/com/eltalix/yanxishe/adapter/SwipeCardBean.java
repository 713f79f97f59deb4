package com.eltalix.yanxishe.adapter;

import android.content.ContentResolver;

import com.eltalix.yanxishe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures the golden-words pager (activity/StudyPlanSayingActivity) shows until the server's
 * golden words arrive: the plain placeholder picture, as a resource address the image loader reads.
 */
public class SwipeCardBean {

    public static List<String> initPicDatas() {
        List<String> pictures = new ArrayList<>();
        pictures.add(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + R.class.getPackage().getName() + "/" + R.mipmap.ic_default_white);
        return pictures;
    }
}
