/*
 * Exposes the fragment's follow-click handling as a function value taking a nullable Int.
 */
package com.eltalix.yanxishe.discussroom.fragment

internal fun DiscussRoomV2UserMinHomeFragment.followClickHandler(): (Int?) -> Unit = this::onFollowClick
