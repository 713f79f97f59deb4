// Stand-in of Alipay mPaaS Nebula's AbsTitleView (see README): the base of a custom title bar. It holds
// the page the bar belongs to and the events a bar hands to it; the stand-in container opens no page
// (MPNebula.startUrl opens nothing), so the events go nowhere. resetTitleColor and setTitleTxtColor
// colour the main title.
package com.alipay.mobile.nebula.view;

import android.widget.TextView;

import com.alipay.mobile.h5container.api.H5Page;

public abstract class AbsTitleView implements H5TitleView {

    protected H5Page h5Page;

    protected void invokePageBackEvent() {
    }

    protected void invokePageCloseEvent() {
    }

    protected void invokeOptionClickEvent(int index, boolean fromMenu) {
    }

    protected void invokeTitleClickEvent() {
    }

    @Override
    public void resetTitleColor(int color) {
        setTitleTxtColor(color);
    }

    public void setTitleTxtColor(int color) {
        TextView title = getMainTitleView();
        if (title != null) {
            title.setTextColor(color);
        }
    }
}
