/*
 * Describes one guide-overlay step: it inflates the dl-room guide layout and returns fixed anchor,
 * fit-position and x/y offset values to the guide library's Component contract.
 */
package com.eltalix.yanxishe.modules.p2plive.live.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.modules.guideview.library.Component;
import com.eltalix.yanxishe.ugclive.R;

public class DLRoomGuideComponent implements Component {
    public DLRoomGuideComponent() {
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout's root parameters from the XML are not attached
        // to the returned view.
        View view = inflater.inflate(R.layout.ugclive_guide_p2plive_dlroom, null);
        return view;
    }

    @Override
    public int getAnchor() {
        return 1;
    }

    @Override
    public int getFitPosition() {
        return 48 ;
    }

    @Override
    public int getXOffset() {
        return 58;
    }

    @Override
    public int getYOffset() {
        return 5;
    }
}
