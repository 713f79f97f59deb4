/*
 * Shows a web page in an overlay that slides in from the bottom. The companion's show places this
 * fragment in pop_framelayout under a fixed tag, and dismiss uses that tag to find and remove it.
 * When the fragment starts, it nests a BaseWebViewFragment in its own layout container and passes
 * it the url from its arguments. The back key, the top view and the close icon all call dismiss on
 * the parent fragment manager. Bottom padding follows the SystemBarsViewModel status flow, so the
 * content stays clear of the keyboard and the navigation bar.
 */
package com.eltalix.yanxishe.discussroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2FragmentBottomWebBinding
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.eltalix.yanxishe.web.BaseWebViewFragment

import kotlinx.coroutines.launch

class DiscussRoomV2BottomWebFragment : AbsBaseFragment()
{
    private var url: String? = null
    private var binding: DiscussRoomV2FragmentBottomWebBinding? = null
    val viewModel by activityViewModels<SystemBarsViewModel>()
    /**
     * Lazy, so the same instance is added in bindListener and removed in onDestroyView; it is
     * enabled from the start, so it takes every back press while registered.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed()
            {
                dismiss(parentFragmentManager)
            }
        }
    }

    companion object
    {
        // Because replace is used, any fragment already in pop_framelayout is dropped;
        // commitAllowingStateLoss lets this run after the host has saved its state, but the change
        // may be lost if that state is restored.
        fun show(fragmentManager: FragmentManager, url: String?): DiscussRoomV2BottomWebFragment
        {
            val fragment = DiscussRoomV2BottomWebFragment()
            val bundle = Bundle()
            bundle.putString("key_web_url", url)
            fragment.arguments = bundle
            val fm = fragmentManager.beginTransaction()
            fm.setCustomAnimations(
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out
            )
            fm.replace(R.id.pop_framelayout, fragment, "DiscussRoomV2BottomWebFragment")
            fm.commitAllowingStateLoss()
            return fragment
        }

        // If no fragment with the tag is added, an empty transaction is still committed and
        // nothing changes.
        fun dismiss(fragmentManager: FragmentManager)
        {
            val fragment = fragmentManager.findFragmentByTag("DiscussRoomV2BottomWebFragment")
            val fm: FragmentTransaction = fragmentManager.beginTransaction()
            fm.setCustomAnimations(
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in,
                R.anim.fragment_bottom_out
            )
            if (fragment?.isAdded == true)
            {
                fm.remove(fragment)
            }
            fm.commitAllowingStateLoss()
        }
    }

    private fun onBackClick(view: View?)
    {
        dismiss(parentFragmentManager)
    }

    private fun onCloseClick(view: View?)
    {
        dismiss(parentFragmentManager)
    }

    override fun bindListener()
    {
        // The callback is registered without a lifecycle owner, so it stays active until the
        // explicit remove in onDestroyView.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        binding?.vTop?.setOnClickListener { onBackClick(it) }
    }

    override fun bindData()
    {
    }

    override fun initData()
    {
        // This is null when show was given a null url, and the null is passed on unchanged.
        url = arguments?.getString("key_web_url")
        val fm: FragmentTransaction = mFragmentManager.beginTransaction()
        val webFragment = BaseWebViewFragment()
        val bundle = Bundle()
        bundle.putSerializable("url", url)
        bundle.putInt("Ev_Type", 2)
        webFragment.arguments = bundle
        // Replacing within layout means a repeated call swaps in a fresh web fragment instead of
        // stacking a second one.
        fm.replace(R.id.layout, webFragment, "BaseWebViewFragment").commitAllowingStateLoss()
    }

    override fun initView(v: View?)

    {
        // lifecycleScope follows the fragment rather than its view, so emissions after
        // onDestroyView find binding null and do nothing.
        lifecycleScope.launch {
            // Keep the content above the keyboard and the navigation bar
            viewModel.statusFlow.collect {
                if (it.isImeVisible) {
                    // For example, a keyboard height of 800 px gives the root 800 px of bottom
                    // padding, and hiding the keyboard resets it to 0.
                    binding?.root?.setPadding(0, 0, 0, it.imeheight)
                } else {
                    binding?.root?.setPadding(0, 0, 0, 0)
                }
                // This runs on every emission, whatever the keyboard state, and pads the inner
                // container that holds the web fragment.
                binding?.layout?.setPadding(0, 0, 0, it.navigationBarsHeight)
            }
        }
        binding?.ivClose?.setOnClickListener { onCloseClick(it) }
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding =
            DiscussRoomV2FragmentBottomWebBinding.inflate(inflater, container, false)
        // This is non-null because it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        backPressedCallback.remove()
        // Clearing the binding drops the view references once the view is gone.
        binding = null
    }
}
