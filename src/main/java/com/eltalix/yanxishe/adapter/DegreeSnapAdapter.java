/*
 * Shows degree cards in a snapping list and picks one of three card layouts by each bean's item
 * type: 1 for not yet studied, 3 for in progress and 2 for obtained. convert writes the maximum
 * credits and the degree name, then setYXSCartStutas sets the label image, the progress bar and
 * the degree logo for the card's state and degree type. The snap callback is implemented but does
 * nothing.
 */
package com.eltalix.yanxishe.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.degree.entity.local.DegreeCardBean;

import java.util.List;

/**
 * Description:岩小生学位卡片适配器
 */
public class DegreeSnapAdapter extends BaseMultiItemQuickAdapter<DegreeCardBean.CardBean,BaseViewHolder> implements GravitySnapHelper.SnapListener {



    public DegreeSnapAdapter(List<DegreeCardBean.CardBean> data) {
        super(data);

        // The type ids do not match the layout suffixes: type 1 uses cart3, type 3 uses cart2 and
        // type 2 uses cart1. The switch in setYXSCartStutas branches on these same ids.
        addItemType(1, R.layout.person_item_degree_cart3);
        addItemType(3, R.layout.person_item_degree_cart2);
        addItemType(2, R.layout.person_item_degree_cart1);
    }





    @Override
    protected void convert(BaseViewHolder holder, DegreeCardBean.CardBean date) {


        // Shows the card's maximum credits with a credit suffix, so 120 becomes "120学分".
        holder.setText(R.id.tv_credit_num,date.getCreditMax()+"学分");
        holder.setText(R.id.tv_degree_count,date.getDegreeName());
        setYXSCartStutas(holder, date);

    }

    @Override
    public void onSnap(int position) {
    }


    private void setYXSCartStutas(BaseViewHolder holder, DegreeCardBean.CardBean data){

        // The next arrow is made visible on every bind and is hidden again only for doctor cards.
        // Without this, a recycled holder would keep the arrow hidden from an earlier doctor card.
        holder.setVisible(R.id.iv_degree_next,true);
        holder.setText(R.id.tv_degree_action,data.getDegree_state_desc());

        switch (holder.getItemViewType()) {
            case 1:
                //未修读

                holder.setImageResource(R.id.iv_degree_label,R.mipmap.person_ic_degree_label_nor);

                holder.setMax(R.id.progress_degree,data.getCreditMax());

                // Progress is scaled to creditMax and stays at 0 until the total credits pass
                // creditMin. With a min of 20 and a max of 120, a total of 20 shows an empty bar,
                // and a total of 50 shows 50 of 120.
                if (data.getTotalCredit() <= data.getCreditMin()) {
                    holder.setProgress(R.id.progress_degree,0);
                }else{
                    holder.setProgress(R.id.progress_degree,data.getTotalCredit());
                }


                // The logo matches the state: _nor images for not yet studied, _ed for obtained
                // and _ing for in progress.
                if("bachelor".equals(data.getDegreeType())){
                    holder.setImageResource(R.id.iv_degree_logo,R.mipmap.ic_bachelor_nor);
                }else if("master".equals(data.getDegreeType())){
                    holder.setImageResource(R.id.iv_degree_logo,R.mipmap.ic_master_nor);
                }else if("doctor".equals(data.getDegreeType())){
                    holder.setImageResource(R.id.iv_degree_logo,R.mipmap.ic_doctor_nor);

                    holder.getView(R.id.iv_degree_next).setVisibility(View.INVISIBLE);
                }




                break;

            case 2:
                //已获得


                holder.setImageResource(R.id.iv_degree_label,R.mipmap.person_ic_degree_label_ed);

                // An obtained degree shows a full bar, using a fixed 100 of 100 instead of the
                // credit figures.
                holder.setMax(R.id.progress_degree,100);
                holder.setProgress(R.id.progress_degree,100);


                if("bachelor".equals(data.getDegreeType())){
                    holder.setImageResource(R.id.iv_degree_logo,R.mipmap.ic_bachelor_ed);
                }else if("master".equals(data.getDegreeType())){
                    holder.setImageResource(R.id.iv_degree_logo,R.mipmap.ic_master_ed);
                }else if("doctor".equals(data.getDegreeType())){
                    holder.setImageResource(R.id.iv_degree_logo,R.mipmap.ic_doctor_ed);

                    holder.getView(R.id.iv_degree_next).setVisibility(View.INVISIBLE);
                }


                break;

            case 3:

                //正在修读


                holder.setImageResource(R.id.iv_degree_label,R.mipmap.person_ic_degree_label_ing);

                // Unlike type 1, an in-progress card shows the total credits directly, with no
                // creditMin floor.
                holder.setMax(R.id.progress_degree,data.getCreditMax());
                holder.setProgress(R.id.progress_degree,data.getTotalCredit());



                if("bachelor".equals(data.getDegreeType())){
                    holder.setImageResource(R.id.iv_degree_logo,R.mipmap.ic_bachelor_ing);
                }else if("master".equals(data.getDegreeType())){
                    holder.setImageResource(R.id.iv_degree_logo,R.mipmap.ic_master_ing);
                }else if("doctor".equals(data.getDegreeType())){
                    holder.setImageResource(R.id.iv_degree_logo,R.mipmap.ic_doctor_ing);

                    holder.getView(R.id.iv_degree_next).setVisibility(View.INVISIBLE);
                }

                break;

            default:
                break;
        }
    }
}
