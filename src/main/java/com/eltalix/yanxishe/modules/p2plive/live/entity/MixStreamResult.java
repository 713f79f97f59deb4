/*
 * Declares no fields or methods; it exists only as a Serializable type.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

public class MixStreamResult implements Serializable {
}
