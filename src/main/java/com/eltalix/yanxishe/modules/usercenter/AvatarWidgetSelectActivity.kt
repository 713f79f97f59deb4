/*
 * Lets the user pick an avatar pendant: it shows the current avatar and pendant, fills a tabbed
 * view pager with one AvatarWidgetSelectFragment per pendant type, and saves the chosen pendant.
 * The shared AvatarWidgetViewModel connects the parts. Changes arriving on its pendantFlow redraw
 * the preview, name, description and the save button, and saveUserPendant stores the choice.
 * mViewBinding is only assigned in setContentView, so that call must run before initData or
 * initView touch the binding. Otherwise the lateinit access throws.
 */
package com.eltalix.yanxishe.modules.usercenter

import account.AccountManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.permission.ImageLoader2
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentStateViewPagerAdapter
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.ActivityAvatarWidgetSelectBinding
import com.eltalix.yanxishe.modules.usercenter.entity.PendantData
import com.eltalix.yanxishe.modules.usercenter.viewmodel.AvatarWidgetViewModel
import com.eltalix.yanxishe.tools.system.setting.configureSystemBars
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AvatarWidgetSelectActivity : AbsBaseActivity() {
    /**
     * The adapter holds this same list, so loadData grows the pager by appending here and then
     * notifying the adapter.
     */
    private val fragments = ArrayList<AbsBaseFragment>()
    private val viewModel: AvatarWidgetViewModel by viewModels()
    private lateinit var mAdapter: BaseFragmentStateViewPagerAdapter
    lateinit var mViewBinding: ActivityAvatarWidgetSelectBinding

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The adapter starts with an empty list, and tabs appear only after loadData fills it.
        mAdapter = BaseFragmentStateViewPagerAdapter(mFragmentManager, fragments)
        mViewBinding.viewpager.adapter = mAdapter
        mViewBinding.tabs.setViewPager(mViewBinding.viewpager)
        ImageLoader2.displayImage(mContext, AccountManager.getInstance().headImg, mViewBinding.ivAvatar)
        // The safe calls give null when there is no account or user, which hides the preview.
        val pendantUrl = AccountManager.getInstance()?.user?.pendantUrl
        if (!pendantUrl.isNullOrEmpty()) {
            ImageLoader2.displayImage(mContext, pendantUrl, mViewBinding.ivWidgetPrew)
            mViewBinding.ivWidgetPrew.visibility = View.VISIBLE
        } else {
            mViewBinding.ivWidgetPrew.visibility = View.GONE
        }

        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            launch { viewModel.pendantFlow.collect(PendantCollector()) }
        }

        loadData()
    }


    override fun initView() {
        mViewBinding.ivBack.setOnClickListener { onBackClick(it) }
        mViewBinding.tvSave.setOnClickListener { onConfirmClick(it) }
    }

    override fun bindListener() {}

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onConfirmClick(view: View) {
        // 保存请求
        lifecycleScope.launch {
            showLoading()
            // Suspends until the save finishes, and loading is hidden whatever the result. On
            // failure the activity simply stays open.
            val success = viewModel.saveUserPendant()
            hideLoadingProgress()
            if (success) {
                Intent(mContext, UserAvatarWidgetActivity::class.java).let {
                    // If UserAvatarWidgetActivity is already in the back stack, the activities
                    // above it are cleared and that instance gets the intent instead of a new one
                    // being created.
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(it)
                }
                finish()
            }
        }
    }


    private inner class PendantCollector : FlowCollector<PendantData?> {
        override suspend fun emit(value: PendantData?) {
            bindPendant(value)

        }

        fun bindPendant(data: PendantData?) {
            // The preview is shown only when both the pendant id and the URL are non-empty. A null
            // value hides it.
            if (data == null || data.pendant_id.isNullOrEmpty() || data.pendant_url.isNullOrEmpty()) {
                mViewBinding.ivWidgetPrew.visibility = View.GONE
            } else {
                ImageLoader2.displayImage(mContext, data.pendant_url, mViewBinding.ivWidgetPrew)
                mViewBinding.ivWidgetPrew.visibility = View.VISIBLE
            }
            // A null value leaves the name, description and button as they were.
            if (data != null) {
                mViewBinding.tvWidgetName.text = data.pendant_name
                if (data.pendant_desc.isNullOrEmpty()) {
                    mViewBinding.tvWidgetSource.visibility = View.GONE
                } else {
                    mViewBinding.tvWidgetSource.text = data.pendant_desc
                    mViewBinding.tvWidgetSource.visibility = View.VISIBLE
                }

                // TextUtils.equals treats two nulls as equal. When this pendant is the one in
                // viewModel.pendantId, the button reads as in use and is made non-clickable, so
                // touches no longer reach onConfirmClick.
                if (TextUtils.equals(viewModel.pendantId, data.pendant_id)) {
                    mViewBinding.tvSave.text = "使用中"
                    mViewBinding.tvSave.setTextColor(Color.parseColor("#ffffff"))
                    mViewBinding.tvSave.setBackgroundResource(R.drawable.shape_cr_4c000000_r20)
                    mViewBinding.tvSave.isClickable = false

                } else {
                    // Clickability is restored here because the same button is reused as the
                    // selection changes.
                    mViewBinding.tvSave.text = "使用"
                    mViewBinding.tvSave.isClickable = true
                    mViewBinding.tvSave.setTextColor(Color.parseColor("#333333"))
                    mViewBinding.tvSave.setBackgroundResource(R.drawable.shape_cr_fdcc00_r20)
                }
            }
        }
    }

    fun loadData() {
        lifecycleScope.launch {
            val typeListResponse = viewModel.getPendantTypeList()
            // Any non-success response leaves the pager with no tabs.
            if (typeListResponse is ApiResponse.Success) {
                val typeListNetData = typeListResponse.data
                // 添加类型
                // 创建子view
                typeListNetData?.type_list?.forEach {
                    AvatarWidgetSelectFragment().let { fragment ->
                        fragment.title = it.type_name
                        // Each fragment receives its type_id in its arguments under the
                        // "arg_type_id" key.
                        Bundle().apply { putInt("arg_type_id", it.type_id) }.let { bundle ->
                            fragment.arguments = bundle
                        }
                        fragments.add(fragment)
                        // Notifying and rebinding the tabs happens once per added type, so a list
                        // of three types rebuilds the tab strip three times.
                        mAdapter.notifyDataSetChanged()
                        mViewBinding.tabs.setViewPager(mViewBinding.viewpager)

                    }
                }

            }

        }
    }

    override fun setContentView() {
        mViewBinding = ActivityAvatarWidgetSelectBinding.inflate(LayoutInflater.from(this))
        setContentView(mViewBinding.root)
        // The top bar is padded by the status bar height and the root by the navigation bar
        // spacing, so content stays clear of both bars.
        configureSystemBars(true, true, false, 0, 0) {
            mViewBinding.layoutTop.setPadding(0, it.statusBarsHeight, 0, 0)
            mViewBinding.root.setPadding(0, 0, 0, it.minNavigationBarsSpacing())
        }


    }

}
