/*
 * Empty abstract base class, generic over a Message subtype, for subclasses.
 */
package com.eltalix.yanxishe.modules.message.log;

import com.eltalix.yanxishe.modules.message.Message;

public abstract class AbsConsoleMessageScheduler <T extends Message>{
}
