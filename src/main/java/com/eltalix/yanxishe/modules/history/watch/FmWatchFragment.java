/*
 * Reuses FmCollectFragment's radio list but points it at the user's listening history, with its
 * own empty-state text and image.
 */
package com.eltalix.yanxishe.modules.history.watch;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean;
import com.eltalix.yanxishe.modules.history.collect.FmCollectFragment;

import io.reactivex.Flowable;

/**
 * Description:电台观看记录fragment
 */
public class FmWatchFragment extends FmCollectFragment {

    @Override
    public ErrorData getErrorData() {
        return new ErrorData("暂无内容", R.mipmap.no_watch_history_default);
    }

    @Override
    protected Flowable<HttpResult<FmColumnBean>> observableProvider(int currentPage, String[] type) {
        // Only currentPage is passed on, so each page of history comes from mFmApi.getHistory.
        return mFmApi.getHistory(currentPage);
    }
}
