/*
 * Renders the header cell of a selections list. It inflates its own layout once in the constructor
 * and exposes it through getItemView, and bind copies the data's preview text into the score view.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.SelectionsData;

import listitem.core.ListItemRenderer;

public class SelectionsHeaderHolder implements ListItemRenderer<SelectionsData> {
    View itemView;
    Context context;

    private TextView scoreView;

    public SelectionsHeaderHolder(Context context){
        this.context = context;
        itemView = View.inflate(context, R.layout.cell_training_selections_header,null);

        scoreView = itemView.findViewById(R.id.tv_score);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void bind(SelectionsData mSelectionsData){
        // A null item leaves the previous text in place.
        if(mSelectionsData == null){
            return;
        }

        scoreView.setText(mSelectionsData.getTextForPreview());
    }
}
