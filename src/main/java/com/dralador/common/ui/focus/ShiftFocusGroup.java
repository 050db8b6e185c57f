/*
 * Fixes a paged group's shift direction when the group is built.
 */
package com.dralador.common.ui.focus;

import android.view.View;

/**
 * A row of views keyed 0..n-1 (map(V[])) that shifts to another page toward its direction. It is
 * a PagedFocusGroup; without a page source it stays on its one page and hands the move on.
 */
public abstract class ShiftFocusGroup<B, E, V extends View> extends PagedFocusGroup<B, E, V> {

	/**
	 * shiftDir goes to PagedFocusGroup as given.
	 */
	public ShiftFocusGroup(Dir shiftDir) {
		super(shiftDir);
	}
}
