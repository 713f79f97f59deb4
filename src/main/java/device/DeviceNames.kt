/*
 * Builds a ProjectorEvent from a DLNA device holder, passing the device's friendly name as both
 * arguments.
 */
package device

import app.dlna.DeviceHolder
import player.ProjectorEvent

fun DeviceHolder.toProjectorEvent(): ProjectorEvent {
    return ProjectorEvent(this.device.details.friendlyName, this.device.details.friendlyName)
}
