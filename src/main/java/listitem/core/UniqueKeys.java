/*
 * Static helper whose keyOf returns null for any UniqueKeyed argument.
 */
package listitem.core;

public final class UniqueKeys {

  public static String keyOf(UniqueKeyed item) {
    return null;
  }
}
