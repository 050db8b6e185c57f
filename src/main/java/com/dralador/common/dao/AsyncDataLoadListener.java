/*
 * Single-method callback that a loader calls once its result is ready.
 */
package com.dralador.common.dao;

/**
 * Receives data that was loaded in the background, or null when loading gave nothing.
 */
public interface AsyncDataLoadListener<T> {

	void onDataLoaded(T data);
}
