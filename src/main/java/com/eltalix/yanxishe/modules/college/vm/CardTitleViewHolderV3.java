/*
 * Binds a rich-content title element. initView finds the title text and root container once, and
 * sets letter spacing only on API 21 and later, where TextView.setLetterSpacing exists. Each
 * setData then sets the root's padding and the title text.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.local.RichElementTitle;

import callback.DataCallback;

import app.common.ScreenUtils;

    public class CardTitleViewHolderV3 extends BaseViewHolder implements DataCallback<RichElementTitle> {
        Context mContext;
        TextView tvTitleMark;
        RelativeLayout mRlRootView;

        public CardTitleViewHolderV3(View itemView,BaseQuickAdapter adapter) {
            super(itemView);
            setAdapter(adapter);
            mContext = itemView.getContext();
            initView();
        }

        public static com.eltalix.yanxishe.modules.college.vm.CardTitleViewHolderV3 build(Context context, @LayoutRes int layout,BaseQuickAdapter adapter) {
            return new com.eltalix.yanxishe.modules.college.vm.CardTitleViewHolderV3(LayoutInflater.from(context).inflate(layout, null),adapter);
        }

        public void initView() {
            tvTitleMark = itemView.findViewById(R.id.tv_title_mark);
            mRlRootView = itemView.findViewById(R.id.ll_root);
            if (Build.VERSION.SDK_INT >= 21) {
                tvTitleMark.setLetterSpacing(0.1f);
            }
        }

        @Override
        public void setData(RichElementTitle data) {
            if (null == data) {
                return;
            }
            // Padding is 25dp at the start, 29dp at the end and 0 at the bottom. The top padding
            // comes from the element's marginTop, or 15dp when that is 0, so a marginTop of 8
            // gives 8dp and 0 gives 15dp. Relative padding keeps start and end correct in
            // right-to-left layouts.
            mRlRootView.setPaddingRelative(ScreenUtils.getInstance().dp2px(25), ScreenUtils.getInstance().dp2px(0 == data.getMarginTop() ? 15 : data.getMarginTop()), ScreenUtils.getInstance().dp2px(29), 0);
            tvTitleMark.setText(data.getText());
        }
    }
