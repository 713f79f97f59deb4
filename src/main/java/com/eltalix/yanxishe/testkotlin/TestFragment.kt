/*
 * A test fragment that shows a plain red view and wires two User view models to logging. One view
 * model is shared with the host activity and exposes a flow; the other is scoped to the fragment
 * and exposes LiveData. initData subscribes to both and logs success or failure with the response
 * flag. It then asks only the fragment-scoped model to fetch the current user's info through
 * TestApi.
 */
package com.eltalix.yanxishe.testkotlin

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.AccountManager
import androidx.lifecycle.lifecycleScope
import com.eltalix.debug.klog.DebugLogger
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResponseHelper
import com.eltalix.yanxishe.connect.observerHTResponse
import com.eltalix.yanxishe.connect.viewmodel.NLiveViewModel
import com.eltalix.yanxishe.connect.viewmodel.NViewModel
import com.eltalix.yanxishe.connect.viewmodel.NViewModelLazy
import com.eltalix.yanxishe.entity.User
import app.http.HttpRestManager
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class TestFragment : AbsBaseFragment() {
    /**
     * The service is created on first use, which is inside the load block below.
     */
    private val testApi by lazy { HttpRestManager.getInstance().createService(TestApi::class.java) }


    override fun initView(view: View?) {
        var mActivity = activity
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // No layout is inflated; the root is a bare view filled red.
        return View(mContext)
                .apply {
                    setBackgroundColor(Color.parseColor("#ff0000"))
                }
    }

    override fun bindData() {
    }

    override fun bindListener() {
    }


    override fun initData() {
        // Nothing in this fragment loads the activity-scoped model, so this collector only sees
        // what is loaded into that shared instance.
        lifecycleScope.launch {
            // A null flow ends the coroutine without collecting.
            val flow = viewModel?.responseFlow() ?: return@launch
            // Collection suspends until lifecycleScope is cancelled when the fragment's lifecycle
            // is destroyed.
            flow.collect { result ->
                ResponseHelper.handleResponse(result, this@TestFragment) {
                    setSuccessListener { data, responseFlag -> DebugLogger.logDebug("TestFragment flow 加载成功$responseFlag") }
                    setFailureListener { t, responseFlag -> DebugLogger.logDebug("TestFragment flow 加载失败$responseFlag") }
                }
            }
        }
        // Observes with this fragment as lifecycle owner, attached before the load below starts.
        liveViewModel?.liveData?.let {
            it.observerHTResponse(this) {
                setSuccessListener { data, responseFlag ->
                    DebugLogger.logDebug("TestFragment livedata 加载成功$responseFlag")
                }
                setFailureListener { throwable, responseFlag ->
                    DebugLogger.logDebug("TestFragment livedata 加载失败$responseFlag")
                }
            }

        }

        // The uid comes from the account manager and may be null; Retrofit then leaves the uid
        // query parameter out.
        liveViewModel.load {
            testApi.getUserInfo(AccountManager.getInstance().uid2)
        }

    }


    // Shared with the host activity, keyed by view model type and data type
    @Suppress("UNCHECKED_CAST")
    private val viewModel: NViewModel<User> by NViewModelLazy(
        NViewModel::class as KClass<NViewModel<User>>,
        NViewModel::class.java.canonicalName + "_" + User::class.java.canonicalName,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    // Scoped to this fragment, using the default factory
    @Suppress("UNCHECKED_CAST")
    private val liveViewModel: NLiveViewModel<User> by NViewModelLazy(
        NLiveViewModel::class as KClass<NLiveViewModel<User>>,
        NLiveViewModel::class.java.canonicalName + "_" + User::class.java.canonicalName,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )


}
