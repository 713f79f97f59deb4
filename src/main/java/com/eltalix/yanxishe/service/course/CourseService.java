package com.eltalix.yanxishe.service.course;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.widget.LearnDetailView;

/**
 * Course entry points, looked up through ARouter as an IProvider.
 */
public interface CourseService extends IProvider {

    LearnDetailView getCourseView(Context context);

    /**
     * arks and id are passed through as given to choose the course fragment.
     */
    AbsBaseFragment getCourseFragment(String arks, int id);

    /**
     * Tells the listener of the app's playback events while the page (the context, when it has a
     * lifecycle) lives.
     */
    void addPagePlayCallBackListener(Context context, PagePlayCallBackListener listener);
}
