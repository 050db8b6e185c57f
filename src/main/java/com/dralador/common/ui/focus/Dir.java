/*
 * Four directions, each with its reverse; the default branch covers W, whose opposite is E.
 */
package com.dralador.common.ui.focus;

/**
 * A remote-control direction: N is up, E right, S down and W left.
 */
public enum Dir {
	N, E, S, W;

	public Dir opposite() {
		switch (this) {
		case N:
			return S;
		case E:
			return W;
		case S:
			return N;
		default:
			return E;
		}
	}
}
