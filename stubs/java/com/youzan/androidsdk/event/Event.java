// Stands in for the Youzan shop SDK's page event base (vendor repository only).
package com.youzan.androidsdk.event;

public interface Event {
}
