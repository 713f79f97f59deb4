package com.eltalix.yanxishe.service.matecircle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData;

/**
 * Classmate-circle fragments and note actions, looked up through ARouter as an IProvider.
 */
public interface MateCircleService extends IProvider {
    AbsBaseFragment createMateFragment(Bundle bundle);
    AbsBaseFragment createTopicFragment(Bundle bundle);
    AbsBaseFragment createDiscussFragment(Bundle bundle);
    AbsBaseFragment createNoteFragment(Bundle bundle);
    AbsBaseFragment createFragmentWithView(Bundle bundle, View v);

    /**
     * A replay practice tab's page: one topic's answers (arg_course_id, arg_topic_id,
     * arg_practice_id), or the tab's empty page (arg_empty_view_for_scroll, arg_is_empty_error).
     */
    AbsBaseFragment createPracticeFragment(Bundle bundle);

    /** Gives a practice page's header the drawable that matches its tab's place in the strip. */
    void setFragmentBackground(Fragment fragment, int drawableRes);

    /**
     * container is passed through as given; position picks which fragment is shown.
     */
    void showFragment(FragmentManager fm, int container, int position);
    void addFragment(AbsBaseFragment fragment);
    void removeFragment(AbsBaseFragment fragment);
    void setFragmentVisible(AbsBaseFragment fragment, boolean isVisible);
    void refreshFragment(AbsBaseFragment fragment);

    void startNoteForResult(Fragment fragment, int requestCode);
    AbsBaseDialogFragment createNoteDialog(NotePostData data);
    void postNote(AbsBaseFragment fragment, NotePostData data);

    /**
     * 获取学员圈的Fragment
     */
    AbsBaseFragment getMateCircleFragment();

    /**
     * loadType is passed through to the implementation unchanged.
     */
    void startMateCircle(Context context, int loadType);
}
