/*
 * Meta info for live sessions; it carries nothing, so Play sends - as the length.
 */
package com.dralador.tracker.entity;

public class LiveMetaInfo extends MetaInfo {
}
