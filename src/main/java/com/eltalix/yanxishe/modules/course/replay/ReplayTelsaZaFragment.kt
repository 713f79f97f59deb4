/*
 * Web-view fragment for a course replay page that reports a page exposure event each time it
 * resumes. newInstance stores the course id, tab and page url in arguments. onViewCreated copies
 * the id and tab into fields, and onResume sends them with routerPath as page_id.
 */
package com.eltalix.yanxishe.modules.course.replay

import analytics.ElementTrack
import android.os.Bundle
import android.view.View
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.web.BaseWebViewFragment

class ReplayTelsaZaFragment : BaseWebViewFragment() {
    private var courseId: String? = null
    private var viewTab: String? = null
    companion object {
        fun newInstance(mCourseId: String, view_tab: String, pageUrl: String) =
            ReplayTelsaZaFragment().apply {
                arguments = Bundle().apply {
                    putString("mCourseId", mCourseId)
                    putString("view_tab", view_tab)
                    putString("url", pageUrl)
                }
            }
    }
    override fun readArguments() {
        super.readArguments()
        // Runs after the base class has read its arguments, so eventType is always 2 for this
        // fragment.
        eventType = 2
    }

    override fun onResume() {
        val properties = EventProperties()
        // onViewCreated precedes onResume in the fragment lifecycle, so the fields are already
        // filled here; missing argument keys are sent as null values.
        properties.put("page_id", routerPath)
        properties.put("view_tab", viewTab)
        properties.put("course_id", courseId)
        ElementTrack.trackViewExposure(properties)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        courseId = arguments?.getString("mCourseId")
        viewTab = arguments?.getString("view_tab")
    }
}
