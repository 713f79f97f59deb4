/*
 * Converts milliseconds to whole seconds by integer division, passing -1 through unchanged: 1999
 * becomes 1, -1 stays -1.
 */
package util;

public final class SecondsConverter {
    public static int toSeconds(int milliseconds) {
        return milliseconds == -1 ? milliseconds : milliseconds / 1000;
    }
}
