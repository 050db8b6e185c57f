package com.dralador.tracker.entity;

/**
 * What a play session learns when preparing ends; one subclass per play type.
 */
public abstract class MetaInfo {
}
