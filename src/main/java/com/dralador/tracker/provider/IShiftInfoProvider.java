/*
 * Adds a broadcast time as position, which Play sends as epoch milliseconds.
 */
package com.dralador.tracker.provider;

import java.util.Date;

public interface IShiftInfoProvider extends IInfoProvider {
    /**
     * The time of the broadcast being watched, or null when unknown.
     */
    Date getPosition();
}
