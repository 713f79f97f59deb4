/*
 * Serializable class with no fields or methods.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import java.io.Serializable;

public class MessageType implements Serializable{
}
