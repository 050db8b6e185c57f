/*
 * Wraps a list without copying it and serves fixed-size pages on request.
 */
package com.dralador.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a list into pages of pageSize items. Pages count from 1; the last page holds the rest.
 */
public class PagerUtil<T> {

	private final List<T> mList;
	private final int mPageSize;

	private PagerUtil(List<T> list, int pageSize) {
		mList = list;
		mPageSize = pageSize;
	}

	public static <T> PagerUtil<T> create(List<T> list, int pageSize) {
		return new PagerUtil<T>(list, pageSize);
	}

	public int getTotalPage() {
		// Ceiling division: 10 items at 4 per page give (10+3)/4 = 3 pages, and an empty list
		// gives 0; pageSize must be at least 1.
		return (mList.size() + mPageSize - 1) / mPageSize;
	}

	/**
	 * A page outside 1..getTotalPage() is empty.
	 */
	public List<T> getPagedList(int page) {
		if (page < 1 || page > getTotalPage()) {
			return new ArrayList<T>();
		}
		int from = (page - 1) * mPageSize;
		// Page 3 of 10 items at size 4 spans indexes 8 to 9; the range is copied so the page does
		// not follow later changes to the list.
		return new ArrayList<T>(mList.subList(from, Math.min(from + mPageSize, mList.size())));
	}
}
