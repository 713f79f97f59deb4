package com.eltalix.yanxishe.modules.company.entity.bean;

/**
 * A sample company's logo on the company home and the page a tap opens (the fields of a banner).
 */
public class HomeSampleData extends HomeBannerData {
}
