/*
 * Abstract, empty Serializable base type for events; SessionInvalidEvent extends it and is posted
 * through RxBus.
 */
package com.eltalix.broadcast;

import java.io.Serializable;

public abstract class BaseEvent implements Serializable {
}
