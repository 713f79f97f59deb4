// Stand-in for Coil's PixelOpacity (coil.transform), which the served Coil 2.7 doesn't have: whether a
// transformation leaves the image's opacity as it is, or makes it translucent or opaque.
package coil.transform

enum class PixelOpacity {
    UNCHANGED,
    TRANSLUCENT,
    OPAQUE
}
