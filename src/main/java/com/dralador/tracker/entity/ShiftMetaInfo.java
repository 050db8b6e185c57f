/*
 * Meta info for time-shift sessions; empty, so its prepared report has - as the length.
 */
package com.dralador.tracker.entity;

public class ShiftMetaInfo extends MetaInfo {
}
