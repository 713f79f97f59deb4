/*
 * UI helpers: a Compose click modifier without a ripple, a Glide loader that falls back to a
 * default avatar, and a composable wrapper that drops repeated actions within an interval.
 */
package com.eltalix.yanxishe.kotlin.ktx

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.eltalix.yanxishe.common.R

fun Modifier.clickableNoIndicator(onClick: () -> Unit): Modifier {
    return composed {
        // remember keeps one interaction source across recompositions; composed lets remember run
        // for each element that uses this modifier.
        val interactionSource = remember { //去除点击水波纹效果
            MutableInteractionSource()
        }
        this then Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        )
    }
}


fun ImageView.loadImageInto(url: String?) {
    Glide.with(this)
        .load(url)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // 在这里设置加载成功的图片
                setImageDrawable(resource)
            }

            // On any load failure the view shows the bundled default avatar, not the error
            // drawable Glide passes in.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                // 在这里处理加载失败的情况
                setImageResource(R.mipmap.ic_default_avatar)
            }

            // The view drops the loaded drawable and shows the placeholder instead.
            override fun onLoadCleared(placeholder: Drawable?) {
                // 在这里处理加载被清除的情况
                setImageDrawable(placeholder)
            }
        })
}

@Composable
fun <T> throttleClick(
    interval: Long = 100L,
    action: () -> T
): () -> Unit {
    // The last accepted time survives recomposition. Starting at zero lets the first click
    // through.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    // The returned lambda may be a new instance on each recomposition, but it reads and writes the
    // same remembered state. The action's result is discarded.
    return {
        val currentTime = System.currentTimeMillis()
        // The comparison is strictly greater. With the default of 100 ms, a click exactly 100 ms
        // later is dropped and one 101 ms later runs. Dropped clicks don't move the timer.
        if ((currentTime - lastClickTime) > interval) {
            lastClickTime = currentTime
            action()
        }
    }
}
