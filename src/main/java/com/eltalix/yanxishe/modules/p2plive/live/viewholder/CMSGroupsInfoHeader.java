/*
 * Inflates a header view once in the constructor. Each bind writes a one-line summary of total
 * users and discussion rooms from DLGroupsData into its description text view.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.simplelist.interfaces.IListHeaderViewHolder;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLGroupsData;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;

public class CMSGroupsInfoHeader implements IListHeaderViewHolder<DLGroupsData> {
    Context context;
    View view;

    TextView descView;

    public CMSGroupsInfoHeader(Context context) {
        this.context = context;
        // Inflated without a parent, so the root has no layout parameters until it is attached to
        // a list.
        view = LayoutInflater.from(context).inflate(R.layout.ugclive_dl_header_groupinfo, null, false);
        descView = (TextView) view.findViewById(R.id.tv_room_desc);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bind(DLGroupsData dlGroupsData) {
        // A null bind leaves the previous text in place.
        if (dlGroupsData == null) {
            return;
        }

        // MessageFormat puts the user count in {0} and the room count in {1}. If the getters
        // return numbers, locale grouping applies, so 1234 users and 5 rooms may show as "1,234人
        // 5个讨论间".
        String userDesc = "{0}人 {1}个讨论间";

        descView.setText(MessageFormat.format(userDesc, dlGroupsData.getTotal_user_num(), dlGroupsData.getTotal_room_num()));
    }
}
