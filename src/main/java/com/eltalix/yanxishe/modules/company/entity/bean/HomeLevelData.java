package com.eltalix.yanxishe.modules.company.entity.bean;

/**
 * The company home's level picture and the page a tap opens (the fields of a banner).
 */
public class HomeLevelData extends HomeBannerData {
}
