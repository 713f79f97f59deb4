// Stand-in for Jetpack Compose UI's Android resource access (androidx.compose.ui:ui, android):
// ImageVector.vectorResource(Int), read from the <vector> drawable XML of the hosting context's resources
// (vector size and viewport, groups, and paths with their fill and stroke).
@file:JvmName("VectorResources_androidKt")

package androidx.compose.ui.res

import android.content.res.Resources
import android.content.res.XmlResourceParser
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.xmlpull.v1.XmlPullParser

/** The vector drawable [id] as an ImageVector. */
@Composable
fun ImageVector.Companion.vectorResource(@DrawableRes id: Int): ImageVector {
    val context = LocalContext.current
    return remember(id) { loadVector(context.resources, context.theme, id) }
}

private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

/**
 * Only the vector's size and viewport, groups, and paths with solid fill and stroke, their alphas
 * and stroke width are read. Unlike Compose, which also reads clip-path, gradients, tint, fill
 * type and stroke caps and joins, this stub ignores those.
 */
private fun loadVector(res: Resources, theme: Resources.Theme, id: Int): ImageVector {
    var builder: ImageVector.Builder? = null
    res.getXml(id).use { parser ->
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.END_TAG && parser.name == "group") {
                builder?.clearGroup()
            }
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "vector" -> builder = ImageVector.Builder(
                    name = parser.text("name") ?: "",
                    defaultWidth = parser.number("width", 0f).dp,
                    defaultHeight = parser.number("height", 0f).dp,
                    viewportWidth = parser.number("viewportWidth", 0f),
                    viewportHeight = parser.number("viewportHeight", 0f)
                )
                "group" -> builder?.addGroup(
                    name = parser.text("name") ?: "",
                    rotate = parser.number("rotation", 0f),
                    pivotX = parser.number("pivotX", 0f),
                    pivotY = parser.number("pivotY", 0f),
                    scaleX = parser.number("scaleX", 1f),
                    scaleY = parser.number("scaleY", 1f),
                    translationX = parser.number("translateX", 0f),
                    translationY = parser.number("translateY", 0f)
                )
                "path" -> builder?.addPath(
                    pathData = addPathNodes(parser.text("pathData")),
                    name = parser.text("name") ?: "",
                    fill = parser.color(res, theme, "fillColor")?.let(::SolidColor),
                    fillAlpha = parser.number("fillAlpha", 1f),
                    stroke = parser.color(res, theme, "strokeColor")?.let(::SolidColor),
                    strokeAlpha = parser.number("strokeAlpha", 1f),
                    strokeLineWidth = parser.number("strokeWidth", 0f)
                )
            }
        }
    }
    return checkNotNull(builder) { "drawable $id is not a <vector>" }.build()
}

private fun XmlResourceParser.text(name: String): String? = getAttributeValue(ANDROID_NS, name)

/** A number attribute; dimensions come as e.g. "24.0dip". */
private fun XmlResourceParser.number(name: String, default: Float): Float =
    text(name)?.let { Regex("^-?[0-9.]+").find(it)?.value?.toFloatOrNull() } ?: default

/**
 * Only a resource reference ("@" and an id) or a literal colour is read; theme attributes ("?")
 * are not resolved, unlike Compose.
 */
private fun XmlResourceParser.color(res: Resources, theme: Resources.Theme, name: String): Color? {
    val value = text(name) ?: return null
    return if (value.startsWith("@")) Color(res.getColor(value.substring(1).toInt(), theme))
    else Color(android.graphics.Color.parseColor(value))
}
