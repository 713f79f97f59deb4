/*
 * Routed service that gives other components an appraisal list fragment and opens the
 * appraisal-writing page for a course. openAppraise waits until the activity is resumed and
 * requests the page URL from AppraiseApi, with a loading indicator shown during the call. On
 * success it navigates to that URL through Router.
 */
package com.eltalix.yanxishe.rallalor.service

import android.content.Context
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import app.rallalor.api.AppraiseApi
import app.http.HttpRestManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.rallalor.RallaLorListFragment
import com.eltalix.yanxishe.service.rallalor.RallaLorService

import router.Router

/**
 * @desc 为其他组件提供课程评价相关的服务。
 */
@Route(path = "/courseappraiseservice/rallalor")
class RallaLorServiceImpl : RallaLorService {
    override fun init(context: Context) {
    }

    override fun getAppraiseFragment(): AbsBaseFragment? {
        return RallaLorListFragment.FACTORY.newInstance(null, true, 4)
    }

    /**
     * 打开写课程评价的界面
     */
    override fun openAppraise(courseId: String, activity: FragmentActivity?) {
        // A null activity does nothing. The block runs only while the activity is resumed and ends
        // when its lifecycle does.
        activity?.lifecycleScope?.launchWhenResumed {
            val appraiseService = HttpRestManager.getInstance()
                .createService(AppraiseApi::class.java)
            // Any other activity type still makes the request but shows no loader.
            val baseActivity = activity as? AbsBaseActivity
            baseActivity?.showLoading()
            val apiResult = apiCall(showError = true) {
                appraiseService.getWriteAppraiseUrl(courseId)
            }
            // Runs before the result check, so the loader is dismissed on failure too.
            baseActivity?.hideLoadingProgress()
            if (apiResult is ApiResponse.Success) {
                // A null data or jump_url ends without navigating.
                apiResult.data?.jump_url?.let {
                    Router.getInstance()
                        .build(Uri.parse(it)).navigation(activity)
                }
            }
        }
    }


}
