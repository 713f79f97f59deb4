/*
 * Binds an apply button in a list row: setData puts the entry's button text on the TextView found
 * by initView and sets a click handler that routes to the entry's page URL through ARouter.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity.ExcellentClassmateList;


public class ApplyExcellentClassmateHolder extends AbsBaseMultiViewHolder<ExcellentClassmateList.WantShow> {

    private TextView mTvApply;

    public ApplyExcellentClassmateHolder(View view, IBaseMultiCallBack iBaseMultiCallBack) {
        super(view, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        // initView must run before setData, which uses this field without a null check.
        mTvApply = getView(R.id.tv_apply);
    }

    @Override
    public void setData(ExcellentClassmateList.WantShow data) {
        final ExcellentClassmateList.WantShow wantShow = data;
        mTvApply.setText(wantShow.getBtn_text());
        mTvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at tap time from the captured entry; a null or empty URL makes
                // the tap do nothing.
                if (!TextUtils.isEmpty(wantShow.getPage_url())) {
                    ARouter.getInstance().build(Uri.parse(wantShow.getPage_url())).navigation(mContext);
                }
            }
        });
    }
}
