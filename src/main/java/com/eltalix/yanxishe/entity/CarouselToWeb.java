package com.eltalix.yanxishe.entity;

import java.io.Serializable;

/**
 * 轮播图跳转H5: kept with the banner as the server sends it; nothing reads it yet.
 */
public class CarouselToWeb implements Serializable {
}
