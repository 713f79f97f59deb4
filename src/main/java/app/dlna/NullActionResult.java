/*
 * Result of a control action that carries no payload. It keeps the invocation and, when given, the
 * UPnP response and message, while getData always returns null.
 */
package app.dlna;

import org.fourthline.cling.model.message.UpnpResponse;

import upnp.ControlAction;

public class NullActionResult implements ActionResultSource<ControlAction> {

    private ControlAction invocation;
    private UpnpResponse response;
    private String message;

    public NullActionResult(ControlAction invocation) {
        this.invocation = invocation;
    }

    public NullActionResult(ControlAction invocation, UpnpResponse response, String message) {
        this.invocation = invocation;
        this.response = response;
        this.message = message;
    }


    @Override
    public ControlAction getData() {
        return null;
    }
}
