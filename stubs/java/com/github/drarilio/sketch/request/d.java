package com.github.drarilio.sketch.request;

/**
 * Stand-in for Sketch's image result (shrunk name d; see README): app/sketch/target/TargetCallback's
 * factory takes it and reads none of its members.
 */
public class d {
}
