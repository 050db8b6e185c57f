/*
 * Invisible filler cell: it refuses focus and only redirects a walk, always the same way for a
 * given instance. Only X.N can exist, since the constructor is private.
 */
package com.dralador.common.ui.focus;

/**
 * A pass-through cell that FocusGroup.route puts into empty cells. It never takes focus: a walk
 * that reaches it goes on toward its direction, so the cell counts as part of the neighbour that
 * way. X.N under a tile makes that tile span both rows.
 */
public class X implements Focusable {

	public static final X N = new X(Dir.N);

	private final Dir mTo;

	private X(Dir to) {
		mTo = to;
	}

	/**
	 * Returns the way to go on for a walk that came in from the side from, or null when that
	 * would lead back to where the walk came from.
	 */
	public Dir slide(Dir from) {
		// X.N entered from S, by a walk going up, returns N and the walk goes on; entered from N,
		// it returns null.
		return from == mTo ? null : mTo;
	}

	@Override
	public void onFocusEnter(Dir from) {
	}

	@Override
	public void onFocusLost(Dir to) {
	}

	@Override
	public boolean onFocusChange(Dir to) {
		return false;
	}

	@Override
	public void onFocusClicked() {
	}

	@Override
	public boolean canSetFocus() {
		return false;
	}
}
