package com.eltalix.yanxishe.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.note.ReplayNoteListTabFragment;
import com.eltalix.yanxishe.modules.practice.ReplayPracticeFragment;
import com.eltalix.yanxishe.modules.practice.TrainPracticeFragment;
import com.eltalix.yanxishe.modules.practice.widget.PracticeToEditView;
import com.eltalix.yanxishe.service.matecircle.MateCircleService;

import router.Router;

/**
 * The classmate-circle module's entry points, found by ARouter under /matecircleservice/matecircle:
 * the training course's practice page (an answer list over the bottom edit bar the host screen
 * owns), the replay practice tab's topic pages, and the way into the classmate circle.
 * <p>
 * The note, topic, discussion and circle pages its other members hand out are not in the build
 * yet (their fragments and the note dialog wait on their own gaps); those members say so.
 */
@Route(path = "/matecircleservice/matecircle")
public class MateCircleServiceImpl implements MateCircleService {

    /** The main screen's tab link of the classmate circle (ClassmateCircleFragment.HOME_URI). */
    private static final String LEARN_CIRCLE_LINK = "yanxishe://home/learncircle";

    @Override
    public void init(Context context) {
    }

    @Override
    public AbsBaseFragment createFragmentWithView(Bundle bundle, View v) {
        TrainPracticeFragment fragment = new TrainPracticeFragment();
        fragment.setArguments(bundle);
        if (v instanceof PracticeToEditView) {
            fragment.setPracticeToEditBottomView((PracticeToEditView) v);
        }
        return fragment;
    }

    @Override
    public AbsBaseFragment createPracticeFragment(Bundle bundle) {
        ReplayPracticeFragment fragment = new ReplayPracticeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setFragmentBackground(Fragment fragment, int drawableRes) {
        if (fragment instanceof ReplayPracticeFragment) {
            ((ReplayPracticeFragment) fragment).setHeadBackgroundResource(drawableRes);
        }
    }

    /**
     * The practice tab comes into view: its bottom edit bar shows again if the list had scrolled
     * past the header.
     */
    @Override
    public void addFragment(AbsBaseFragment fragment) {
        if (fragment instanceof TrainPracticeFragment) {
            ((TrainPracticeFragment) fragment).setBottomEditViewVisibility();
        }
    }

    @Override
    public void removeFragment(AbsBaseFragment fragment) {
        if (fragment instanceof TrainPracticeFragment) {
            ((TrainPracticeFragment) fragment).hideBottomEditView();
        }
    }

    @Override
    public void setFragmentVisible(AbsBaseFragment fragment, boolean isVisible) {
        if (isVisible) {
            addFragment(fragment);
        } else {
            removeFragment(fragment);
        }
    }

    /**
     * Another tab of the host comes into view: the practice page's edit bar is hidden and its quiz
     * entrance brought up to date.
     */
    @Override
    public void refreshFragment(AbsBaseFragment fragment) {
        if (fragment instanceof TrainPracticeFragment) {
            ((TrainPracticeFragment) fragment).hideBottomEditView();
            ((TrainPracticeFragment) fragment).refreshQuizEntranceView();
        }
    }

    @Override
    public void startMateCircle(Context context, int loadType) {
        Router.getInstance().build(MainActivity.ROUTER_PATH)
                .withString(MainActivity.LINK_PAGE_URL, LEARN_CIRCLE_LINK)
                .navigation(context);
    }

    @Override
    public AbsBaseFragment createMateFragment(Bundle bundle) {
        throw new UnsupportedOperationException("strawberry-moment notes are not in the build");
    }

    @Override
    public AbsBaseFragment createTopicFragment(Bundle bundle) {
        throw new UnsupportedOperationException("topic list page is not in the build");
    }

    @Override
    public AbsBaseFragment createDiscussFragment(Bundle bundle) {
        throw new UnsupportedOperationException("note discussion page is not in the build");
    }

    @Override
    public AbsBaseFragment createNoteFragment(Bundle bundle) {
        ReplayNoteListTabFragment fragment = new ReplayNoteListTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showFragment(FragmentManager fm, int container, int position) {
        throw new UnsupportedOperationException("classmate circle pages are not in the build");
    }

    @Override
    public void startNoteForResult(Fragment fragment, int requestCode) {
        throw new UnsupportedOperationException("note editor is not in the build");
    }

    @Override
    public AbsBaseDialogFragment createNoteDialog(NotePostData data) {
        throw new UnsupportedOperationException("note dialog is not in the build");
    }

    @Override
    public void postNote(AbsBaseFragment fragment, NotePostData data) {
        throw new UnsupportedOperationException("note dialog is not in the build");
    }

    @Override
    public AbsBaseFragment getMateCircleFragment() {
        throw new UnsupportedOperationException("classmate circle page is not in the build");
    }
}
