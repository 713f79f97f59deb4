package com.eltalix.yanxishe.modules.exercise.entity.message;

import com.eltalix.broadcast.BaseEvent;

import java.io.Serializable;

/**
 * Has no fields of its own, so only its type tells receivers what happened.
 */
public class ReviewTaskEvent extends BaseEvent implements Serializable {
}
