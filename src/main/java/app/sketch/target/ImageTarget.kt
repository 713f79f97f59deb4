/*
 * Declares ImageTarget as a subtype of a_2 that adds no members.
 */
package app.sketch.target

import com.github.drarilio.sketch.target.a_2

interface ImageTarget : a_2
