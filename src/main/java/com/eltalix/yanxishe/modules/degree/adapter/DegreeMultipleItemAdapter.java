/*
 * Shows degree cards in a list with two layouts chosen by each item's type. Type 1 is a join card
 * whose icon and button text depend on the sku mode ("yxs" or "cxy"). Type 2 shows total credits,
 * the degree name, the credit tips and a status badge with a logo. convert runs for each bound
 * row: it first sets the background and click target that both layouts share, then branches on the
 * view type. Type 2 hands off to setDegreeIcon, which picks label, colour and logo from sku mode,
 * degree state and degree type.
 */
package com.eltalix.yanxishe.modules.degree.adapter;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.degree.entity.net.DegreeTypeBean;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

public class DegreeMultipleItemAdapter extends BaseMultiItemQuickAdapter<DegreeTypeBean.CardListBean, BaseViewHolder> {

    /**
     * BaseMultiItemQuickAdapter takes each row's layout from the bean's item type, so beans must
     * report 1 or 2 to get the layouts registered here.
     */
    public DegreeMultipleItemAdapter(List<DegreeTypeBean.CardListBean> data, Context context) {
        super(data);
        // The context is kept in the inherited mContext because convert and setDegreeIcon use it
        // for resource colours and for StringUtils.getSpannable.
        this.mContext = context;
        addItemType(1, R.layout.item_degree_card_nor);
        addItemType(2, R.layout.item_degree_card_join);
    }


    @Override
    protected void convert(BaseViewHolder helper, DegreeTypeBean.CardListBean item) {

        // This lookup runs before the view-type switch, so both layouts must contain
        // fl_dissertation_bg or the bind fails for that type.
        ConstraintLayout frameLayout;
        frameLayout = helper.getView(R.id.fl_dissertation_bg);
        frameLayout.setBackground(ResUtils.getDrawable(R.drawable
                .vector_bg_degre_card_tab));

        // Registered for every row whatever its type, so clicks on tv_degree_join reach the
        // adapter's item-child click callback.
        helper.addOnClickListener(R.id.tv_degree_join);

        switch (helper.getItemViewType()) {
            case 1:
                // Only "yxs" and "cxy" are handled; any other sku mode sets neither icon nor
                // button text, leaving whatever the layout or a previously bound row left there.
                if ("yxs".equals(item.getSku_mode())) {
                    helper.setImageResource(R.id.iv_un_name, R.mipmap.ic_un_name_yxs);
                    helper.setText(R.id.btn_degree_join, "加入研习社");
                } else if ("cxy".equals(item.getSku_mode())) {
                    helper.setImageResource(R.id.iv_un_name, R.mipmap.ic_un_name_cxy);
                    helper.setText(R.id.btn_degree_join, "加入创新院");
                }
                break;
            case 2:
                // Appending "" turns the int into a String, so the CharSequence overload of
                // setText runs instead of the one that reads the number as a string resource id.
                helper.setText(R.id.tv_degree_num, item.getTotal_credits() + "");
                helper.setText(R.id.tv_degree_name, item.getDegree_name());
                helper.setText(R.id.tv_degree_name, item.getDegree_name());
                // Credit tips are styled with two theme colours; when getSpannable gives null, the
                // plain tips text is shown instead.
                SpannableStringBuilder spannableStringBuilder = StringUtils.getSpannable(
                        item.getCredit_tips(), R.color.c23_themes_color, R.color.c07_themes_color,
                        mContext);
                if (spannableStringBuilder != null) {
                    helper.setText(R.id.tv_degree_info, spannableStringBuilder);
                } else {
                    helper.setText(R.id.tv_degree_info, item.getCredit_tips());
                }
                setDegreeIcon(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Sku mode picks the icon and the family of logos. Degree state picks the badge text, badge
     * colour and logo variant ("not_open" → nor, "studying"/"has_expired" → ing, "achieve" → ed).
     * Degree type maps to an index (bachelor 0, master 1, doctor 2). index starts at -1, so an
     * unmatched type sets no logo at all. A null degree type throws NullPointerException at the
     * String switch. Other states leave the badge untouched.
     */
    private void setDegreeIcon(BaseViewHolder helper, DegreeTypeBean.CardListBean item) {
        String degreeState;
        int index = -1;
        if ("yxs".equals(item.getSku_mode())) {
            helper.setImageResource(R.id.iv_un_name, R.mipmap.ic_un_yxs);
            degreeState = item.getDegree_state();
            TextView textview = (TextView) helper.getView(R.id.tv_degree_status);
            if ("not_open".equals(degreeState)) {
                textview.setText("未开始");
                textview.setBackgroundColor(mContext.getResources().getColor(R.color.c08_themes_color));

                // Example: a "master" card in state "not_open" gets index 1 and so ic_master_nor.
                switch (item.getDegree_type()) {
                    case "bachelor":
                        index = 0;
                        break;
                    case "master":
                        index = 1;
                        break;
                    case "doctor":
                        index = 2;
                        break;
                }

                switch (index) {
                    case 0:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap
                                .ic_bachelor_nor);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap
                                .ic_master_nor);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap
                                .ic_doctor_nor);
                        break;
                }
            } else if ("studying".equals(degreeState) || "has_expired".equals(degreeState)) {
                if ("studying".equals(degreeState)) {
                    textview.setText("攻读中");
                    textview.setBackgroundColor(mContext.getResources().getColor(R.color.c15_themes_color));
                } else {
                    textview.setText("已休学");
                    textview.setBackgroundColor(mContext.getResources().getColor(R.color.c08_themes_color));
                }

                switch (item.getDegree_type()) {
                    case "bachelor":
                        index = 0;
                        break;
                    case "master":
                        index = 1;
                        break;
                    case "doctor":
                        index = 2;
                        break;
                }

                switch (index) {
                    case 0:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap
                                .ic_bachelor_ing);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap
                                .ic_master_ing);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap.ic_doctor_ing);
                        break;
                }
            } else if ("achieve".equals(degreeState)) {
                textview.setText("已获得");
                textview.setBackgroundColor(mContext.getResources().getColor(R.color.c23_themes_color));
                switch (item.getDegree_type()) {
                    case "bachelor":
                        index = 0;
                        break;
                    case "master":
                        index = 1;
                        break;
                    case "doctor":
                        index = 2;
                        break;
                }
                switch (index) {
                    case 0:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap
                                .ic_bachelor_ed);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap.ic_master_ed);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap.ic_doctor_ed);
                        break;
                }
            }
        }
        // A separate if rather than else-if. Since a sku mode equals at most one of the two
        // strings, at most one block runs.
        if ("cxy".equals(item.getSku_mode())) {
            helper.setImageResource(R.id.iv_un_name, R.mipmap.ic_un_cxy);
            degreeState = item.getDegree_state();
            TextView textview = (TextView) helper.getView(R.id.tv_degree_status);
            // For "cxy" only bachelor maps to an index. A master or doctor card keeps index -1, so
            // its logo is not set.
            if ("not_open".equals(degreeState)) {
                textview.setText("未开始");
                textview.setBackgroundColor(mContext.getResources().getColor(R.color.c08_themes_color));

                switch (item.getDegree_type()) {
                    case "bachelor":
                        index = 0;
                        break;
                }

                switch (index) {
                    case 0:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap
                                .ic_bachelor_cxy_nor);
                        break;
                }
            } else if ("studying".equals(degreeState) || "has_expired".equals(degreeState)) {
                if ("studying".equals(degreeState)) {
                    textview.setText("攻读中");
                } else {
                    textview.setText("已休学");
                }
                // Unlike "yxs", both studying and expired "cxy" cards get the c15 colour.
                textview.setBackgroundColor(mContext.getResources().getColor(R.color.c15_themes_color));
                switch (item.getDegree_type()) {
                    case "bachelor":
                        index = 0;
                        break;
                }

                switch (index) {
                    case 0:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap
                                .ic_bachelor_cxy_ing);
                        break;
                }
            } else if ("achieve".equals(degreeState)) {
                textview.setText("已获得");
                textview.setBackgroundColor(mContext.getResources().getColor(R.color.c23_themes_color));
                switch (item.getDegree_type()) {
                    case "bachelor":
                        index = 0;
                        break;
                }
                switch (index) {
                    case 0:
                        helper.setImageResource(R.id.iv_degree_logo, R.mipmap.ic_bachelor_cxy_ed);
                        break;
                }
            }
        }
    }
}
