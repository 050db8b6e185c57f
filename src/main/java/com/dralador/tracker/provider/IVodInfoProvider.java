/*
 * Adds a playback position in seconds, which Play sends with each report.
 */
package com.dralador.tracker.provider;

public interface IVodInfoProvider extends IInfoProvider {
    /**
     * In seconds.
     */
    double getPosition();
}
