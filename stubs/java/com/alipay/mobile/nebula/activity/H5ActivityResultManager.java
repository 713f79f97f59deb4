// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.activity): H5ActivityResultManager, the
// container's list of result handlers (each activity result of an H5 page goes to every one of them).
package com.alipay.mobile.nebula.activity;

import java.util.ArrayList;
import java.util.List;

public class H5ActivityResultManager {

    private static final H5ActivityResultManager INSTANCE = new H5ActivityResultManager();

    private final List<OnH5ActivityResult> results = new ArrayList<>();

    public static H5ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public void put(OnH5ActivityResult result) {
        results.add(result);
    }

    public void remove(OnH5ActivityResult result) {
        results.remove(result);
    }
}
