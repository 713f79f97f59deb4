// Stand-in for Cling's UpnpServiceConfiguration; ClingUpnpService only holds
// a reference to one.
package org.fourthline.cling;

public class UpnpServiceConfiguration {
}
