package com.alibaba.ha.adapter;

/**
 * Stand-in of the Alibaba HA (crash and performance) SDK's plugin names, com.alibaba.ha.adapter.Plugin
 * (see README): the one plugin the app names, the watch.
 */
public enum Plugin {
    watch
}
