/*
 * Topic card, a DiscussDynamicItem with no additions, so instanceof DiscussDynamicItem is also
 * true for it.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

public class TopicDynamicItem extends DiscussDynamicItem {

}
