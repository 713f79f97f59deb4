// Stand-in for Cling's UPnP response (see README): app/dlna's failed action results keep it; nothing
// reads it.
package org.fourthline.cling.model.message;

public class UpnpResponse {
}
