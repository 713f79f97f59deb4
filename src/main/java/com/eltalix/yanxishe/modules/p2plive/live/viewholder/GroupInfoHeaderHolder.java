/*
 * Renders the header above a discussion-group list, showing total user and room counts taken from
 * DLGroupsData.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.p2plive.live.entity.DLGroupsData;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;

import listitem.core.NetListItemRenderer;

public class GroupInfoHeaderHolder implements NetListItemRenderer<DLGroupsData> {

    Context context;
    View rootView;
    TextView roomDescView;

    public GroupInfoHeaderHolder(Context c){
        context = c;
        // Inflated once without a parent, so the same view is returned by every getItemView call.
        rootView = LayoutInflater.from(context).inflate(R.layout.ugclive_dl_header_groupinfo, null, false);
        roomDescView = rootView.findViewById(R.id.tv_room_desc);
    }

    @Override
    public View getItemView() {
        return rootView;
    }

    @Override
    public void bind(DLGroupsData dlGroupsData) {
        // Null data leaves the previous text in place.
        if(dlGroupsData == null)
            return;

        // MessageFormat formats numeric arguments with the default locale, so a count of 12345 may
        // appear with grouping as 12,345.
        roomDescView.setText(MessageFormat.format("{0}人 {1}个讨论间",
                dlGroupsData.getTotal_user_num(), dlGroupsData.getTotal_room_num()));
    }
}
