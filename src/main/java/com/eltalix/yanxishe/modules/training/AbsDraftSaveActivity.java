/*
 * Adds a draft saver and an unsaved-draft flag on top of the media list screen, and releases the
 * saver on destroy before the parent's teardown runs.
 */
package com.eltalix.yanxishe.modules.training;

import com.eltalix.yanxishe.modules.draft.DraftSaver;

public abstract class AbsDraftSaveActivity extends AbsMediaContentActivity {

    String TAG = "AbsDraftSaveActivity";

    protected DraftSaver draftSaver;
    protected boolean hasUnsavedDraft = false;


    @Override
    protected void onDestroy() {
        if (draftSaver != null) {
            draftSaver.release();
        }
        super.onDestroy();
    }
}
