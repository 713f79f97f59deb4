package com.eltalix.yanxishe.modules.company.modules.study.entity;

import java.io.Serializable;

/**
 * The task page's upper-right menu as the server sends it; the page keeps it without reading it.
 */
public class MenuInfo implements Serializable {
}
