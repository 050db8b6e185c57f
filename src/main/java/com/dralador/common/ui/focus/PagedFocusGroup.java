/*
 * Adds paging to BeanFocusGroup: a PagedDataSource delivers one bean per page number, with this
 * group passed as the listener. When navigation reaches the border in the page-down direction or
 * its opposite, onBorderReached requests the neighbouring page and records the direction in
 * mPendingPaging. The next setData call then takes focus out and re-enters it from the opposite
 * side. CachedPageDataSource keeps loaded pages in a table keyed by page number.
 */
package com.dralador.common.ui.focus;

import android.support.annotation.CallSuper;
import android.view.View;

import com.dralador.common.dao.AsyncDataLoadListener;

import java.util.Hashtable;

/**
 * 调用者说明：
 * 1. 本类的构造器需要一个方向，作为翻页方向
 * 2. 调用setPageDataSource 设置数据源。
 * 3. 按需重载 setData
 */
public abstract class PagedFocusGroup<B, E, V extends View> extends BeanFocusGroup<B, Integer, E, V> {

    public static abstract class CachedPageDataSource<P> implements PagedDataSource<P>, AsyncDataLoadListener<P> {

        protected AsyncDataLoadListener<P> mListener;
        protected int mPage;
        protected Hashtable<Integer, P> mCache = new Hashtable<Integer, P>();
        protected int mPageCount;

        @Override
        public int getPageCount() {
            return mPageCount;
        }

        @Override
        public final void getPage(final int page, final AsyncDataLoadListener<P> listener) {
            // These fields are overwritten on every request. A result is cached under its own
            // page, and only the most recent request's result is delivered.
            mPage = page;
            mListener = listener;
            // A cached page is delivered synchronously, before getPage returns.
            P cacheData = mCache.get(page);
            if (cacheData == null) {
                getPageImpl(page, new AsyncDataLoadListener<P>() {
                    @Override
                    public void onDataLoaded(P data) {
                        // If page 2 is requested and then page 3 before 2 arrives, mPage is 3, so
                        // page 2's bean is only cached while page 3's goes through onDataLoaded to
                        // the listener.
                        if (page == mPage) {
                            CachedPageDataSource.this.onDataLoaded(data);
                        } else if (data != null) {
                            mCache.put(page, data);
                        }
                    }
                });
            } else {
                onDataLoaded(cacheData);
            }
        }

        @CallSuper
        @Override
        public void onDataLoaded(P data) {
            // A null result is neither cached nor counted, but the listener still receives it;
            // data is stored under mPage, the latest request.
            if (data != null) {
                mCache.put(mPage, data);
                mPageCount = getPageCountFromBean(data);
            }
            if (mListener != null) {
                mListener.onDataLoaded(data);
            }
        }

        public abstract void getPageImpl(int page, final AsyncDataLoadListener<P> listener);
        
        public abstract int getPageCountFromBean(P data);

        /**
         * Only cached pages are dropped; mPageCount and mPage keep their values.
         */
        public void clear() {
            mCache.clear();
        }
    }

    public interface PagedDataSource<P> {
        void getPage(final int page, final AsyncDataLoadListener<P> listener);

        int getPageCount();
    }


    protected final Dir mPageDownDir;
    public PagedDataSource<B> mPageDataSource;
    public int mPage = 0;
    public Dir mPendingPaging = null;

    public PagedFocusGroup(Dir pageDownDir) {
        super();
        mPageDownDir = pageDownDir;
    }

    public PagedFocusGroup(Dir pageDownDir, V[][] vs) {
        super(vs);
        mPageDownDir = pageDownDir;
    }

    public void setPageDataSource(PagedDataSource<B> dataSource, int index) {
        mPageDataSource = dataSource;
        mPage = index;
        // The load starts at once, so dataSource must be non-null and index is the page number
        // handed to getPage.
        mPageDataSource.getPage(mPage, this);
    }

    /**
     * Keys count up from start: start 4 with three views binds keys 4, 5 and 6 in both maps.
     */
    public void map(int start, V[] vs) {
        for (int i = 0; i < vs.length; i++) {
            int idx = i + start;
            V v = vs[i];
            mKeyVMap.put(idx, v);
            mViewKeyMap.put(v, idx);
        }
    }
    public void map(final V[] vs) {
        map(0, vs);
    }
    
    @Override
    protected boolean onBorderReached(Dir dir) {
        if ((dir == mPageDownDir || dir == mPageDownDir.opposite())
                && currentCell != null && mPageDataSource != null) {
            // Pages run from 1 to getPageCount(): moving back from page 1 gives 0 and is refused.
            // mPage advances before the page arrives, and returning true keeps focus in place
            // meanwhile.
            int newPageNum = mPage + (mPageDownDir == dir ? 1 : -1);
            if (newPageNum <= 0 || newPageNum > mPageDataSource.getPageCount()) {
                //越界了
                return super.onBorderReached(dir);
            } else {
                mPage = newPageNum;
                mPendingPaging = dir;
                //加载目标页
                mPageDataSource.getPage(mPage, this);
                return true;
            }
        }
        return super.onBorderReached(dir);
    }

    @CallSuper
    @Override
    public void setData(B data) {
        super.setData(data);
        // With page-down S, leaving the bottom row sets mPendingPaging to S; focus is then lost
        // toward S and entered with N, and if the remembered cell is still in the grid findFirst
        // walks from it north to the top of its column. Clearing afterwards stops later setData
        // calls from moving focus.
        if (mPendingPaging != null) {
            onFocusLost(mPendingPaging);
            onFocusEnter(mPendingPaging.opposite());
            mPendingPaging = null;
        }
    }
}
