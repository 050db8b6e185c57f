// Stand-in for Cling (UPnP stack) org.fourthline.cling.android.AndroidUpnpService: what a bound
// UPnP service hands out.
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Cling's interface also has get and getConfiguration.
 */
public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
