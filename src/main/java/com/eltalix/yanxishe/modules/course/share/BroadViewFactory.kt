/*
 * Stateless factory that builds a new HDSharePlatformListBroadView for each Context it gets, so
 * one shared instance can be passed wherever a (Context) -> view function is expected.
 */
package com.eltalix.yanxishe.modules.course.share

import android.content.Context
import com.eltalix.yanxishe.modules.share.view.HDSharePlatformListBroadView

/**
 * [com.eltalix.yanxishe.modules.course.share.HDShareCourseDialog]：底部分享平台列表视图的单例工厂（无捕获）。
 */
internal object BroadViewFactory : (Context) -> HDSharePlatformListBroadView {
    override fun invoke(context: Context): HDSharePlatformListBroadView =
        HDSharePlatformListBroadView(context)
}
