/*
 * Common serializable parent type for the exercise request body classes.
 */
package com.eltalix.yanxishe.modules.exercise.entity.post;

import java.io.Serializable;

public abstract class BasePost implements Serializable{
}
