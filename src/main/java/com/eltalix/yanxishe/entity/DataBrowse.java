package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * One browse event of a page, posted in a {@code DataBrowseList}; its users read none of its
 * fields.
 */
public class DataBrowse implements Serializable {

}
