package com.didichuxing.doraemonkit.kit;

/**
 * Stand-in for DoKit's tool entry (a debugging panel shown on device): an entry of the panel.
 */
public abstract class AbstractKit {
}
