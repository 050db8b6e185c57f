/*
 * Marks a live provider, which adds nothing; Play gives it no position.
 */
package com.dralador.tracker.provider;

public interface ILiveInfoProvider extends IInfoProvider {
}
