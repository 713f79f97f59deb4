/*
 * Shows a blocking dialog that says the current company's enrollment has expired and lists the
 * companies from every part in one flat list. The response data travels as a Serializable in the
 * fragment arguments: show puts it there, initData reads it back, and bindData builds the tip text
 * and the list from it. bindData relies on initData and initView having run first. The first
 * listed company is written to AppPrefs during bindData, so a choice is stored even if the user
 * taps nothing. A tap overwrites that choice, and the confirm button dismisses the dialog and
 * routes to the home page.
 */
package com.eltalix.yanxishe.modules.company.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyInfoAdapter
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfo
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfoResponseData
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.ScreenUtils
import app.settings2.AppPrefs
import account.AccountManager
import router.Router

/**
 * Instructions：学籍过期弹窗，默认选中第一个学籍
 *
 */
class HDCompanyCheckDialog : AbsBaseDialogFragment() {

    companion object DialogLauncher {

        /**
         * This is the argument key that both show and initData use for the response data.
         */
        private const val BUNDLE_KEY_INFOS = "BUNDLE_KEY_INFOS"

        fun show(fragmentManager: FragmentManager, companyInfo: HDCompanyInfoResponseData) {

            HDCompanyCheckDialog().also { dialog ->

                val bundle = Bundle()

                bundle.putSerializable(BUNDLE_KEY_INFOS, companyInfo)

                dialog.arguments = bundle

                // Together with isCanceledOnTouchOutside returning false, this means neither back
                // press nor an outside tap closes the dialog, leaving the confirm button as the
                // exit.
                dialog.isCancelable = false

                dialog.show(fragmentManager, "HDCompanyStayDialog")
            }
        }
    }

    private lateinit var mTvCheckTip: TextView
    private lateinit var mRvCompany: RecyclerView
    private lateinit var mTvSure: TextView
    /**
     * The adapter is shared by initView, bindData and bindListener. Its row highlight comes from
     * AppPrefs, not from its own state.
     */
    private val adapter = HDCompanyInfoAdapter()

    /**
     * This stays null until initData runs. If the argument is missing or of another type, bindData
     * draws nothing.
     */
    private var companyInfo: HDCompanyInfoResponseData? = null

    override fun onInflaterRootView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_company_check_dialog, null, false)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Making the window background transparent leaves only the inflated layout visible.
            val window = dialog!!.window!!
            val wlp = window.attributes
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = wlp
        }
    }

    override fun bindData() {

        companyInfo?.also { info ->

            SpannableStringBuilder().also {

                it.append("您在 ")
                val s2 = Color.parseColor("#ff7801")
                val numColor = ForegroundColorSpan(s2)
                // start and start2 are equal, so the colour and bold spans cover the same range,
                // the company name. For example, "您在 " is 3 chars, so a 4-char name is styled over
                // 3..7.
                val start = it.length
                val boldSpan = StyleSpan(Typeface.BOLD)
                val start2 = it.length
                // A missing current company gives an empty name, and both spans then have zero
                // length.
                val company = info.current_company?.company_name ?: ""
                it.append(company)
                // With INCLUSIVE_EXCLUSIVE, the text appended right after the name falls outside
                // the spans and stays plain.
                it.setSpan(boldSpan, start2, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                it.setSpan(numColor, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                it.append(" 的学籍已到期，请切换到其他学籍开始学习吧～")
                mTvCheckTip.text = it

                val companyData = ArrayList<HDCompanyInfo>()

                // Parts are flattened in order. A null parts list or a null company list adds
                // nothing; if the result is empty, nothing is preselected.
                info.parts?.forEach { part ->

                    part.company?.also { companies -> companyData.addAll(companies) }
                }

                // Preselect the first company
                (companyData.getOrNull(0))?.also {

                    AppPrefs.getInstance().setCompanyId(AccountManager.getInstance().uid2,
                            it.company_id
                    )

                    // The root status is stored with the id so both prefs describe the same
                    // company.
                    AppPrefs.getInstance().setCompanyRoot(AccountManager.getInstance().uid2,
                            it.company_sku_status
                    )

                }

                // The data is set after the prefs writes, so the first row binds as selected.
                adapter.setNewData(companyData)
            }
        }

    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun initData() {

        companyInfo = arguments?.getSerializable(BUNDLE_KEY_INFOS) as? HDCompanyInfoResponseData

    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun bindListener() {

        adapter.setOnItemClickListener { _, _, position ->

            (adapter.data.getOrNull(position))?.also {

                // Unlike the nested group adapter, this writes even for the already-stored company
                // and posts no HDCompanyChangeEvent.
                AppPrefs.getInstance().setCompanyId(AccountManager.getInstance().uid2,
                        it.company_id
                )

                AppPrefs.getInstance().setCompanyRoot(AccountManager.getInstance().uid2,
                        it.company_sku_status
                )

                // A full refresh is needed because both the previously highlighted row and the
                // tapped row change state.
                adapter.notifyDataSetChanged()
            }
        }

        mTvSure.setOnClickListener {
            // The dialog is dismissed before navigating. The page_from extra tells the home route
            // where the user came from.
            dismiss()
            Router.getInstance().build(Uri.parse("/home/default"))
                    .withString("page_from", "/business/muti_enterprise")
                    .navigation(context)
        }

    }

    override fun initView(view: View) {

        mTvCheckTip = view.findViewById(R.id.tv_check_tip)
        mRvCompany = view.findViewById(R.id.rv_company)
        mTvSure = view.findViewById(R.id.tv_sure)

        // Same layout and divider setup as the nested lists in HDCompanyInfoDataAdapter.
        mRvCompany.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRvCompany.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dpToPx(41))
                .drawable(resources.getDrawable(R.drawable.divider_company))
                .build())

        mRvCompany.adapter = adapter
    }

}
