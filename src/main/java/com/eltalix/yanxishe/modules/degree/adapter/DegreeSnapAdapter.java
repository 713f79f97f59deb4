/*
 * Binds degree cards into a list that uses one of three layouts, chosen by each item's type: 1 is
 * not started, 3 is in progress and 2 is finished. convert fills in the credit and name texts,
 * then hands off to bindDegreeState. bindDegreeState switches on the holder's view type, so the
 * label image, progress bar and logo always match the layout that was inflated. The adapter also
 * registers as a snap listener, but it ignores snap events.
 */
package com.eltalix.yanxishe.modules.degree.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.eltalix.yanxishe.modules.degree.entity.local.DegreeCardBean;
import com.eltalix.yanxishe.person.R;

import java.util.List;

public class DegreeSnapAdapter extends BaseMultiItemQuickAdapter<DegreeCardBean.CardBean, BaseViewHolder> implements GravitySnapHelper.SnapListener {
    public DegreeSnapAdapter(List<DegreeCardBean.CardBean> data) {
        super(data);
        // The type numbers here must match the case labels in bindDegreeState. Type 1 uses cart3,
        // 3 uses cart2 and 2 uses cart1.
        addItemType(1, R.layout.person_item_degree_cart3);
        addItemType(3, R.layout.person_item_degree_cart2);
        addItemType(2, R.layout.person_item_degree_cart1);
    }

    /**
     * Snap positions are received but nothing is done with them.
     */
    @Override
    public void onSnap(int position) {

    }

    @Override
    protected void convert(BaseViewHolder helper, DegreeCardBean.CardBean item) {
        // The maximum credit is shown with a unit suffix, so a creditMax of 20 shows "20学分".
        helper.setText(R.id.tv_credit_num,item.getCreditMax()+"学分");
        helper.setText(R.id.tv_degree_count,item.getDegreeName());
        bindDegreeState(helper,item);
    }

    private void bindDegreeState(BaseViewHolder helper,DegreeCardBean.CardBean item){
        // The arrow is reset on every bind because holders are recycled. Doctor cards hide it, and
        // a reused holder would otherwise keep it hidden for a bachelor or master card.
        helper.setVisible(R.id.iv_degree_next, true);
        helper.setText(R.id.tv_degree_action, item.getDegree_state_desc());

        switch (helper.getItemViewType()) {
            // not started
            case 1:
                helper.setImageResource(R.id.iv_degree_label, R.mipmap.person_ic_degree_label_nor);
                helper.setMax(R.id.progress_degree, item.getCreditMax());
                // A not-started card shows an empty bar until total credit goes past the minimum.
                // With min 10, a total of 10 gives 0, while a total of 12 gives 12 out of
                // creditMax.
                if (item.getTotalCredit() <= item.getCreditMin()) {
                    helper.setProgress(R.id.progress_degree, 0);
                } else {
                    helper.setProgress(R.id.progress_degree, item.getTotalCredit());
                }
                // A degree type other than these three leaves the logo image as the layout or an
                // earlier bind set it.
                if ("bachelor".equals(item.getDegreeType())) {
                    helper.setImageResource(R.id.iv_degree_logo,R.mipmap.person_ic_bachelor_nor);
                } else if ("master".equals(item.getDegreeType())) {
                    helper.setImageResource(R.id.iv_degree_logo,R.mipmap.person_ic_master_nor);
                } else if ("doctor".equals(item.getDegreeType())) {
                    helper.setImageResource(R.id.iv_degree_logo,R.mipmap.person_ic_doctor_nor);
                    // INVISIBLE hides the arrow but keeps its space, so the card layout does not
                    // shift.
                    helper.getView(R.id.iv_degree_next).setVisibility(View.INVISIBLE);
                }
                break;
            // in progress
            case 3:
                helper.setImageResource(R.id.iv_degree_label, R.mipmap.person_ic_degree_label_ing);
                helper.setMax(R.id.progress_degree, item.getCreditMax());
                // In progress, the raw total is shown with no minimum threshold.
                helper.setProgress(R.id.progress_degree, item.getTotalCredit());
                if ("bachelor".equals(item.getDegreeType())) {
                    helper.setImageResource(R.id.iv_degree_logo,R.mipmap.person_ic_bachelor_ing);
                } else if ("master".equals(item.getDegreeType())) {
                    helper.setImageResource(R.id.iv_degree_logo,R.mipmap.person_ic_master_ing);
                } else if ("doctor".equals(item.getDegreeType())) {
                    helper.setImageResource(R.id.iv_degree_logo,R.mipmap.person_ic_doctor_ing);
                    helper.getView(R.id.iv_degree_next).setVisibility(View.INVISIBLE);
                }
                break;
            // finished
            case 2:
                helper.setImageResource(R.id.iv_degree_label, R.mipmap.person_ic_degree_label_ed);
                // A finished card always shows a full bar, 100 out of 100, whatever its credit
                // values are.
                helper.setMax(R.id.progress_degree, 100);
                helper.setProgress(R.id.progress_degree, 100);
                if ("bachelor".equals(item.getDegreeType())) {
                    helper.setImageResource(R.id.iv_degree_logo,R.mipmap.person_ic_bachelor_ed);
                } else if ("master".equals(item.getDegreeType())) {
                    helper.setImageResource(R.id.iv_degree_logo,R.mipmap.person_ic_master_ed);
                } else if ("doctor".equals(item.getDegreeType())) {
                    helper.setImageResource(R.id.iv_degree_logo,R.mipmap.person_ic_doctor_ed);
                    helper.getView(R.id.iv_degree_next).setVisibility(View.INVISIBLE);
                }
                break;
        }

    }
}
