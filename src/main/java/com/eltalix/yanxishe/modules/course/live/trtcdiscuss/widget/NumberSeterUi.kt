/*
 * Draws a minus button, the current number and a plus button in one row, all driven by one
 * NumberSeter object. The minus and plus icons switch to their disabled drawables when ableSub()
 * or ablePlu() return false, and clicks call sub() or plu() on that same object. Tapping the
 * number hands the object to editClick. onChange gets the number on first composition and again
 * whenever num differs at a later recomposition.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.eltalix.yanxishe.livediscuss.R

@Preview
@Composable
fun NumberSeterPre() {
    // Preview only: the object is remembered, so the same instance survives recompositions; the
    // three constructor arguments are passed as they stand.
    val numberSeter by remember { mutableStateOf(NumberSeter(10, 0, 20)) }
    NumberSeterUI(
        numberSeter = numberSeter,
    )
}

@Composable
fun NumberSeterUI(
    modifier: Modifier = Modifier,
    numberSeter: NumberSeter,
    // 编辑点击
    editClick: ((NumberSeter) -> Unit)? = null,
    // 数字变化
    onChange: ((Int) -> Unit)? = null,
) {
    // Keying on num restarts the effect only when the number read during composition has changed,
    // so onChange fires once per distinct value rather than on every recomposition. It also fires
    // with the starting value on first composition.
    LaunchedEffect(key1 = numberSeter.num){
        onChange?.invoke(numberSeter.num)
    }
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            imageVector = ImageVector.vectorResource(
                id = if (numberSeter.ableSub()) {
                    R.drawable.svg_ic_biglive_discuss_sub_icon
                } else {
                    R.drawable.svg_ic_biglive_discuss_sub_disable_icon
                }),
            contentDescription = "减",
            modifier = Modifier.clickable {
                numberSeter.sub()
            }
        )
        Text(
            text = numberSeter.num.toString(),
            modifier = Modifier
                .padding(
                    horizontal = 4.dp,
                )
                .defaultMinSize(
                    minWidth = 24.dp
                )
                .clickable {
                    // With a null editClick the tap does nothing.
                    editClick?.invoke(numberSeter)
                },
            color = Color(0xFF333333),
            textAlign = TextAlign.Center,
        )
        Image(
            imageVector = ImageVector.vectorResource(
                id = if (numberSeter.ablePlu()) {
                    R.drawable.svg_ic_biglive_discuss_plu_icon
                } else {
                    R.drawable.svg_ic_biglive_discuss_plu_disable_icon
                }),
            contentDescription = "加",
            modifier = Modifier.clickable {
                numberSeter.plu()
            }
        )
    }
}
