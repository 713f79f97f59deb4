/*
 * Item held by an ActionGrop, called back with the group and located by list index.
 */
package com.eltalix.yanxishe.modules.college.entity.action;

public interface IAction {
	boolean onStatusChanged(ActionGrop actionGrop);

	int getIndexOfList();
}
