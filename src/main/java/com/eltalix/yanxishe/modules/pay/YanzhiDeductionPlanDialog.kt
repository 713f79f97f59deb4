/*
 * Lists coin deduction plans in a bottom sheet and reports the plan the user taps. show puts a
 * CoinDeduction into the arguments, and parseArguments reads it back and flags the user's current
 * plan via localSelected. initData shows the balance and builds an adapter that enables only the
 * plans the balance covers. A row tap moves the selection, passes the plan to the stored callback
 * and closes the dialog.
 */
package com.eltalix.yanxishe.modules.pay

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.CollectionUtils
import app.common.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.dialog.BaseBottomSheetDialog
import com.eltalix.yanxishe.entity.CoinDeduction
import com.eltalix.yanxishe.entity.DeductionPlan
import com.eltalix.yanxishe.joinpay.R
import com.eltalix.yanxishe.joinpay.databinding.PayDialogCoinDeductionPlanlistBinding

class YanzhiDeductionPlanDialog : BaseBottomSheetDialog() {

    private var onPlanSelected: ((DeductionPlan?) -> Unit)? = null
    private lateinit var mViewBinding: PayDialogCoinDeductionPlanlistBinding
    private var deduction: CoinDeduction? = null
    private var adapter: BaseQuickAdapter<DeductionPlan, BaseViewHolder>? = null

    fun setOnPlanSelected(onPlanSelected: ((DeductionPlan?) -> Unit)?) {
        this.onPlanSelected = onPlanSelected
    }


    override fun getLayoutId(): Int {
        return R.layout.pay_dialog_coin_deduction_planlist
    }

    override fun parseArguments(arguments: Bundle?) {
        val deductionSerializable = arguments?.getSerializable(
            KEY_ALL_DEDUCTION
        )
        // A missing or differently typed argument leaves deduction null and skips the marking
        // below.
        val allDeduction = deductionSerializable as? CoinDeduction
        deduction = allDeduction
//            找到mine_plan

        allDeduction?.plan_list?.forEach {
            // Marks each plan whose plan_code matches user_plan's code; TextUtils.equals treats
            // two nulls as equal, so with no user_plan code every plan lacking a code is marked.
            it.localSelected = TextUtils.equals(
                it.plan_code,
                allDeduction.user_plan?.plan_code
            )
        }


    }

    override fun initView(view: View) {
        mViewBinding = PayDialogCoinDeductionPlanlistBinding.bind(view)
        mViewBinding.deductionList.layoutManager = LinearLayoutManager(context)

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupListeners() {


        adapter?.setOnItemClickListener { clickedAdapter, _, position ->


            if (CollectionUtils.isValidIndex(clickedAdapter?.data, position)) {


                // Walks every plan so the earlier choice is cleared. Affordability matches
                // convert: with a balance of 100, a 120 plan gives -20 and keeps its old flag,
                // while an 80 plan gives 20 and is set or cleared.
                clickedAdapter.data.forEachIndexed { index, plan ->

                    val planItem = plan as? DeductionPlan

                    // Only plans the user can afford follow the selection
                    if ((deduction?.user_yanzhi ?: 0) - (planItem?.use_yanzhi
                            ?: 0) >= 0
                    ) {

                        planItem?.localSelected = position == index
                    }
                }
                clickedAdapter.notifyDataSetChanged()


                // For an affordable plan the callback receives the list's own object, with
                // localSelected already true.
                onPlanSelected?.invoke(clickedAdapter.data[position] as? DeductionPlan)
                dismiss()
            }
        }
    }

    override fun initData() {
        // mViewBinding is lateinit, so initView must have bound it before this runs.
        mViewBinding.userYanzhiText.text = "当前研值:${deduction?.user_yanzhi}"

        // Built over plan_list itself, so convert reads the flags set in parseArguments and in the
        // click handler.
        adapter = object : BaseQuickAdapter<DeductionPlan, BaseViewHolder>(
            R.layout.pay_item_deduction_plan,
            deduction?.plan_list
        ) {

            override fun convert(helper: BaseViewHolder, item: DeductionPlan?) {


                helper.setText(
                    R.id.tv_plan_desc,
                    item?.show_name
                )
                item?.apply {
                    // A null balance or cost counts as 0, so with no user_yanzhi only plans
                    // costing 0 or nothing stay enabled.
                    if ((deduction?.user_yanzhi ?: 0) - (item.use_yanzhi ?: 0) >= 0
                    ) {
                        helper.itemView.isEnabled = true
                        helper.setTextColor(
                            R.id.tv_plan_desc,
                            ResourceUtils.getColor(R.color.grey01)
                        )
                        helper.setEnabled(R.id.cb_plan, true)
                        if (localSelected == true) {
                            helper.setChecked(R.id.cb_plan, true)
                        } else {
                            helper.setChecked(R.id.cb_plan, false)
                        }
                        // Taps on view_over_cbplan are forwarded to the row, reaching the same
                        // item click handling.
                        helper.getView<View>(R.id.view_over_cbplan)
                            ?.setOnClickListener { helper.itemView.performClick() }
                    } else {
                        helper.itemView.isEnabled = false
                        helper.setEnabled(R.id.cb_plan, false)
                        helper.setTextColor(
                            R.id.tv_plan_desc,
                            ResourceUtils.getColor(R.color.grey03)
                        )
                        // Cleared because a recycled holder may still carry the forwarding
                        // listener of an affordable plan.
                        helper.getView<View>(R.id.view_over_cbplan)?.setOnClickListener(null)
                    }
                }
            }
        }
        adapter?.bindToRecyclerView(mViewBinding.deductionList)


    }

    override fun onDialogDismissed() {}

    companion object {
        /**
         * show and parseArguments must share this key for deduction to arrive.
         */
        private const val KEY_ALL_DEDUCTION = "key_all_deduction"

        fun show(
            fragmentManager: FragmentManager,
            deduction: CoinDeduction,
            onPlanSelected: ((DeductionPlan?) -> Unit)?
        ) {
            val dialog =
                YanzhiDeductionPlanDialog()
            val bundle = Bundle()
            bundle.putSerializable(
                KEY_ALL_DEDUCTION,
                deduction
            )
            dialog.arguments = bundle
            dialog.setOnPlanSelected(onPlanSelected)
            dialog.show(
                fragmentManager,
                "YanzhiDeductionPlanDialog"
            )
        }
    }


}
