// Stand-in for Cling (UPnP stack) org.fourthline.cling.controlpoint.ControlPoint. There is no network
// here, so a search finds no remote device; a caller standing where a control point would finds
// the local devices in the registry and drives their services' implementations.
package org.fourthline.cling.controlpoint;

public class ControlPoint {

    /** Would multicast an M-SEARCH; with no network nothing answers. */
    public void search() {
    }
}
