/*
 * Row for a hidden short video. It shows fixed message text and a text button whose click asks the
 * callback, through reShowSVideo, to show the video again using its video id and list position.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.api.IKnowledge;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

public class ShortVideoHideHolder extends AbsBaseMultiViewHolder<ShortVideoItem> {

    private TextView mTextView;
    private TextView textContent;

    public ShortVideoHideHolder(View view, IBaseMultiCallBack callBack) {
        super(view, callBack);
    }

    @Override
    public void initView() {
        mTextView = getView(R.id.text_item_course_svideo_revocation);
        textContent = getView(R.id.text_item_course_svideo_hide);
    }

    @Override
    public void setData(ShortVideoItem item) {

        textContent.setText("我们将不再为您优先推荐该课程");

        // The listener is replaced on each bind and captures that bind's item, so a recycled row
        // acts on its current item.
        mTextView.setOnClickListener((v) -> {

            // Every link from the item to its video info must be present. The callback is cast to
            // IKnowledge, so it must implement that interface.
            if (mIBaseItemCallBack != null && item != null && item.getShortVideo() != null && item.getShortVideo().getSvideo_info() != null) {
                ((IKnowledge) mIBaseItemCallBack).reShowSVideo(item.getShortVideo().getSvideo_info().getVideo_id(), item.getPosition());
            }
        });
    }
}
