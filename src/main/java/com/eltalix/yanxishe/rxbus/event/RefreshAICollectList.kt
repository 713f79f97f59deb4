/*
 * Bus event without fields, so receiving it is the whole signal.
 */
package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

class RefreshAICollectList : BaseEvent()
