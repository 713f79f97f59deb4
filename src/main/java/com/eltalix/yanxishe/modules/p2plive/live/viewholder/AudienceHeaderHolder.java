/*
 * Renders a fixed header item with a visitor-count caption and an optional left/right filter bar.
 * The caption comes only from the constructor argument, and bind leaves the view unchanged. When a
 * listener is given, filter changes from the bar are forwarded to it through a wrapper.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudiencesData;
import com.eltalix.yanxishe.modules.p2plive.live.weight.AbsLinearListFilter;
import com.eltalix.yanxishe.modules.p2plive.live.weight.UgcLinearListFilter;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;

import listitem.core.NetListItemRenderer;

/**
 * @desc p2p DlLiveHeaderView
 */
public class AudienceHeaderHolder implements NetListItemRenderer<DlAudiencesData> {

    String visitorCountText;
    View rootView;
    Context context;
    UgcLinearListFilter filterView;
    TextView descView;
    AbsLinearListFilter.FilterChangeListener filterListener;
    public AudienceHeaderHolder(Context context,String visitorCount,AbsLinearListFilter.FilterChangeListener listener){
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.ugclive_dl_header_roominfo,null,false);
        descView = rootView.findViewById(R.id.tv_room_desc);
        filterView = rootView.findViewById(R.id.filter_type);
        this.filterListener = listener;
        visitorCountText = visitorCount;
        // A null listener hides the filter bar completely. The bar would ignore clicks anyway,
        // because AbsLinearListFilter drops taps when it has no change listener.
        if(listener == null){
            filterView.setVisibility(View.GONE);
        }else {
            filterView.setVisibility(View.VISIBLE);
            // This runs before the listener is attached and matches the bar's default of Left, so
            // it returns early and no callback fires during construction.
            filterView.setFilterType(AbsLinearListFilter.Filter.Left);
            filterView.setFilterChangeListener(new AbsLinearListFilter.FilterChangeListener() {
                @Override
                public void onFileterParamsChange(AbsLinearListFilter.Filter filter) {
                    filterListener.onFileterParamsChange(filter);
                }
            });
        }
        descView.setText(MessageFormat.format("{0}人来过",visitorCount));
    }

    @Override
    public View getItemView() {
        return rootView;
    }

    @Override
    public void bind(DlAudiencesData data) {
    }
}
