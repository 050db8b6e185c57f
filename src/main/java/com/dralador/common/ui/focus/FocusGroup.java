/*
 * Holds a grid of Focusable cells plus the one that has focus, and moves focus between them on
 * directional requests. onFocusChange first offers the direction to the current cell, so a nested
 * group can move inside itself, then searches the grid with findNext and tread, and calls the
 * abstract onBorderReached when no cell lies that way. Entering the group picks a start cell with
 * findFirst. setGroup must run before route and navigation.
 */
package com.dralador.common.ui.focus;

public abstract class FocusGroup implements Focusable {

	/**
	 * Rows may differ in length and hold nulls; cells are found by identity, so a Focusable placed
	 * twice is found at its first row-major position.
	 */
	protected Focusable[][] cells;
	protected Focusable currentCell;
	
	public FocusGroup() {
	}
	
	/**
	 * The focused cell survives a grid swap only if the same object appears in the new grid.
	 */
	public void setGroup(Focusable[][] g) {
		cells = g;
		if (currentCell != null && !contains(currentCell)) {
			currentCell = null;
		}
	}
	
	public boolean contains(Focusable f) {
		if (f == null || cells == null) return false;
		for (Focusable[] fs : cells) {
			for (Focusable x : fs) {
				if (x == f) return true;
			}
		}
		return false;
	}
	
	
	private Focusable findNext(Dir dir) {
		return findNext(currentCell, dir);
	}
	
	/**
	 * Finds the position of from, then scans in a straight line, skipping null cells and rows too
	 * short for the column, returning the first cell tread accepts. Moving N from (2,1) tries
	 * (1,1) then (0,1). A from outside the grid gives null.
	 */
	private Focusable findNext(Focusable from, Dir dir) {
		if (from == null || cells == null) return null;
		
		int row = -1;
		int col = -1;
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if (cells[i][j] == from) {
					row = i;
					col = j;
					break;
				}
			}
			if (row >= 0 && col >= 0) break;
		}
		
		if (row < 0 || col < 0) return null;
		Focusable f;
		switch (dir) {
		case N:
			for (int r = row - 1; r >= 0; r--) {
				if (cells[r].length <= col || cells[r][col] == null)
					continue;
				f = tread(dir, r, col);
				if (f != null) {
					return f;
				}
			}
			break;
		case E:
			for (int c = col + 1; c < cells[row].length; c++) {
				if (cells[row][c] == null)
					continue;
				f = tread(dir, row, c);
				if (f != null) {
					return f;
				}
			}
			break;
		case S:
			for (int r = row + 1; r < cells.length; r++) {
				if (cells[r].length <= col || cells[r][col] == null)
					continue;
				f = tread(dir, r, col);
				if (f != null) {
					return f;
				}
			}
			break;
		case W:
			for (int c = col - 1; c >= 0; c--) {
				if (cells[row][c] == null)
					continue;
				f = tread(dir, row, c);
				if (f != null) {
					return f;
				}
			}
			break;
		}
		return null;
	}
	
	/**
	 * An X cell is asked which way to leave, given the side it was entered from, and the walk
	 * steps one cell that way. A null answer, or a step off the top or bottom, ends the walk. A
	 * column of -1 is read as column 0.
	 */
	private Focusable tread(Dir dir, int r, int c) {
		if (c == -1) {
			c = 0;
		}
		if (r < 0 || r >= cells.length || c >= cells[r].length)
			return null;
		Focusable f = cells[r][c];
		if (f == null) {
			return null;
		} else if (f instanceof X){
			dir = ((X) f).slide(dir.opposite());
			if (dir == null) return null;
			switch (dir) {
			case N:
				return tread(dir, r - 1, c);
				
			case E:
				return tread(dir, r, c + 1);
				
			case S:
				return tread(dir, r + 1, c);
				
			case W:
				return tread(dir, r, c - 1);
			}
			return null;
		}
		// A disabled cell yields null, but the loop in findNext keeps scanning, so focus jumps
		// over it instead of stopping.
		if (f.canSetFocus() != true) {
			return null;
		}
		
		return f;
	}
	
	/**
	 * Only empty cells inside the existing grid are filled; entries of rs beyond it are ignored.
	 * Returns this for chaining.
	 */
	public FocusGroup route(X[][] rs) {
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if (i < rs.length  && j < rs[i].length &&  rs[i][j] != null && cells[i][j] == null) {
					cells[i][j] = rs[i][j];
				}
			}
		}
		return this;
	}
	
	private Focusable findFirst(Dir dir) {
		if (currentCell != null) {
			Focusable cell = null;
			if (this.currentCell.canSetFocus()) {
				cell = this.currentCell;
			}
			
			// Walks from the remembered cell in dir until nothing more is reachable and keeps the
			// last cell reached; the remembered cell itself is used only if nothing is reachable
			// and it is enabled.
			Focusable anything = this.currentCell;
			while ((anything = findNext(anything, dir)) != null) {
				cell = anything;
			}
			if (cell != null) return cell;
		}
		
		int r0 = Integer.MAX_VALUE;
		Focusable up = null;
		int r1 = -1;
		Focusable bottom = null;
		int c0 = Integer.MAX_VALUE;
		Focusable left = null;
		int c1 = -1;
		Focusable right = null;
		// Fallback scan. right and left are the first enabled cells found in the highest and
		// lowest column; bottom and up are set once each, so both are the first enabled cell in
		// row-major order. With {{a,b},{c}} all enabled, right is b and left, up and bottom are a.
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				Focusable f = cells[i][j];
				if (f == null || f.canSetFocus() != true) continue;
				if (j > c1) {
					c1 = j;
					right = f;
				}
				if (j < c0) {
					c0 = j;
					left = f;
				}
				if (i > r1 && bottom == null) {
					r1 = i;
					bottom = f;
				}
				if (i < r0 && up == null) {
					r0 = i;
					up = f;
				}
			}
		}
		switch (dir) {
		case N:
			return bottom;
			
		case E:
			return right;
			
		case S:
			return up;
			
		case W:
			return left;
		}
		return null;
	}
	
	/**
	 * Called when findNext finds nothing; its result becomes the return value of onFocusChange.
	 */
	protected abstract boolean onBorderReached(Dir dir);
	
	@Override
	public void onFocusEnter(Dir dir) {
		currentCell = findFirst(dir);
		if (currentCell!= null) {
			currentCell.onFocusEnter(dir);
		}
	}

	@Override
	public void onFocusLost(Dir dir) {
		if (currentCell != null) {
			currentCell.onFocusLost(dir);
		}
	}

	/**
	 * The new cell is entered before the old one loses focus, then becomes current. With no
	 * current cell the group enters from the opposite side and reports the request handled.
	 */
	@Override
	public boolean onFocusChange(Dir dir) {
		
		if (cells == null) return false;
		if (currentCell == null) {
			onFocusEnter(dir.opposite());
			return true;
		}
		
		if (currentCell.onFocusChange(dir)) {
			return true;
		}
		
		Focusable next = findNext(dir);
		if (next == null) {
			return onBorderReached(dir);
		}
		next.onFocusEnter(dir.opposite());
		currentCell.onFocusLost(dir);
		currentCell = next;
		
		return true;
	}
	
	@Override
	public void onFocusClicked() {
		if (currentCell == null) return;
		currentCell.onFocusClicked();
	}

	@Override
	public boolean canSetFocus() {
		if (cells == null) {
			return false;
		}
		for (Focusable[] fs : cells) {
			for (Focusable f : fs) {
				if (f != null && f.canSetFocus()) return true;
			}
		}
		return false;
	}
	
	/**
	 * 设置焦点为左上角元素
	 */
	public void refreshFocusCurrentCell() {
		if (cells != null) {
			// No onFocusEnter or onFocusLost is sent, and the cell is taken without a canSetFocus
			// check.
			currentCell = cells[0][0];
		}else{
			currentCell = null;
		}
	}

}
