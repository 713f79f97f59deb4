/*
 * Serves the course module's entry points. It builds a new tip bar view and a new dynamics-list
 * fragment on each call, and turns PlayEventHub's status and progress events into calls on a
 * PagePlayCallBackListener. The play bridge chooses how long its observers live from the context:
 * a LifecycleOwner context gets observers tied to that owner, and any other context gets observers
 * with no owner.
 */
package com.eltalix.yanxishe.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.course.audio.playevent.BasePlayEvent;
import com.eltalix.yanxishe.modules.course.audio.playevent.PlayEventHub;
import com.eltalix.yanxishe.modules.course.widget.CourseTipBar;
import com.eltalix.yanxishe.modules.obvoTro.DynamicUserListFragment;
import com.eltalix.yanxishe.service.course.CourseService;
import com.eltalix.yanxishe.service.course.PagePlayCallBackListener;
import com.eltalix.yanxishe.widget.LearnDetailView;

/**
 * The course module's entry points, found by ARouter under /courseservice/course: the "continue
 * learning" bar other modules' pages host, and a user's dynamics list of one type (the personal
 * page's list), and the play events of PlayEventHub for a page's listener.
 */
@Route(path = "/courseservice/course")
public class CourseServiceImp implements CourseService {

    @Override
    public void init(Context context) {
    }

    @Override
    public LearnDetailView getCourseView(Context context) {
        return new CourseTipBar(context);
    }

    @Override
    public AbsBaseFragment getCourseFragment(String arks, int id) {
        DynamicUserListFragment fragment = new DynamicUserListFragment();
        Bundle bundle = new Bundle();
        // arks becomes the target user id and id becomes the dynamics type; the fragment receives
        // both through its arguments.
        bundle.putString(DynamicUserListFragment.PARAM_TARGET_USER_ID, arks);
        bundle.putInt(DynamicUserListFragment.PARAM_DYNAMICS_TYPE, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void addPagePlayCallBackListener(Context context, PagePlayCallBackListener listener) {
        if (listener == null) {
            return;
        }
        // PlayEventHub's codes: 1 start, 2 pause, 3 resume, 5 stop; progress comes as its own event.
        Observer<BasePlayEvent.PlayStatus> statusObserver = status -> {
            if (status == null) {
                return;
            }
            // Maps the event code to one listener call. For example, a status with event 2 calls
            // onPlayPause with its course video. Codes other than 1, 2, 3 and 5 call nothing.
            switch (status.getEvent()) {
                case 1:
                    listener.onPlayStart(status.getCourseVideo());
                    break;
                case 2:
                    listener.onPlayPause(status.getCourseVideo());
                    break;
                case 3:
                    listener.onPlayResume(status.getCourseVideo());
                    break;
                case 5:
                    listener.onPlayStop(status.getCourseVideo());
                    break;
                default:
                    break;
            }
        };
        // Each non-null progress event passes the video together with getDurationMillis and
        // getCacheProgressMillis.
        Observer<BasePlayEvent.PlayStatus> progressObserver = status -> {
            if (status != null) {
                listener.onPlayProgress(status.getCourseVideo(), status.getDurationMillis(),
                        status.getCacheProgressMillis());
            }
        };
        PlayEventHub hub = PlayEventHub.getInstance();
        if (context instanceof LifecycleOwner) {
            hub.getStatusEvent().observe((LifecycleOwner) context, statusObserver);
            hub.getProgressEvent().observe((LifecycleOwner) context, progressObserver);
        } else {
            // Observers added without an owner are never removed by this class, so each call with
            // such a context adds another pair, and every later event reaches all of them.
            hub.getStatusEvent().observeForever(statusObserver);
            hub.getProgressEvent().observeForever(progressObserver);
        }
    }
}
