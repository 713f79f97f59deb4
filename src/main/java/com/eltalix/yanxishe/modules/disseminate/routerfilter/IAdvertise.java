/*
 * Contract for registering the custom advertise route, implemented by AdvertiseRoterImpl.
 */
package com.eltalix.yanxishe.modules.disseminate.routerfilter;

public interface IAdvertise {

    void routCustomAdvertise();

}
