/*
 * Callbacks for a submitted feedback entry and for chosen picture paths with a type code.
 */
package app.feedback;

import com.eltalix.yanxishe.modules.customer.entity.FeedBack;

import java.util.List;

public interface FeedBackListener {
    /**
     * 反馈提交
     */
    void onFeedBackSubmitted(FeedBack feedBack);

    /**
     * 图片选择
     */
    void onPicturesChosen(List<String> data, int type);
}
