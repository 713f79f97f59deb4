package com.github.drarilio.sketch.target;

/**
 * Stand-in for Sketch's request target (shrunk name a_2; see README): app/sketch/target/ImageTarget
 * extends it and calls none of its members.
 */
public interface a_2 {
}
