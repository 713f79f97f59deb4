/*
 * Wraps the response for a class listing as a list of ClassInfo; hasMoreData always returns false,
 * so the list is treated as a single page.
 */
package com.eltalix.yanxishe.modules.classs.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.classs.entity.ClassInfo;

import java.util.List;

public class ClassListNet extends BaseNetData {
    private List<ClassInfo> class_list;

    public List<ClassInfo> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ClassInfo> class_list) {
        this.class_list = class_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
