// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.h5container.api): H5EventFilter, the actions a
// plugin asks to receive.
package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;

public class H5EventFilter {

    private final List<String> actions = new ArrayList<>();

    public void addAction(String action) {
        if (!actions.contains(action)) {
            actions.add(action);
        }
    }
}
