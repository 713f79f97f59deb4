/*
 * Generic outcome of a UPnP control action. Every constructor keeps the invocation, and the chosen
 * constructor also stores either a data payload or a response and message. Only the payload is
 * exposed, through getData, and the fields are protected so subclasses can read them.
 */
package app.dlna;

import org.fourthline.cling.model.message.UpnpResponse;

import upnp.ControlAction;

public class ActionResult<T> implements ActionResultSource<T> {

    protected ControlAction invocation;
    protected T data;
    protected UpnpResponse response;
    protected String message;

    public ActionResult(ControlAction invocation) {
        this.invocation = invocation;
    }

    public ActionResult(ControlAction invocation, UpnpResponse response, String message) {
        this.invocation = invocation;
        this.response = response;
        this.message = message;
    }
    public ActionResult(ControlAction invocation, T data) {
        this.invocation = invocation;
        this.data = data;
    }

    @Override
    public T getData() {
        return data;
    }
}
