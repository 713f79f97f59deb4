/*
 * Shows a dialog that edits a whole number kept between a minimum and a maximum, by typing or with
 * two step icons, and hands the result to a callback on confirm. The show helper stores the title,
 * the start value and the bounds before the dialog is shown, and initView then writes them into
 * the views. Every change goes through setClampedValue, so currentValue stays within
 * minValue..maxValue, and updateButtons swaps each icon to its disabled image at the matching
 * bound.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.adapter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding

class DiscussGroupStartSettingInputTimeDialog : AbsBaseDialogFragment(), TextWatcher {

    private var title: String? = null
    /**
     * This value, and not the raw text, is what the confirm button reports.
     */
    private var currentValue = 0
    private var minValue = 0
    private var maxValue = 0

    private var binding: BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding? =
        null
    private var onConfirm: ((Int) -> Unit)? = null

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            title: String?,
            currentValue: Int,
            minValue: Int,
            maxValue: Int,
            onConfirm: ((Int) -> Unit)?,
        ) {
            DiscussGroupStartSettingInputTimeDialog()
                .let {
                    it.setValues(title, currentValue, minValue, maxValue)
                    it.onConfirm = onConfirm
                    it.show(
                        fragmentManager,
                        DiscussGroupStartSettingInputTimeDialog::class.java.simpleName
                    )
                }
        }
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding.inflate(
            layoutInflater,
            container,
            false
        )
        // Binding is set just above, so the non-null assertion holds here; it is cleared again in
        // onDestroyView.
        return binding!!.root
    }

    override fun initView(view: View) {
        binding?.titleText?.text = title
        binding?.inputEdit?.setText("$currentValue")
        updateButtons()
    }

    override fun initData() {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Empty or non-numeric text, and numbers outside Int range, make toIntOrNull return null, so
     * the method leaves currentValue unchanged.
     */
    override fun afterTextChanged(s: Editable?) {
        try {
            val newValue = s?.toString()?.toIntOrNull() ?: return
            // The text is rewritten only when the typed value was above maxValue. Example: with
            // bounds 1..60, typing 75 sets currentValue to 60 and the field to "60". Typing 0 sets
            // currentValue to 1 but leaves "0" in the field.
            if (setClampedValue(newValue).not() && newValue > maxValue) {
                // Detaching the watcher stops setText from calling afterTextChanged again while
                // the text is replaced.
                binding?.inputEdit?.removeTextChangedListener(this)
                binding?.inputEdit?.setText("$currentValue")
                binding?.inputEdit?.addTextChangedListener(this)
            }
            // Puts the cursor at the end of the text, since setText would otherwise move it.
            binding?.inputEdit?.setSelection(binding?.inputEdit?.text?.length ?: 0)
            updateButtons()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    override fun bindData() {

    }

    override fun bindListener() {
        binding?.inputEdit?.addTextChangedListener(this)
        // plusIcon lowers the value by one, and minusIcon raises it by one; both are clamped to
        // the bounds.
        binding?.plusIcon?.setOnClickListener {
            setClampedValue(currentValue - 1)
            binding?.inputEdit?.setText("$currentValue")
            updateButtons()
        }
        binding?.minusIcon?.setOnClickListener {
            setClampedValue(currentValue + 1)
            binding?.inputEdit?.setText("$currentValue")
            updateButtons()
        }
        // Dismisses with state loss allowed, so a click after the host has saved its state does
        // not throw.
        binding?.confirmButton?.setOnClickListener {
            onConfirm?.invoke(currentValue)
            dismissAllowingStateLoss()
        }
        binding?.cancelButton?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun setValues(title: String?, currentValue: Int, minValue: Int, maxValue: Int) {
        this.title = title
        this.currentValue = currentValue
        this.minValue = minValue
        this.maxValue = maxValue
    }

    private fun updateButtons() {
        if (currentValue <= minValue) {
            binding?.plusIcon?.setImageResource(R.drawable.svg_ic_biglive_discuss_plu_2_disable_icon)
        } else {
            binding?.plusIcon?.setImageResource(R.drawable.svg_ic_biglive_discuss_plu_2_icon)
        }
        if (currentValue >= maxValue) {
            binding?.minusIcon?.setImageResource(R.drawable.svg_ic_biglive_discuss_sub_2_disable_icon)
        } else {
            binding?.minusIcon?.setImageResource(R.drawable.svg_ic_biglive_discuss_sub_2_icon)
        }
    }

    /**
     * Returns false when clamping changed the input. Example: with bounds 1..60, 75 stores 60 and
     * returns false, and 30 stores 30 and returns true.
     */
    fun setClampedValue(value: Int): Boolean {
        currentValue = minOf(maxValue, maxOf(minValue, value))
        return value == currentValue
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding once the view is gone; later binding?. calls then do nothing.
        binding = null
    }
}
