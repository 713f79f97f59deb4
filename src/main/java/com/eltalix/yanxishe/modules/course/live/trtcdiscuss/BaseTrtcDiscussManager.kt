/*
 * Base fragment for a live-discussion management page: it reads the course id and a serialized
 * PresideLiveObjData from its arguments, shares two view models scoped to the host activity, and
 * passes close requests to that activity when it implements DiscussManagerCallback. isDestroyView
 * is set false in initView and true in onDestroyView, so subclasses can tell whether the view
 * still exists. The adapter callback overrides here only call their super implementations.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.ConnMikeUserInfo
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.PresideLiveObjData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.DiscussManagerCallback
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel

/***
 * 描述： 操作页 管理页
 */
abstract class BaseTrtcDiscussManager : AbsBaseFragment(), DiscussManagerAdapter.DiscussManagerCallBack {

    /**
     * Subclasses can check this to skip view work when a callback arrives after the view was
     * destroyed.
     */
    protected var isDestroyView = false
    protected var liveObjData: PresideLiveObjData? = null
    /**
     * Stays null if the host is not a DiscussManagerCallback, and then closeManagerPage does
     * nothing.
     */
    protected var mOperateListener: DiscussManagerCallback? = null
    /**
     * activityViewModels gives this fragment the same instance as its activity and sibling
     * fragments.
     */
    protected val discussLiveViewModel by activityViewModels<DiscussLiveViewModel>()
    val loginUserDiscussLiveViewModel by activityViewModels<LoginUserDiscussLiveViewModel>()
    protected var mCourseId = ""

    companion object {
        const val ARG_COURSE_ID = "course_id"
        const val ARG_LIVE_OBJ_DATA = "live_obj_data"
    }

    protected fun closeManagerPage() {
        mOperateListener?.onCloseTrTcDiscussManagerPage()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        arguments?.let {
            // Falls back to an empty string when the key is missing.
            mCourseId = it.getString(ARG_COURSE_ID, "")
            // The nullable cast lets a missing entry give null instead of throwing; with no
            // arguments at all, liveObjData keeps its null.
            liveObjData = it.getSerializable(ARG_LIVE_OBJ_DATA) as PresideLiveObjData?
        }
    }

    override fun initData() {
    }

    override fun initView(view: View?) {
        isDestroyView = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DiscussManagerCallback) {
            mOperateListener = context
        }
    }

    /**
     * This and the following overrides only delegate to super, leaving subclasses to add
     * behaviour.
     */
    override fun onChangeUserIdentity(info: ConnMikeUserInfo, identity: Int, role: Int) {
        super.onChangeUserIdentity(info, identity, role)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isDestroyView = true
    }

    override fun onFinishConnMike(info: ConnMikeUserInfo, position: Int) {
        super.onFinishConnMike(info, position)
    }

    override fun onFinishPlayCourseWare(position: Int, data: CoursewareItemData) {
        super.onFinishPlayCourseWare(position, data)
    }

    override fun onPassApplyConnMike(info: ConnMikeUserInfo, position: Int) {
        super.onPassApplyConnMike(info, position)
    }

    override fun onPlayCourseWare(data: CoursewareItemData, isFirstPlay: Boolean) {
        super.onPlayCourseWare(data, isFirstPlay)
    }

    override fun onShareCourseWare(position: Int, data: CoursewareItemData) {
        super.onShareCourseWare(position, data)
    }

}
