// Stand-in for ConstraintLayout for Compose (androidx.constraintlayout:constraintlayout-compose, which is
// built on Android Compose only). Children are tied to references with Modifier.constrainAs; their edges
// link to the parent's or to other references' edges, with margins; each child is measured once, after the
// references it links to are placed, and centred between two linked edges. No guidelines, barriers or chains.
@file:JvmName("ConstraintLayoutKt")

package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = remember { ConstraintLayoutScope() }
    Layout(
        content = {
            scope.reset()
            scope.content()
        },
        modifier = modifier
    ) { measurables, constraints -> solve(measurables, constraints) }
}

class ConstraintLayoutScope {
    private var references: ConstrainedLayoutReferences? = null

    /** Hash of the helpers (guidelines, barriers, chains) declared since [reset]; this layout has none. */
    var helpersHashCode: Int = 0
        private set

    /** Starts a new pass of the content. */
    fun reset() {
        helpersHashCode = 0
    }

    /** The same references on every pass, so children keep their constraints. */
    fun createRefs(): ConstrainedLayoutReferences =
        references ?: ConstrainedLayoutReferences().also { references = it }

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier =
        this.then(Modifier.layoutId(ConstrainedChild(ref, constrainBlock)))

    /** References made when first destructured. */
    class ConstrainedLayoutReferences internal constructor() {
        private val refs = ArrayList<ConstrainedLayoutReference>()
        private fun ref(index: Int): ConstrainedLayoutReference {
            while (refs.size <= index) refs.add(ConstrainedLayoutReference(Any()))
            return refs[index]
        }

        operator fun component1() = ref(0)
        operator fun component2() = ref(1)
        operator fun component3() = ref(2)
        operator fun component4() = ref(3)
        operator fun component5() = ref(4)
        operator fun component6() = ref(5)
    }
}

class ConstrainedLayoutReference(val id: Any) {
    val start = VerticalAnchor(id, false)
    val end = VerticalAnchor(id, true)
    val top = HorizontalAnchor(id, false)
    val bottom = HorizontalAnchor(id, true)
}

/** An edge of a reference: its start or end (vertical), its top or bottom (horizontal). */
sealed class Anchor(internal val id: Any, internal val far: Boolean)

class VerticalAnchor internal constructor(id: Any, isEnd: Boolean) : Anchor(id, isEnd)

class HorizontalAnchor internal constructor(id: Any, isBottom: Boolean) : Anchor(id, isBottom)

/** An edge of the constrained child, linked to an anchor of the same orientation. */
class Anchorable<A : Anchor> internal constructor() {
    internal var target: A? = null
    internal var margin: Dp = 0.dp
    internal var goneMargin: Dp = 0.dp

    fun linkTo(anchor: A, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
        target = anchor
        this.margin = margin
        this.goneMargin = goneMargin
    }
}

class ConstrainScope internal constructor(internal val id: Any) {
    val parent = ConstrainedLayoutReference(PARENT)
    val start = Anchorable<VerticalAnchor>()
    val end = Anchorable<VerticalAnchor>()
    val top = Anchorable<HorizontalAnchor>()
    val bottom = Anchorable<HorizontalAnchor>()
    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent
    var visibility: Visibility = Visibility.Visible

    fun centerHorizontallyTo(other: ConstrainedLayoutReference) {
        start.linkTo(other.start)
        end.linkTo(other.end)
    }

    fun centerAround(anchor: HorizontalAnchor) {
        top.linkTo(anchor)
        bottom.linkTo(anchor)
    }

    fun centerVerticallyTo(other: ConstrainedLayoutReference) {
        top.linkTo(other.top)
        bottom.linkTo(other.bottom)
    }
}

class Dimension private constructor(internal val kind: Int, internal val size: Dp = 0.dp) {
    companion object {
        internal const val WRAP = 0
        internal const val PREFERRED_WRAP = 1
        internal const val FILL = 2
        internal const val FIXED = 3

        /** The content's own size. */
        val wrapContent = Dimension(WRAP)

        /** The content's own size, but no more than the space between the linked edges. */
        val preferredWrapContent = Dimension(PREFERRED_WRAP)

        /** The space between the linked edges. */
        val fillToConstraints = Dimension(FILL)

        fun value(dp: Dp) = Dimension(FIXED, dp)
    }
}

class Visibility private constructor(internal val gone: Boolean) {
    companion object {
        val Visible = Visibility(false)
        val Gone = Visibility(true)
    }
}

/** The layout's measurer, as design tools see it through semantics. */
open class Measurer

private val DesignInfoDataKey = SemanticsPropertyKey<Measurer>("DesignInfoProvider")

var SemanticsPropertyReceiver.designInfoProvider by DesignInfoDataKey

private val PARENT = Any()

private class ConstrainedChild(val ref: ConstrainedLayoutReference, val block: ConstrainScope.() -> Unit)

private class Node(val measurable: Measurable, val scope: ConstrainScope?) {
    var placeable: Placeable? = null
    var x = 0
    var y = 0
    val gone get() = scope?.visibility?.gone == true
    val width get() = if (gone) 0 else placeable?.width ?: 0
    val height get() = if (gone) 0 else placeable?.height ?: 0
}

private fun MeasureScope.solve(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val nodes = measurables.map { m ->
        val child = m.layoutId as? ConstrainedChild
        Node(m, child?.let { ConstrainScope(it.ref.id).apply(it.block) })
    }
    val byId = nodes.filter { it.scope != null }.associateBy { it.scope!!.id }
    val parentWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else 0
    val parentHeight = if (constraints.hasBoundedHeight) constraints.maxHeight else 0
    val placed = HashSet<Node>()

    // The position of the linked edge; Int.MIN_VALUE while its reference isn't placed, null when there
    // is no link (an unknown reference, or one still unplaced on the last pass, counts as no link).
    fun edge(link: Anchorable<*>, horizontal: Boolean, lastPass: Boolean): Int? {
        val anchor = link.target ?: return null
        if (anchor.id === PARENT) return if (!anchor.far) 0 else if (horizontal) parentWidth else parentHeight
        val node = byId[anchor.id] ?: return null
        if (node !in placed) return if (lastPass) null else Int.MIN_VALUE
        return if (horizontal) node.x + (if (anchor.far) node.width else 0) else node.y + (if (anchor.far) node.height else 0)
    }

    fun margin(link: Anchorable<*>) =
        (if (byId[link.target?.id]?.gone == true) link.goneMargin else link.margin).roundToPx()

    for (pass in 0..nodes.size) {
        val lastPass = pass == nodes.size
        for (node in nodes) {
            if (node in placed) continue
            val s = node.scope
            val start = s?.start?.let { edge(it, true, lastPass) }
            val end = s?.end?.let { edge(it, true, lastPass) }
            val top = s?.top?.let { edge(it, false, lastPass) }
            val bottom = s?.bottom?.let { edge(it, false, lastPass) }
            if (listOf(start, end, top, bottom).any { it == Int.MIN_VALUE }) continue
            val left = start?.plus(margin(s.start))
            val right = end?.minus(margin(s.end))
            val upper = top?.plus(margin(s.top))
            val lower = bottom?.minus(margin(s.bottom))
            if (!node.gone) {
                val (minW, maxW) = span(s?.width, left, right, parentWidth)
                val (minH, maxH) = span(s?.height, upper, lower, parentHeight)
                node.placeable = node.measurable.measure(Constraints(minW, maxW, minH, maxH))
            }
            node.x = position(left, right, node.width)
            node.y = position(upper, lower, node.height)
            placed.add(node)
        }
    }
    val width = if (constraints.hasFixedWidth) constraints.maxWidth
    else constraints.constrainWidth(nodes.maxOfOrNull { it.x + it.width } ?: 0)
    val height = if (constraints.hasFixedHeight) constraints.maxHeight
    else constraints.constrainHeight(nodes.maxOfOrNull { it.y + it.height } ?: 0)
    return layout(width, height) {
        nodes.forEach { node -> if (!node.gone) node.placeable?.placeRelative(node.x, node.y) }
    }
}

/** Min and max size along one axis for a dimension between two optional edges. */
private fun MeasureScope.span(dimension: Dimension?, from: Int?, to: Int?, parent: Int): Pair<Int, Int> {
    val between = if (from != null && to != null) maxOf(0, to - from) else null
    return when (dimension?.kind) {
        Dimension.FIXED -> dimension.size.roundToPx().let { it to it }
        Dimension.FILL -> (between ?: parent).let { it to it }
        Dimension.PREFERRED_WRAP -> 0 to (between ?: parent)
        else -> 0 to if (parent > 0) parent else Constraints.Infinity
    }
}

/** Centred between two edges, else against the one edge there is. */
private fun position(from: Int?, to: Int?, size: Int): Int = when {
    from != null && to != null -> from + (to - from - size) / 2
    from != null -> from
    to != null -> to - size
    else -> 0
}
