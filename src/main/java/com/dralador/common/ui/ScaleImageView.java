/*
 * Scales an ImageView up by a fixed factor to mark focus and back to normal to clear it; the
 * scaling is drawn about the view's pivot and leaves layout alone, so neighbours do not move.
 */
package com.dralador.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that grows a little while it holds the remote-control focus. A bound view (a
 * caption) follows its focus in DelegatedFocusGroup.
 */
public class ScaleImageView extends ImageView {

	/**
	 * 10 percent larger: a 200 px tile draws as 220 px.
	 */
	private static final float HIGHLIGHT_SCALE = 1.1f;

	private View mBindView;

	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void highlight() {
		setScaleX(HIGHLIGHT_SCALE);
		setScaleY(HIGHLIGHT_SCALE);
	}

	public void removeHighlight() {
		setScaleX(1f);
		setScaleY(1f);
	}

	public View getBindView() {
		return mBindView;
	}
}
