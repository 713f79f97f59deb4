package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * A city of a Province in the server's area list.
 */
public class City implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
