/*
 * Binds an item on the related-course base holder that adds an optional title and a content text.
 * The title is hidden unless its string is non-empty, while the content is set on every bind, even
 * when empty. initView must run before setData, which reads the views it looks up.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.StrawberryDynamicItem;

public class StrawberryDynamicHolder extends BaseRelatedCourseDynamicHolder<StrawberryDynamicItem> {

    private TextView mTvTitle;
    private TextView mTvAnswerContent;

    public StrawberryDynamicHolder(View view, IBaseMultiCallBack iBaseMultiCallBack) {
        super(view, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        super.initView();

        mTvTitle  = getView(R.id.tv_title);
        mTvAnswerContent  = getView(R.id.tv_answer_content);
    }

    @Override
    public void setData(StrawberryDynamicItem item) {
        super.setData(item);

        // Reset before the check, so a title from an earlier item doesn't stay visible when this
        // holder is bound again.
        mTvTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getTitle())){
            mTvTitle.setText(item.getTitle());
            mTvTitle.setVisibility(View.VISIBLE);
        }

        mTvAnswerContent.setText(item.getContent());
    }

    @Override
    protected String getContentType() {
        return "课程";
    }
}
