/*
 * Formats the current date as a fixed-width string.
 */
package com.dralador.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public class DateUtil {

	/**
	 * Today's date as yyyy-MM-dd, in the device's time zone.
	 */
	public static String getToday() {
		// Locale.US keeps ASCII digits under any device locale; a fresh formatter on each call
		// shares no state between threads.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
