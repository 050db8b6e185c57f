/*
 * Contract that every grid cell meets, so a group can move focus into it and out of it and can ask
 * whether the cell accepts focus at all.
 */
package com.dralador.common.ui.focus;

/**
 * A cell that can hold the remote-control focus. Enter and lost name the side focus comes from
 * and the way it leaves; onFocusChange returns true when the move was handled here.
 */
public interface Focusable {

	void onFocusEnter(Dir from);

	void onFocusLost(Dir to);

	boolean onFocusChange(Dir to);

	void onFocusClicked();

	boolean canSetFocus();
}
