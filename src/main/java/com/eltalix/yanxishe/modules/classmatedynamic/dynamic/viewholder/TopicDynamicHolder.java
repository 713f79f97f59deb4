/*
 * Shows a topic item with exactly the layout logic of DiscussDynamicHolder, overriding only the
 * content-type label it reports.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;

public class TopicDynamicHolder extends DiscussDynamicHolder {

    public TopicDynamicHolder(View view, IBaseMultiCallBack iBaseMultiCallBack) {
        super(view, iBaseMultiCallBack);
    }

    @Override
    protected String getContentType() {
        return "话题";
    }
}
