/*
 * The two player readings every play session can ask for, whatever the play type.
 */
package com.dralador.tracker.provider;

/**
 * What a play session asks its player when it reports.
 */
public interface IInfoProvider {
    double getBitrate();

    double getFramesPerSecond();
}
