/*
 * Wraps every non-null View of a grid in a Delegator and passes the resulting Focusable grid to
 * the inherited setGroup, recording a View-to-Delegator map along the way. Focus events reaching a
 * Delegator are forwarded to this group's onChild hooks with the wrapped view, so subclasses
 * override hooks instead of writing Focusable classes. The default hooks toggle highlight on a
 * ScaleImageView and its bound TextView, or selected and focusable state on a plain TextView.
 * setCanFocus works only for views passed to the latest setGroup call.
 */
package com.dralador.common.ui.focus;

import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.ScaleImageView;

import java.util.Hashtable;

public class DelegatedFocusGroup extends SimpleFocusGroup {

	/**
	 * Cleared and refilled on every setGroup call; Hashtable rejects null keys, so only non-null
	 * views are stored.
	 */
	private Hashtable<View, Delegator> viewMap = new Hashtable<View, Delegator>();
	
	public DelegatedFocusGroup() {
	}
	
	public DelegatedFocusGroup(View[][] vs) {
		setGroup(vs);
	}
	
	/**
	 * Null views leave null cells, which navigation skips, and ragged row lengths are kept as
	 * given.
	 */
	public void setGroup(View[][] vs) {
		viewMap.clear();
		Focusable[][] gs = new Focusable[vs.length][];
		for (int i = 0; i < vs.length; i++) {
			gs[i] = new Focusable[vs[i].length];
			for (int j = 0; j < vs[i].length; j++) {
				if (vs[i][j] != null) {
					Delegator f = createFocusable(vs[i][j]);
					gs[i][j] = f;
					viewMap.put(vs[i][j], f);
				}
			}
		}
		setGroup(gs);
	}
	
	/**
	 * Swaps rows and columns, padding short rows with null: {{a,b,c},{d}} becomes
	 * {{a,d},{b,null},{c,null}}.
	 */
	public void setTransposeGroup(View[][] vs) {
		int us = 0;
		for (View[] es : vs) {
			us = Math.max(us, es.length);
		}
		View[][] os = new View[us][];
		for (int j = 0; j < us; j++) {
			os[j] = new View[vs.length];
			for (int i = 0; i < vs.length; i++) {
				View e = (vs[i].length > j ? vs[i][j] : null);
				os[j][i] = e;
			}
		}
		
		setGroup(os);
	}
	
	protected Delegator getFocusable(View view) {
		return viewMap.get(view);
	}
	
	protected Delegator createFocusable(View view) {
		return new Delegator(view);
	}
	
	/**
	 * Views not in the current grid are ignored; a disabled Delegator is passed over when
	 * FocusGroup looks for a cell to move to.
	 */
	public void setCanFocus(View view, boolean pbFocus) {
		Delegator f = getFocusable(view);
		if (f == null) return;
		f.setCanSetFocus(pbFocus);
	}

	protected void onChildFocusLost(View view, Dir dir) {
		if (view == null)
			return;
		if (view instanceof ScaleImageView) {
			ScaleImageView v = (ScaleImageView) view;
			v.removeHighlight();

			View linkedView = v.getBindView();
			if (linkedView != null && linkedView instanceof TextView) {
				linkedView.setSelected(false);
				linkedView.setFocusable(false);
			}
		} else if (view instanceof TextView) {
			view.setSelected(false);
			view.setFocusable(false);
		}
	}

	protected void onChildFocusEnter(View view, Dir dir) {
		if (view == null)
			return;
		if (view instanceof ScaleImageView) {
			ScaleImageView v = (ScaleImageView) view;
			v.highlight();

			View linkedView = v.getBindView();
			if (linkedView != null && linkedView instanceof TextView) {
				linkedView.setFocusable(true);
				linkedView.setSelected(true);
			}
		} else if (view instanceof TextView) {
			view.setFocusable(true);
			view.setSelected(true);
		}
	}

	/**
	 * Returning false lets the owning FocusGroup move to a neighbouring cell itself.
	 */
	protected boolean onChildFocusChange(View view, Dir dir) {
		return false;
	}

	protected void onChildFocusClicked(View view) {
	}

	protected class Delegator implements Focusable {
		protected View mView;
		protected boolean canFocus = true;
		
		public Delegator(View pView) {
			mView = pView;
		}
		
		@Override
		public void onFocusEnter(Dir dir) {
			onChildFocusEnter(mView, dir);
		}

		@Override
		public void onFocusLost(Dir dir) {
			onChildFocusLost(mView, dir);
		}

		@Override
		public boolean onFocusChange(Dir dir) {
			return onChildFocusChange(mView, dir);
		}

		@Override
		public void onFocusClicked() {
			onChildFocusClicked(mView);
		}

		@Override
		public boolean canSetFocus() {
			return canFocus;
		}
		
		public void setCanSetFocus(boolean canFocus) {
			this.canFocus = canFocus;
		}
	}
}
