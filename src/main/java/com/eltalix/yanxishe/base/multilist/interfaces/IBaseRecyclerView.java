/*
 * Marker interface with no methods; implementers only become Serializable through it.
 */
package com.eltalix.yanxishe.base.multilist.interfaces;

import java.io.Serializable;

public interface IBaseRecyclerView extends  Serializable{
}
