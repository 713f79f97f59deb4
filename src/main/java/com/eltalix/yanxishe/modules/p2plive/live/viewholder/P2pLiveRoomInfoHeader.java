/*
 * Builds a header for an audience list that shows a visited-count line and an optional filter
 * control. Everything is set up in the constructor: the count text is written once from the given
 * string, and the filter appears only when a listener is supplied. Filter changes pass through an
 * inner listener to the stored one, and bind does not change the view.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.simplelist.interfaces.IListHeaderViewHolder;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudiencesData;
import com.eltalix.yanxishe.modules.p2plive.live.weight.AbsLinearListFilter;
import com.eltalix.yanxishe.modules.p2plive.live.weight.UgcLinearListFilter;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;

public class P2pLiveRoomInfoHeader implements IListHeaderViewHolder<DlAudiencesData> {
    Context context;
    View view;

    TextView descView;
    String audienceCount;

    UgcLinearListFilter filter;
    AbsLinearListFilter.ListFilterChangeListener filterChangeListener;

    /**
     * audienceCount is a String, so MessageFormat inserts it unformatted. A null count shows as
     * "null人来过".
     */
    public P2pLiveRoomInfoHeader(Context context, String audienceCount,
                                 AbsLinearListFilter.ListFilterChangeListener filterChangeListener) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.ugclive_dl_header_roominfo, null, false);
        descView = (TextView) view.findViewById(R.id.tv_room_desc);
        filter = (UgcLinearListFilter) view.findViewById(R.id.filter_type);
        this.filterChangeListener = filterChangeListener;
        this.audienceCount = audienceCount;

        // A null listener hides the filter entirely. Otherwise the filter starts on Left and
        // forwards every change to the listener.
        if (filterChangeListener == null) {
            filter.setVisibility(View.GONE);
        } else {
            filter.setVisibility(View.VISIBLE);
            filter.setFilterType(AbsLinearListFilter.Filter.Left);
            filter.setFilterChangeListener(new AbsLinearListFilter.ListFilterChangeListener() {
                @Override
                public void onFileterParamsChange(AbsLinearListFilter.Filter filter) {
                    // Reads the stored field rather than the parameter; the field is always
                    // non-null in this branch because it was assigned above.
                    P2pLiveRoomInfoHeader.this.filterChangeListener.onFileterParamsChange(filter);
                }
            });
        }

        String userDesc = "{0}人来过";
        userDesc = MessageFormat.format(userDesc, audienceCount);
        descView.setText(userDesc);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Does nothing: the description comes only from the constructor's audienceCount, so later list
     * data does not update this header.
     */
    @Override
    public void bind(DlAudiencesData dlAudiencesData) {

    }
}
