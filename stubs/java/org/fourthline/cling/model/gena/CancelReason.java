package org.fourthline.cling.model.gena;

/**
 * Stand-in of Cling's reason a GENA subscription ended (see README); no subscription ends here,
 * so no value is named.
 */
public enum CancelReason {
}
