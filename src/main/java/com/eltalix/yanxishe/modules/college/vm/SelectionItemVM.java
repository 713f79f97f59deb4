/*
 * Binds one answer option of an in-class question. setData picks a status icon and a text colour
 * from the option's status code, and shows option_desc and desc joined by "、". getStatusResourse
 * and getSelectionItemTextColor are pure lookups on the same status codes; the colour lookup is
 * public and static, so it can be called without a holder. Clicks on rl_root are reported through
 * the adapter set in the constructor.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItem;

import callback.DataCallback;

/**
 * @desc 随堂数据实例
 */
public class SelectionItemVM extends BaseViewHolder implements DataCallback<SelectionItem> {

    Context mContext;
    ImageView mImgStatus;
    TextView mTvSelectionItemText;

    public SelectionItemVM(View itemView, BaseQuickAdapter adapter) {
        super(itemView);
        mContext = itemView.getContext();
        setAdapter(adapter);
        initView();
    }

    public static com.eltalix.yanxishe.modules.college.vm.SelectionItemVM build(Context context, BaseQuickAdapter adapter, @LayoutRes int layout) {
        return new com.eltalix.yanxishe.modules.college.vm.SelectionItemVM(LayoutInflater.from(context).inflate(layout, null),adapter);
    }

    public void initView() {
        mImgStatus = itemView.findViewById(R.id.img_status);
        mTvSelectionItemText = itemView.findViewById(R.id.tv_selection_item_text);
    }

    @Override
    public void setData(SelectionItem data) {
        // A null item leaves the icon and text of the previous bind.
        if (null == data) {
            return;
        }
        addOnClickListener(R.id.rl_root);
        int resourceId = getStatusResourse(data.getStatus());
        // 0 means no icon for this status. A drawable is still set, but the view is INVISIBLE
        // rather than GONE, so it keeps its space and the text does not shift between statuses.
        if (0 == resourceId) {
            mImgStatus.setImageResource(R.drawable.bg_training_v3_selection_item_selected);
            mImgStatus.setVisibility(View.INVISIBLE);
        } else {
            mImgStatus.setImageResource(resourceId);
            mImgStatus.setVisibility(View.VISIBLE);
        }

        mTvSelectionItemText.setTextColor(getSelectionItemTextColor(data.getStatus()));
        // For example, option_desc "A" and desc "text" give "A、text".
        mTvSelectionItemText.setText(String.format("%s、%s", data.getOption_desc(), data.getDesc()));
    }

    //  0-跟随业务变化，1/4-选中的选项，2-未被选中的选项，3-正确选项，5-被选中的错误选项
    private static int getStatusResourse(int status) {
        // Returns 0 for status 0 and for any code outside 1 to 5, which setData treats as "hide
        // the icon". Statuses 1 and 4 map to different drawables.
        int selectionItemId;
        switch (status) {
            case 1: {//点击选中
                selectionItemId = R.drawable.bg_training_v3_selection_item_selected;
                break;
            }
            case 2: {//取消选中状态
                selectionItemId = R.drawable.bg_training_v3_selection_item_unselected;
                break;
            }
            case 3: {//正确选项
                selectionItemId = R.drawable.v_bg_training_v3_selection_item_right;
                break;
            }
            case 4: {
                selectionItemId = R.drawable.bg_training_v3_selection_item_result_unselected;
                break;
            }
            case 5: {//错误选项
                selectionItemId = R.drawable.v_bg_training_v3_selection_item_error;
                break;
            }
            default: {//跟随业务变化
                selectionItemId = 0;
                break;
            }
        }
        return selectionItemId;
    }


    //  0-跟随业务变化，1/4-选中的选项，2-未被选中的选项，3-正确选项，5-被选中的错误选项
    public static int getSelectionItemTextColor(int status) {
        int textColor;
        // Statuses 1, 3 and 4 share the gold colour and 5 gets red. 2, 0 and any unknown code fall
        // through to grey.
        switch (status) {
            case 1://点击
            case 3://正确选项
            case 4: {
                textColor = 0xFFD7AD76;
                break;
            }
            case 5: {//被选中的错误选项
                textColor = 0xFFDF6E6E;
                break;
            }
            case 2:        // 0-跟随业务变化，1/4-选中的选项，2-未被选中的选项，3-正确选项，5-被选中的错误选项
            default: {
                textColor = 0xFF666666;
                break;
            }
        }
        return textColor;
    }
}
