/*
 * Static helper whose notifyListener takes a ChatListener and does nothing with it.
 */
package app.live;

public final class ChatHelper {

    public static void notifyListener(ChatListener listener) {
    }

}
