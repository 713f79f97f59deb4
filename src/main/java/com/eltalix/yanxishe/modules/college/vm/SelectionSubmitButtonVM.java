/*
 * Binds a submit-button row for a BaseQuickAdapter list. The status from SelectionSubmitButton
 * chooses the button's background, text color and label. build inflates the layout and calls the
 * constructor. The constructor registers the adapter and finds tv_button through initView, so
 * setData can style it. setData also registers rl_root as a child-click id, so taps reach the
 * adapter's child-click listener and not this class.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionSubmitButton;

import callback.DataCallback;

/**
 * Desc: This is a view model used to show the submit button
 */
public class SelectionSubmitButtonVM extends BaseViewHolder implements DataCallback<SelectionSubmitButton> {
    Context mContext;
    TextView mTvButton;

    public SelectionSubmitButtonVM(View itemView, BaseQuickAdapter mAdapter) {
        super(itemView);
        this.mContext = itemView.getContext();
        setAdapter(mAdapter);
        initView();
    }

    /**
     * The layout is inflated with a null parent, so the layout_ attributes on the XML root are not
     * applied until the adapter attaches the view.
     */
    public static SelectionSubmitButtonVM build(Context context, BaseQuickAdapter mAdapter, @LayoutRes int id) {
        return new SelectionSubmitButtonVM(LayoutInflater.from(context).inflate(id, null), mAdapter);
    }


    /**
     * Maps status to a background drawable. Statuses 1 to 4 each have their own shape. Any other
     * value, such as 0 or 5, falls back to the same drawable as status 2.
     */
    private int getBackgroudDrawableResourse(int status) {
        switch (status) {
            case 1: {
                return R.drawable.shape_round_background_normal_v3;
            }
            case 2: {
                return R.drawable.shape_round_background_disable_v3;
            }
            case 3: {
                return R.drawable.shape_round_background_normal_complete_v3;

            }
            case 4: {
                return R.drawable.shape_round_background_normal_complete_nobingo_v3;
            }
            default: {
                return R.drawable.shape_round_background_disable_v3;
            }
        }
    }

    public void initView() {
        mTvButton = itemView.findViewById(R.id.tv_button);
    }

    @Override
    public void setData(SelectionSubmitButton data) {
        if (data == null) {
            return;
        }
        // This relies on setAdapter having run in the constructor, because addOnClickListener
        // reports clicks through the adapter.
        addOnClickListener(R.id.rl_root);
        mTvButton.setBackgroundResource(getBackgroudDrawableResourse(data.getStatus()));
        mTvButton.setTextColor(getTextColor(data.getStatus()));
        // Statuses 3 and 4 get the "查看解析" label. Every other status, including unknown ones, gets
        // "提交答案".
        mTvButton.setText(3 == data.getStatus() || 4 == data.getStatus() ? "查看解析" : "提交答案");
    }

    /**
     * Status 2 gets the opaque 0xffD7AD76 color. Every other status gets opaque white, which pairs
     * with the backgrounds chosen above.
     */
    private int getTextColor(int status) {
        if (status == 2) {
            return 0xffD7AD76;
        }
        return 0xffffffff;
    }

}
