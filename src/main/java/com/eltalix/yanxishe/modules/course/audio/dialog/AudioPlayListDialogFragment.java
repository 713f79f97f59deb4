/*
 * Non-FM playlist dialog that passes its values straight to the base and lists videos with
 * AudioListAdapter. Because isFmStyle is false, the base adds no header or footer retry adapters
 * and keeps pull to refresh disabled.
 */
package com.eltalix.yanxishe.modules.course.audio.dialog;

import android.annotation.SuppressLint;

import com.eltalix.yanxishe.modules.course.audio.adapter.AudioListAdapter;
import com.eltalix.yanxishe.modules.course.audio.adapter.BaseAudioPlayListAdapter;

@SuppressLint("ValidFragment")
public class AudioPlayListDialogFragment extends BaseAudioPlayListDialogFragment {

    public AudioPlayListDialogFragment(String firstForm, String secondForm, int streamId, String id, boolean doQueue, boolean doSync, boolean doHandle) {
        super(firstForm, secondForm, streamId, id, doQueue, doSync, doHandle);
    }

    @Override
    public BaseAudioPlayListAdapter createAdapter() {
        // context and the three flags are inherited fields set by the base constructor.
        return new AudioListAdapter(context, readOnly, allowTrial, showDownload);
    }

    @Override
    protected boolean isFmStyle() {
        return false;
    }
}
