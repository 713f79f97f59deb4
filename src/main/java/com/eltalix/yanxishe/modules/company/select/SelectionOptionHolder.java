/*
 * Binds one option row by mapping its status code and choice mode to a status icon, a text color
 * and a background. It shows the option label and the description joined by "、". The adapter
 * passed in receives clicks on the row's root view.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;

import callback.DataCallback;

/**
 * 训练营 选项
 */

public class SelectionOptionHolder extends BaseViewHolder implements DataCallback<SelectionItem> {
    Context mContext;
    View mViewRoot;
    ImageView mImgStatus;
    TextView mTvSelectionItemText;

    public SelectionOptionHolder(View view, BaseQuickAdapter adapter) {
        super(view);
        mContext = view.getContext();
        setAdapter(adapter);
        initView();
    }

    public static SelectionOptionHolder build(ViewGroup parent, BaseQuickAdapter adapter, @LayoutRes int layoutResId) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new SelectionOptionHolder(itemView, adapter);
    }

    // 返回0表示不显示状态图标
    private static int getStatusResourse(int status, boolean isMultipChoce) {
        // Status 2 shares the default branch, so any unlisted code shows the unchecked icon; 3 and
        // 5 use one icon for both choice modes, and 6 hides the icon.
        switch (status) {
            case 2:
            default:
                return isMultipChoce ? R.mipmap.company_ic_multi_select_uncheck : R.mipmap.company_ic_single_select_uncheck;
            case 1:
                return isMultipChoce ? R.mipmap.company_ic_multi_select_checked : R.mipmap.company_ic_single_select_checked;

            case 3:
                return R.mipmap.company_ic_select_right;
            case 5:
                return R.mipmap.company_ic_select_wrong;

            case 4:
                return isMultipChoce ? R.mipmap.company_ic_multi_select_lose : R.mipmap.company_ic_single_select_lose;
            case 6:
                return 0;
        }
    }

    public int getSelectionItemTextColor(int status) {
        int color;
        // Statuses 1, 5, and 3 together with 4 get fixed ARGB literals; every other status,
        // including 2 and 6, uses the grey color resource.
        switch (status) {
            case 1:
                color = 0xFFFF7801;
                break;
            case 5:
                color = 0xFFF04343;
                break;
            case 3:
            case 4:
                color = 0xFF4287FB;
                break;
            default:
                color = mContext.getResources().getColor(R.color.HD_grey01);
        }
        return color;
    }

    public void initView() {
        mViewRoot = getView(R.id.ll_root);
        mImgStatus = getView(R.id.img_status);
        mTvSelectionItemText = getView(R.id.tv_selection_item_text);
    }

    @Override
    public void setData(SelectionItem data) {
        if (data == null) {
            return;
        }

        // Registered on every bind so that the adapter's child click callback fires for this row's
        // root.
        addOnClickListener(R.id.rl_root);

        int statusIcon = getStatusResourse(data.getStatus(), data.isMultipleChoice());
        // INVISIBLE rather than GONE keeps the icon's space, so the text lines up with rows that
        // do show an icon.
        if (statusIcon == 0) {
            mImgStatus.setImageResource(R.drawable.company_bg_traincamp_v3_selection_item_selected);
            mImgStatus.setVisibility(View.INVISIBLE);
        } else {
            mImgStatus.setImageResource(statusIcon);
            mImgStatus.setVisibility(View.VISIBLE);
        }
        mTvSelectionItemText.setTextColor(getSelectionItemTextColor(data.getStatus()));
        // e.g. option_desc "A" and desc "text" render as "A、text".
        mTvSelectionItemText.setText(String.format("%s、%s", data.getOption_desc(), data.getDesc()));

        // Only status 1 or 2 on a question's last option gets the alternate background; every
        // other status or position uses the plain one.
        if ((2 == data.getStatus() || 1 == data.getStatus()) && data.isLastestOptionInSeletions()) {
            mViewRoot.setBackgroundResource(R.drawable.shape_cr_hd_white_br_r4_bl_r4);
        } else {
            mViewRoot.setBackgroundResource(R.drawable.shape_cr_hd_white);
        }
    }
}
