/*
 * Sets the application's UI-playing flag to true each time a subclass fragment resumes and back to
 * false only in onDestroy, so the flag stays true through pauses.
 */
package com.eltalix.yanxishe.base;

import com.eltalix.yanxishe.application.HDApplicationReal;
import com.eltalix.yanxishe.tools.ApplicationContextHolder;

public abstract class AbsPlayBaseFragment extends AbsBaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        ((HDApplicationReal) ApplicationContextHolder.instance().getAgent()).setUIPlaying(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((HDApplicationReal) ApplicationContextHolder.instance().getAgent()).setUIPlaying(false);
    }
}
