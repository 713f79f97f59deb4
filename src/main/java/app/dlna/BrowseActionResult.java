/*
 * Fixes the ActionResult payload type to the cling support-model type b and passes each of the
 * three constructor forms through unchanged.
 */
package app.dlna;

import org.fourthline.cling.model.message.UpnpResponse;

import upnp.ControlAction;

public class BrowseActionResult extends ActionResult<org.fourthline.cling.support.model.b> {

    public BrowseActionResult(ControlAction invocation) {
        super(invocation);
    }

    public BrowseActionResult(ControlAction invocation, UpnpResponse response, String message) {
        super(invocation, response, message);
    }

    public BrowseActionResult(ControlAction invocation, org.fourthline.cling.support.model.b browseResult) {
        super(invocation, browseResult);
    }
}
