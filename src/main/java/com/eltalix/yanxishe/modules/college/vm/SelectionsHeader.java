/*
 * Provides a list header that inflates its layout once at construction and returns that same view
 * from getView. bind writes the selection data's preview text into the score view; null data is
 * ignored, leaving the previous text.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.simplelist.interfaces.IHeaderViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.SelectionsData;

public class SelectionsHeader implements IHeaderViewHolder<SelectionsData> {

    Context context;
    View headerView;

    TextView scoreView;

    public SelectionsHeader(Context context) {
        this.context = context;

        this.headerView = View.inflate(context, R.layout.cell_training_selections_header, null);

        scoreView  = (TextView) headerView.findViewById(R.id.tv_score);
    }


    @Override
    public View getView() {
        return headerView;
    }

    public void bind(SelectionsData selectionsData) {

        if (selectionsData == null) {
            return;
        }

        CharSequence txt = selectionsData.getTextForPreview();
        scoreView.setText(txt);
    }
}
