package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

/**
 * Stand-in of PictureSelector's page-load callback (see README): one page of items and whether another follows.
 */
public class OnQueryDataResultListener<T> {
    public void onComplete(ArrayList<T> result, boolean isHasNextPage) {
    }
}
