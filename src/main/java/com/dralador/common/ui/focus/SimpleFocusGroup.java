/*
 * Focus grid that claims no moves at its edge.
 */
package com.dralador.common.ui.focus;

/**
 * A FocusGroup that hands a move past its border back to its parent, so focus goes on to the
 * neighbouring group.
 */
public class SimpleFocusGroup extends FocusGroup {

	public SimpleFocusGroup() {
	}

	public SimpleFocusGroup(Focusable[][] g) {
		setGroup(g);
	}

	/**
	 * false tells the caller that the move was not consumed at the edge.
	 */
	@Override
	protected boolean onBorderReached(Dir dir) {
		return false;
	}
}
