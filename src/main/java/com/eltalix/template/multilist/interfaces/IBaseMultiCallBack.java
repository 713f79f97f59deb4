/*
 * A Serializable marker type with no methods, for callback objects that adapters pass to their
 * holders.
 */
package com.eltalix.template.multilist.interfaces;

import java.io.Serializable;

public interface IBaseMultiCallBack extends Serializable {
}
