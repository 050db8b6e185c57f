/*
 * Declares an empty class with no fields or methods.
 */
package com.dralador.common.network;

public class ResIgnored {
}
