/*
 * FM-style playlist dialog. It always hides the whole-list download view and enables pull to
 * refresh unless read-only. It lists videos with FmAudioListAdapter. Because isFmStyle is true,
 * the base adds header and footer retry rows when not read-only and passes true to the view model
 * fetch.
 */
package com.eltalix.yanxishe.modules.course.audio.dialog;

import android.annotation.SuppressLint;
import android.view.View;

import com.eltalix.yanxishe.modules.course.audio.adapter.BaseAudioPlayListAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.FmAudioListAdapter;

@SuppressLint("ValidFragment")
public class FmAudioPlayListDialogFragment extends BaseAudioPlayListDialogFragment {

    public FmAudioPlayListDialogFragment() {}

    public FmAudioPlayListDialogFragment(String firstForm, String secondForm, String id, boolean doQueue, boolean doSync, boolean doHandle) {
        // The FM variant has no stream id, so the base start index is 0.
        super(firstForm, secondForm, 0, id, doQueue, doSync, doHandle);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // This must run after super.initView, which assigns downloadView and refreshLayout.
        downloadView.setVisibility(View.GONE);
        if (!readOnly) {
            refreshLayout.setEnabled(true);
        }
    }

    @Override
    public BaseAudioPlayListAdapter createAdapter() {
        return new FmAudioListAdapter(context,readOnly, allowTrial, showDownload);
    }

    @Override
    protected boolean isFmStyle() {
        return true;
    }

}
