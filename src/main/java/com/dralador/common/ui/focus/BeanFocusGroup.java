/*
 * Ties a focus grid to a data bean. map records each key-view pair in two tables, and setData
 * passes findEntity's result for every key to setup. The base class's focus hooks become typed
 * hooks that also receive the view's entity, which is looked up again from the current bean on
 * each event.
 */
package com.dralador.common.ui.focus;

import android.view.View;

import com.dralador.common.dao.AsyncDataLoadListener;

import java.util.Hashtable;

/**
 * A DelegatedFocusGroup whose views are mapped to keys of a bean B. Each view shows the entity
 * that findEntity gives for its key, and the focus hooks get that entity too.
 */
@SuppressWarnings("unchecked")
public abstract class BeanFocusGroup<B, K, E, V extends View> extends DelegatedFocusGroup
		implements AsyncDataLoadListener<B> {

	/**
	 * map writes both tables, keeping them in step; Hashtable accepts no null key or value, so
	 * neither a key nor a view may be null.
	 */
	protected Hashtable<K, V> mKeyVMap = new Hashtable<K, V>();
	protected Hashtable<View, K> mViewKeyMap = new Hashtable<View, K>();
	protected B mData;

	public BeanFocusGroup() {
	}

	public BeanFocusGroup(V[][] vs) {
		super(vs);
	}

	public void map(K key, V view) {
		mKeyVMap.put(key, view);
		mViewKeyMap.put(view, key);
	}

	/**
	 * Keeps the bean and sets up every mapped view with its entity.
	 */
	public void setData(B data) {
		mData = data;
		// Only mapped keys are set up; the bean itself may be null, and findEntity then receives
		// null.
		for (K key : mKeyVMap.keySet()) {
			setup(mKeyVMap.get(key), findEntity(data, key));
		}
	}

	@Override
	public void onDataLoaded(B data) {
		setData(data);
	}

	public abstract E findEntity(B bean, K key);

	/**
	 * The entity of a view, asked of findEntity even while no bean is set. Null for a view that
	 * has no key.
	 */
	private E entityOf(View view) {
		K key = mViewKeyMap.get(view);
		return key == null ? null : findEntity(mData, key);
	}

	public void setup(V view, E entity) {
	}

	protected void onChildFocusEnter(V view, E entity, Dir dir) {
	}

	protected void onChildFocusLost(V view, E entity, Dir dir) {
	}

	protected void onChildFocusClicked(V view, E entity) {
	}

	@Override
	protected void onChildFocusEnter(View view, Dir dir) {
		super.onChildFocusEnter(view, dir);
		// Base handling runs first; the cast is unchecked, so every child of the grid must be a V.
		onChildFocusEnter((V) view, entityOf(view), dir);
	}

	@Override
	protected void onChildFocusLost(View view, Dir dir) {
		super.onChildFocusLost(view, dir);
		onChildFocusLost((V) view, entityOf(view), dir);
	}

	@Override
	protected void onChildFocusClicked(View view) {
		super.onChildFocusClicked(view);
		onChildFocusClicked((V) view, entityOf(view));
	}
}
