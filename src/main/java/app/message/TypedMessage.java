/*
 * Empty abstract base typed by a Message subclass; it declares no members.
 */
package app.message;

import com.eltalix.yanxishe.modules.message.Message;

public abstract class TypedMessage<T extends Message> {
}
