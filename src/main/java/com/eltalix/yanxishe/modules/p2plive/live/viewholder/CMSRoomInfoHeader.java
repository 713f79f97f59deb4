/*
 * Inflates a header view once in the constructor. Each bind writes the total audience count from
 * DlAudiencesData into its description text view as "共{0}人".
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.simplelist.interfaces.IListHeaderViewHolder;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudiencesData;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;

public class CMSRoomInfoHeader implements IListHeaderViewHolder<DlAudiencesData> {
    Context context;
    View view;

    TextView descView;
    public CMSRoomInfoHeader(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.ugclive_header_userlist_roominfo, null, false);
        descView = (TextView) view.findViewById(R.id.tv_room_desc);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bind(DlAudiencesData dlAudiencesData) {
        // A null bind keeps whatever text was shown before.
        if (dlAudiencesData == null) {
            return;
        }

        // If getTotal_cnt returns a number, MessageFormat applies locale grouping, so 1500 may
        // show as "共1,500人".
        String userDesc = "共{0}人";
        userDesc = MessageFormat.format(userDesc, dlAudiencesData.getTotal_cnt());

        descView.setText(userDesc);
    }
}
