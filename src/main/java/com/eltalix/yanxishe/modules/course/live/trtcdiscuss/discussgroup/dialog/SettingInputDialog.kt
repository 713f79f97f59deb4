/*
 * A bottom-anchored dialog fragment with one Compose text field and a confirm button. The static
 * show() builds the dialog with starting text and a change listener, then shows it.
 * onInflaterRootView hosts inputComposeUi in a ComposeView, and onStart sets focused, which makes
 * the field request focus. Every edit updates the shared text state and is passed to the listener
 * at once. The dialog closes on confirm with non-blank text, on a tap in the row's padding, or
 * when the soft keyboard goes from shown to hidden.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R
import com.luck.picture.lib.utils.ToastUtils

class SettingInputDialog(initialText: String? = null) :
    AbsBaseDialogFragment() {
    /**
     * Set to true in onStart. The LaunchedEffect keyed on this value reruns when it changes and
     * requests focus only while it is true.
     */
    val focused = mutableStateOf(false)
    /**
     * Holds the current text. It stays null until the first edit when no starting text was given.
     * Both the placeholder and the confirm check read it.
     */
    private var text = mutableStateOf(initialText)
    /**
     * Called with the whole text on every change, not only on confirm, so the caller already has
     * the latest value when the dialog closes.
     */
    private var onTextChanged: ((String) -> Unit)? = null

    @Composable
    private fun inputComposeUi() {
        val focusRequester = remember {
            FocusRequester()
        }
        // The effect runs after composition, by which time the focusRequester modifier is attached
        // to the field.
        LaunchedEffect(key1 = focused.value, block = {
            if (focused.value) {
                focusRequester.requestFocus()
            }
        })
        // This click handler covers the whole padded row, so a tap outside the field and the
        // button dismisses the dialog.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFFFFFFF))
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .clickable {
                    dismissAllowingStateLoss()
                }
        ) {
            val (edit, ok) = createRefs()
            // The value is kept across recompositions and starts with the caret after the last
            // character. Later selection and composition changes are preserved while typing.
            val fieldValue = remember {
                mutableStateOf(
                    TextFieldValue(
                        text = text.value ?: "",
                        selection = TextRange(text.value?.length ?: 0)
                    )
                )
            }
            // The full value is stored first so the caret and selection survive recomposition. The
            // plain text is then mirrored into the shared state, and the listener is notified
            // last.
            BasicTextField(value = fieldValue.value,
                onValueChange = {
                    fieldValue.value = it
                    text.value = it.text
                    onTextChanged?.invoke(it.text)
                },
                modifier = Modifier
                    .constrainAs(edit) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // With fillToConstraints, the field stretches from the parent start to
                        // 12dp before the fixed-width button.
                        end.linkTo(ok.start, margin = 12.dp)
                        width = Dimension.fillToConstraints
                    }
                    .border(1.dp, Color(0xFFE8E8E8), RoundedCornerShape(8.dp))
                    .focusRequester(focusRequester),
                textStyle = TextStyle(color = Color(0xFF222222), fontSize = 15.sp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                cursorBrush = SolidColor(Color(0xFF222222)),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // isNullOrBlank shows the hint for null, empty and whitespace-only text;
                        // for example "  " still shows it. The hint is drawn in the same box,
                        // underneath the real field.
                        if (text.value.isNullOrBlank()) {
                            Text(
                                text = "手动输入探索内容...",
                                color = Color(0xFF999999),
                                fontSize = 15.sp
                            )
                        }
                        innerTextField()
                    }
                })
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .constrainAs(ok) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        width = Dimension.value(66.dp)
                        height = Dimension.value(32.dp)
                    }
                    .clickable {
                        // Blank text shows a toast and keeps the dialog open. Otherwise the dialog
                        // only dismisses, because the text has already gone out through
                        // onTextChanged.
                        if (text.value.isNullOrBlank()) {
                            ToastUtils.showToast(activity, "请输入")
                        } else {
                            dismissAllowingStateLoss()
                        }
                    }
                    .background(Color(0xFFFDCD00), RoundedCornerShape(CornerSize(2.dp)))
            ) {
                Text(text = "确定", color = Color(0xFF333333), fontSize = 14.sp)
            }
        }
    }

    @Preview(showBackground = true)
    @Composable
    fun inputComposeUiPreview() {
        inputComposeUi()
    }

    fun setTextChangedListener(listener: ((String) -> Unit)?) {
        onTextChanged = listener
    }

    /**
     * Last known keyboard visibility. It starts false, so an early inset pass with the keyboard
     * hidden does not dismiss the dialog.
     */
    private var imeVisible = false

    companion object {
        fun show(
            manager: FragmentManager,
            init: String?,
            onTextChanged: ((String) -> Unit)?
        ) {
            // The starting text goes to the constructor, not into fragment arguments.
            val settingInputDialog =
                SettingInputDialog(init)
            settingInputDialog.setTextChangedListener(onTextChanged)
            // The tag identifies the fragment inside the given manager.
            settingInputDialog.show(manager, "SettingInputDialog")
        }
    }

    override fun initData() {

    }

    override fun bindData() {

    }

    override fun bindListener() {

    }

    override fun getAnimStyle(): Int {
        return R.style.HDDialogBottom
    }

    /**
     * Together with the bottom animation style and wrap height, this pins the dialog to the bottom
     * edge, sized to its content.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    // Dismisses the dialog once the soft keyboard goes from visible to hidden.
    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Example trace: inset passes reporting hidden, shown, then hidden leave the dialog open
        // on the first two and dismiss it on the third.
        val isVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        if (imeVisible && !isVisible) {
            dismissAllowingStateLoss()
        }
        imeVisible = isVisible
        // The insets are still passed to the view's own handling, and that result is returned, so
        // normal inset dispatch continues.
        return WindowInsetsCompat.toWindowInsetsCompat(v.onApplyWindowInsets(insets.toWindowInsets()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL keeps the standard frame while the custom theme supplies the window
        // appearance.
        val style = STYLE_NORMAL
        val theme = R.style.Dialog_comment_edit
        setStyle(style, theme)
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ComposeView is the whole root view, so all the dialog's UI comes from
        // inputComposeUi.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            inputComposeUi()
        }
        return composeView
    }

    override fun initView(view: View) {

    }

    override fun onStart() {
        super.onStart()
        // Setting this here, once the fragment starts, triggers the focus request inside the
        // composition.
        focused.value = true
        val window: Window? = dialog?.window
        if (window != null) {
            // Installed on the root of the dialog window's decor view, where it replaces any
            // listener already set on that view.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView.rootView) { v, insets ->
                onApplyInsets(v, insets)
            }
        }
    }
}
