/*
 * Shows a panel of text-style toggles (typeface, heading, list and alignment) and reports each
 * toggle to a ContentBlockListener as a key and string value. bindContext styles the panel, binds
 * the child views and builds mButtonList. setupListeners then attaches a click handler to every
 * view in that map, so bindContext must have run first or the lateinit map throws on access. Each
 * click flips the button's selection state and sends a value. The icons and colors are changed
 * only by setAttribute, which the caller uses to push the current selection into the panel.
 */
package com.eltalix.yanxishe.editor.weight

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.eltalix.yanxishe.editor.R
import com.eltalix.yanxishe.editor.databinding.EditorPannelTextStylesBinding
import com.eltalix.yanxishe.editor.entity.ContentBlockValue
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import app.common.ResourceUtils
import app.common.ScreenUtils
import editor.content.ContentBlockListener

class TextStylePanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ComponentLayout {

    private lateinit var mViewBinding: EditorPannelTextStylesBinding

    private var listener: ContentBlockListener? = null

    /**
     * Flips the button's state and sends the new state's value under the button's shared key. For
     * example, an unselected "head_2" sends ("head", "2"), and a second click sends ("head",
     * "false") from the default normalValue. Other buttons with the same key keep their own
     * isSelected, and the view is not redrawn here. With no listener set, only the state changes.
     */
    private fun onButtonClick(button: ButtonInfo2, view: TextStylePanelView, v: View) {
        button.isSelected = !button.isSelected
        view.listener?.onValueChanged(
            ContentBlockValue(
                button.key,
                if (button.isSelected) button.selectedValue else button.normalValue
            )
        )
    }

    enum class BlockStyle {
        TYPEFACE, TITLE_LIST, ALIGN
    }

    /**
     * Holds one button's state, its view and the looks and values for both states. The defaults
     * are the bold icons, the gray/blue colors, the plain/bordered backgrounds and the values
     * "false"/"true". The heading buttons keep the default bold icons, but they are TextViews, so
     * setAttribute never applies an icon to them.
     */
    inner class ButtonInfo2(
        var isSelected: Boolean,
        val view: View,
        val key: String,
        val blockStyle: BlockStyle,
        @DrawableRes val normalIcon: Int = R.mipmap.editor_ic_typeface_bold,
        @DrawableRes val selectedIcon: Int = R.mipmap.editor_ic_typeface_bold_select,
        @ColorInt val normalColor: Int = Color.parseColor("#ff333333"),
        @ColorInt val selectedColor: Int = Color.parseColor("#ff4287fb"),
        @DrawableRes val normalBackground: Int = R.drawable.shape_cr_f8f8f8_r8,
        @DrawableRes val selectedBackground: Int = R.drawable.shape_cr_f3f6fc_r8_border_c1d8ff_w1,
        val normalValue: String? = "false",
        val selectedValue: String? = "true"
    )

    /**
     * Keyed by names local to this panel, such as "head_1" or "align_left", which setAttribute
     * uses for lookup. These differ from ButtonInfo2.key ("head", "align"), which is the key sent
     * to the listener.
     */
    private lateinit var mButtonList: HashMap<String, ButtonInfo2>

    init {
        // inflates the layout and runs the panel's setup steps
        initWithAttributes(context, attrs, this)
    }

    override fun setupViews() {

    }

    override fun setupListeners() {
        for (button in mButtonList.entries) {
            // Each handler captures its own entry's ButtonInfo2, so a click toggles only that
            // button's state.
            button.value.view.setOnClickListener { childView ->
                onButtonClick(button.value, this, childView)
            }
        }
    }

    override fun bindContext(context: Context?) {
        setBackgroundColor(ResourceUtils.getColor(R.color.white))
        orientation = VERTICAL
        // The dp values are converted to pixels for the current screen, giving 16 dp at the start
        // and end, 24 dp at the top and 20 dp at the bottom.
        setPaddingRelative(
            ScreenUtils.getInstance().dp2px(16f),
            ScreenUtils.getInstance().dp2px(24f),
            ScreenUtils.getInstance().dp2px(16f),
            ScreenUtils.getInstance().dp2px(20f)
        )
        // Binding must come before the map is built, because every ButtonInfo2 takes its view from
        // mViewBinding. The child views must already be inside this layout.
        mViewBinding = EditorPannelTextStylesBinding.bind(this)
        mButtonList = hashMapOf(
            // typeface
            "bold" to ButtonInfo2(
                false, mViewBinding.imgBold, "bold", BlockStyle.TYPEFACE,
                R.mipmap.editor_ic_typeface_bold, R.mipmap.editor_ic_typeface_bold_select
            ),
            "italic" to ButtonInfo2(
                false, mViewBinding.imgItalic, "italic", BlockStyle.TYPEFACE,
                R.mipmap.editor_ic_typeface_italic, R.mipmap.editor_ic_typeface_italic_select
            ),
            "underline" to ButtonInfo2(
                false, mViewBinding.imgUnderline, "underline", BlockStyle.TYPEFACE,
                R.mipmap.editor_ic_typeface_underline, R.mipmap.editor_ic_typeface_underline_select
            ),
            "strike" to ButtonInfo2(
                false, mViewBinding.imgStrike, "strike", BlockStyle.TYPEFACE,
                R.mipmap.editor_ic_typeface_strike, R.mipmap.editor_ic_typeface_strike_select
            ),

            "head_1" to ButtonInfo2(
                false, mViewBinding.tvTitle, "head", BlockStyle.TITLE_LIST,
                selectedValue = "1"
            ),
            "head_2" to ButtonInfo2(
                false, mViewBinding.tvSubtitle, "head", BlockStyle.TITLE_LIST,
                selectedValue = "2"
            ),
            "head_3" to ButtonInfo2(
                false, mViewBinding.tvSubtitle2, "head", BlockStyle.TITLE_LIST,
                selectedValue = "3"
            ),

            "align_left" to ButtonInfo2(
                false, mViewBinding.imgAlignLeft, "align", BlockStyle.ALIGN,
                R.mipmap.editor_ic_align_left, R.mipmap.editor_ic_align_left_select,
                selectedValue = "left"
            ),
            "align_center" to ButtonInfo2(
                false, mViewBinding.imgAlignCenter, "align", BlockStyle.ALIGN,
                R.mipmap.editor_ic_align_center, R.mipmap.editor_ic_align_center_select,
                selectedValue = "center"
            ),
            "align_right" to ButtonInfo2(
                false, mViewBinding.imgAlignRight, "align", BlockStyle.ALIGN,
                R.mipmap.editor_ic_align_right, R.mipmap.editor_ic_align_right_select,
                selectedValue = "right"
            ),
            "align_justify" to ButtonInfo2(
                false, mViewBinding.imgAlignJustify, "align", BlockStyle.ALIGN,
                R.mipmap.editor_ic_align_justify, R.mipmap.editor_ic_align_justify_select,
                selectedValue = "justify"
            ),
            "list_bullet" to ButtonInfo2(
                false, mViewBinding.imgListBullet, "list", BlockStyle.TITLE_LIST,
                R.mipmap.editor_ic_list_bullet, R.mipmap.editor_ic_list_bullet_select,
                selectedValue = "bullet"
            ),
            "list_ordered" to ButtonInfo2(
                false, mViewBinding.imgListOrdered, "list", BlockStyle.TITLE_LIST,
                R.mipmap.editor_ic_list_ordered, R.mipmap.editor_ic_list_ordered_select,
                selectedValue = "ordered"
            ),
        )
    }

    /**
     * Applies the given selection states and redraws the matching buttons without notifying the
     * listener. A null map changes nothing, and unknown keys are skipped. For example,
     * mapOf("bold" to true) gives the bold ImageView its selected icon and bordered background,
     * and sets its isSelected to true.
     */
    fun setAttribute(attributeMap: Map<String, Boolean>?) {
        attributeMap?.forEach { (key, value) ->
            mButtonList[key]?.let {
                it.isSelected = value
                if (it.isSelected) {
                    (it.view as? ImageView)?.setImageResource(it.selectedIcon)
                    (it.view as? TextView)?.setTextColor(it.selectedColor)
                    it.view.setBackgroundResource(it.selectedBackground)
                } else {
                    (it.view as? ImageView)?.setImageResource(it.normalIcon)
                    (it.view as? TextView)?.setTextColor(it.normalColor)
                    it.view.setBackgroundResource(it.normalBackground)
                }
            }
        }
    }

    fun setOnContentBlockChangeListener(listener: ContentBlockListener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.listener = listener
    }

    override fun getLayoutResId(): Int {
        return R.layout.editor_pannel_text_styles
    }
}
