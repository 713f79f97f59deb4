package com.eltalix.yanxishe.model;

/**
 * The learner's stored points as some older screens ask for them ({@code UserStore.getPointData()}):
 * {@link PointUtils} under that name.
 */
public class UserStore extends PointUtils {
}
