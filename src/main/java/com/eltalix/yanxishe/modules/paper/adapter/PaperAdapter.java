/*
 * Binds each paper entry to a list row. It picks colours, background and degree icon from one of
 * three display states: locked (non-zero locked, gray), finished (first theme colour, "ed" icons),
 * and any other state (second theme colour, "ing" icons). Within each state, paper_type 1, 2 or 3
 * picks the icon and the fixed title text. State-specific overrides then follow: blocked and
 * reply_unpass turn the first status line red, and rewriting spreads state_desc over two status
 * lines. The second status line is hidden first and is shown only for rewriting with at least two
 * parts.
 */
package com.eltalix.yanxishe.modules.paper.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.paper.bean.PaperBean;
import com.eltalix.yanxishe.person.R;

import java.util.List;

/**
 * The context is kept only to resolve colour resources, because setTextColor takes a colour value
 * rather than a resource id.
 */
public class PaperAdapter extends BaseQuickAdapter<PaperBean.PapersBean, BaseViewHolder> {
    private Context context;

    public PaperAdapter(Context context, int layoutResId, List<PaperBean.PapersBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperBean.PapersBean item) {
        // Rows are recycled, so the second status line is hidden up front. Otherwise a row that
        // once showed a rewriting item would keep it visible for the next item.
        helper.setGone(R.id.tv_continue2, true);
        // Registers the second status line for child clicks, so taps on it are reported through
        // the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_continue2);
        // Any non-zero locked value counts as locked, and only zero takes the unlocked branch.
        if (item.getLocked() != 0) {
            helper.setBackgroundRes(R.id.fl_dissertation_bg, R.color.color_bbbbbb);
            helper.setBackgroundRes(R.id.ll_dissertation_bg, R.drawable.stroke_corners_2dp_gray2_transparent);
            helper.setTextColor(R.id.tv_degree_detail, context.getResources().getColor(R.color.color_bbbbbb));
            helper.setTextColor(R.id.tv_continue1, context.getResources().getColor(R.color.color_bbbbbb));
            helper.setGone(R.id.tv_continue2, true);
            if (item.getPaper_type() == 1) {
                helper.setImageResource(R.id.iv_dissertation, R.mipmap.person_ic_bachelor_nor);
                helper.setText(R.id.tv_degree_detail, "示例书院创新举人学位论文");
            } else if (item.getPaper_type() == 2) {
                helper.setImageResource(R.id.iv_dissertation, R.mipmap.person_ic_master_nor);
                helper.setText(R.id.tv_degree_detail, "示例书院创新进士学位论文");
            } else if (item.getPaper_type() == 3) {
                helper.setImageResource(R.id.iv_dissertation, R.mipmap.person_ic_doctor_nor);
                helper.setText(R.id.tv_degree_detail, "示例书院创新翰林学位论文");
            }
        } else {
            helper.setBackgroundRes(R.id.ll_dissertation_bg, R.drawable.stroke_corners_2dp_gray_transparent);
            helper.setTextColor(R.id.tv_degree_detail, context.getResources().getColor(R.color.grey01));
            // TextUtils.equals accepts a null state, which then falls into the in-progress branch
            // below.
            if (TextUtils.equals(item.getState(), "finished")) {
                helper.setBackgroundRes(R.id.fl_dissertation_bg, R.color.c01_themes_color);
                helper.setTextColor(R.id.tv_continue1, context.getResources().getColor(R.color.c01_themes_color));
                helper.setGone(R.id.tv_continue2, true);
                if (item.getPaper_type() == 1) {
                    helper.setImageResource(R.id.iv_dissertation, R.mipmap.person_ic_bachelor_ed);
                    helper.setText(R.id.tv_degree_detail, "示例书院创新举人学位论文");
                } else if (item.getPaper_type() == 2) {
                    helper.setImageResource(R.id.iv_dissertation, R.mipmap.person_ic_master_ed);
                    helper.setText(R.id.tv_degree_detail, "示例书院创新进士学位论文");
                } else if (item.getPaper_type() == 3) {
                    helper.setImageResource(R.id.iv_dissertation, R.mipmap.person_ic_doctor_ed);
                    helper.setText(R.id.tv_degree_detail, "示例书院创新翰林学位论文");
                }
            } else {
                helper.setBackgroundRes(R.id.fl_dissertation_bg, R.color.c22_themes_color);
                helper.setTextColor(R.id.tv_continue1, context.getResources().getColor(R.color.c22_themes_color));
                helper.setTextColor(R.id.tv_continue2, context.getResources().getColor(R.color.c22_themes_color));
                if (item.getPaper_type() == 1) {
                    helper.setImageResource(R.id.iv_dissertation, R.mipmap.person_ic_bachelor_ing);
                    helper.setText(R.id.tv_degree_detail, "示例书院创新举人学位论文");
                } else if (item.getPaper_type() == 2) {
                    helper.setImageResource(R.id.iv_dissertation, R.mipmap.person_ic_master_ing);
                    helper.setText(R.id.tv_degree_detail, "示例书院创新进士学位论文");
                } else if (item.getPaper_type() == 3) {
                    helper.setImageResource(R.id.iv_dissertation, R.mipmap.person_ic_doctor_ing);
                    helper.setText(R.id.tv_degree_detail, "示例书院创新翰林学位论文");
                }
            }
        }
        // This runs after the state branches, so for these two states red replaces whichever
        // colour the first status line got above.
        if (TextUtils.equals(item.getState(), "blocked") || TextUtils.equals(item.getState(), "reply_unpass")) {
            helper.setTextColor(R.id.tv_continue1, context.getResources().getColor(R.color.c00_red));
        }
        // For "rewriting", state_desc holds "first;second". With "a;b;c", tv_continue1 shows "a",
        // tv_continue2 shows "b", and "c" is dropped. An empty or null desc clears tv_continue1.
        if (TextUtils.equals(item.getState(), "rewriting")) {
            String steteDesc = item.getState_desc();
            if (!TextUtils.isEmpty(steteDesc)) {
                String[] status = steteDesc.split(";");
                // A desc with no semicolon splits into a single part, so the second line stays
                // hidden.
                if (status.length > 1) {
                    helper.setText(R.id.tv_continue1, status[0]);
                    helper.setText(R.id.tv_continue2, status[1]);
                    helper.setVisible(R.id.tv_continue2, true);
                } else {
                    helper.setGone(R.id.tv_continue2, true);
                }
            } else {
                helper.setText(R.id.tv_continue1, steteDesc);
            }
        } else {
            // Every state other than rewriting shows the whole desc on the first line without
            // splitting, so "a;b" appears as written.
            helper.setText(R.id.tv_continue1, item.getState_desc());
            helper.setGone(R.id.tv_continue2, true);
        }

    }
}
