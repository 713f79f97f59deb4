/*
 * Renders a list header item showing the total audience count from DlAudiencesData. The view is
 * inflated once in the constructor and reused, and bind only rewrites its text.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudiencesData;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;

import listitem.core.NetListItemRenderer;

/**
 * @desc p2p AudienceHeaderView
 */
public class AudienceCountHolder implements NetListItemRenderer<DlAudiencesData> {

    View rootView;
    Context context;
    TextView descView;
    public AudienceCountHolder(Context context){
        this.context = context;
        // Inflated with a null parent, so the layout's root parameters are not applied here; the
        // list hosting getItemView sets them.
        rootView = LayoutInflater.from(context).inflate(R.layout.ugclive_header_userlist_roominfo,null,false);
        descView = rootView.findViewById(R.id.tv_room_desc);
    }

    @Override
    public View getItemView() {
        return rootView;
    }

    @Override
    public void bind(DlAudiencesData data) {
        // A null payload leaves the previous text in place.
        if(data == null) return;
        descView.setText(MessageFormat.format("共{0}人",data.getTotal_cnt()));
    }
}
