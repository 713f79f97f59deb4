/*
 * A single-line text field with white 15sp text, built on the foundation BasicTextField, whose
 * name it reuses. The decoration box draws the faint hint under the inner field whenever the text
 * is empty. The keyboard shows a Done key, and pressing it passes the current text and the whole
 * TextFieldValue to onDone.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp

/**
 * A one-line text field that shows [hintText] while empty and hands its text to [onDone] on the
 * keyboard's Done action.
 */
@Composable
fun BasicTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    onDone: (String, TextFieldValue) -> Unit,
    hintText: String
) {
    // The foundation call is fully qualified because this function's own name would otherwise
    // resolve to itself.
    androidx.compose.foundation.text.BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        singleLine = true,
        textStyle = TextStyle(color = Color.White, fontSize = 15.sp),
        cursorBrush = SolidColor(Color.White),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone(value.text, value) }),
        decorationBox = { inner ->
            if (value.text.isEmpty()) Text(hintText, color = Color(0x66FFFFFF), fontSize = 15.sp)
            inner()
        }
    )
}
