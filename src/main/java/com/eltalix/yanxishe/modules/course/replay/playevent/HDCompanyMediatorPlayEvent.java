/*
 * MediatorLiveData of play status that can merge several play-event sources into one.
 */
package com.eltalix.yanxishe.modules.course.replay.playevent;

import androidx.lifecycle.MediatorLiveData;

public class HDCompanyMediatorPlayEvent extends MediatorLiveData<HDCompanyBasePlayEvent.PlayStatus> {

}
