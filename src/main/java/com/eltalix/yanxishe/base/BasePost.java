package com.eltalix.yanxishe.base;

import java.io.Serializable;

/**
 * Common supertype of the request bodies the app posts as JSON.
 */
public abstract class BasePost implements Serializable {
}
