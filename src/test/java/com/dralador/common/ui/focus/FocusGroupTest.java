/*
 * Runs the focus groups under Robolectric with real TextViews and checks focus by isSelected. Each
 * test builds a grid of views, sends direction presses through onFocusChange and reads back which
 * view is selected, what the cells show and which page is loaded. Tiles is the paged group under
 * test: it fills cells from a page list by index and records the clicked entity. The paging tests
 * feed pages through CachedPageDataSource, once synchronously and once held back, to check where
 * late pages land.
 */
package com.dralador.common.ui.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.util.PagerUtil;
import com.dralador.sharetv.fousables.ShareImgFocusable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The D-pad focus framework as the screens join it. TextView cells show focus as selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FocusGroupTest {

    /** A recommendation grid as PageRecommendFocusable: entity i of the page in view i. */
    static class Tiles extends PagedFocusGroup<List<String>, String, TextView> {
        String clicked;

        Tiles() {
            super(Dir.E);
        }

        @Override
        public String findEntity(List<String> bean, Integer key) {
            // Keys past the page's size give null, so the cells of a short last page show empty
            // text.
            return bean != null && key < bean.size() ? bean.get(key) : null;
        }

        @Override
        public void setup(TextView view, String entity) {
            view.setText(entity == null ? "" : entity);
        }

        @Override
        protected void onChildFocusClicked(TextView view, String entity) {
            clicked = entity;
        }
    }

    private static TextView[] views(int n) {
        // Each test gets fresh views from the Robolectric application context, so no selection
        // carries over.
        TextView[] vs = new TextView[n];
        for (int i = 0; i < n; i++) {
            vs[i] = new TextView(RuntimeEnvironment.getApplication());
        }
        return vs;
    }

    /** The one selected view, checking that no other is selected. */
    private static View focused(View[]... groups) {
        // Fails as soon as a second selected view turns up, so a return also proves the selection
        // is unique; null means nothing is selected.
        View f = null;
        for (View[] vs : groups) {
            for (View v : vs) {
                if (v.isSelected()) {
                    assertEquals(null, f);
                    f = v;
                }
            }
        }
        return f;
    }

    private static String texts(TextView[] vs) {
        // Empty cells add nothing, so a last page of two entities reads fg.
        StringBuilder b = new StringBuilder();
        for (TextView v : vs) {
            b.append(v.getText());
        }
        return b.toString();
    }

    @Test
    public void nestedGroupsMoveAndHandFocusOverBorders() {
        TextView[] top = views(1);
        TextView[] row = views(3);
        SimpleFocusGroup root = new SimpleFocusGroup(new Focusable[][]{
                {new DelegatedFocusGroup(new View[][]{top})},
                {new DelegatedFocusGroup(new View[][]{row})}});

        assertTrue(root.onFocusChange(Dir.E));
        assertSame(top[0], focused(top, row));
        root.onFocusChange(Dir.S);
        assertSame(row[0], focused(top, row));
        root.onFocusChange(Dir.E);
        root.onFocusChange(Dir.E);
        // At the row's east end the press is not handled and focus stays on row[2].
        assertFalse(root.onFocusChange(Dir.E));
        assertSame(row[2], focused(top, row));
        assertTrue(root.onFocusChange(Dir.N));
        assertSame(top[0], focused(top, row));
        // Coming back, the row keeps the cell it had.
        root.onFocusChange(Dir.S);
        assertSame(row[2], focused(top, row));

        // A pass-through cell in the top row that leads north leads nowhere.
        TextView[] one = views(1);
        DelegatedFocusGroup edge = new DelegatedFocusGroup(new View[][]{{one[0], null}});
        edge.route(new X[][]{{null, X.N}});
        // The first press focuses the only view; the second press east reaches the routed cell and
        // returns false with focus kept on one[0].
        edge.onFocusChange(Dir.E);
        assertFalse(edge.onFocusChange(Dir.E));
        assertSame(one[0], focused(one));
        // An empty grid transposes to an empty grid.
        edge.setTransposeGroup(new View[0][]);
        assertFalse(edge.contains(null));
    }

    @Test
    public void guideClickReachesTheFocusedView() {
        // As GuideActivity.initShapeTV joins it, before any data is set.
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        View first = new View(RuntimeEnvironment.getApplication());
        final View[] clicked = new View[1];
        ShareImgFocusable group = new ShareImgFocusable(pager);
        group.setGroup(new View[][]{{first}});
        group.map(0, first);
        group.setOnShareFocusableListener(new ShareImgFocusable.OnShareFocusableListener() {
            @Override
            public void onClickedFocusable(View focusable) {
                clicked[0] = focusable;
            }
        });
        group.onFocusChange(Dir.E);
        group.onFocusClicked();
        assertSame(first, clicked[0]);
    }

    @Test
    public void pagesAtTheEastAndWestBorder() {
        final List<String> all = Arrays.asList("a", "b", "c", "d", "e", "f", "g");
        TextView[] r = views(5);
        Tiles tiles = new Tiles();
        // Two rows of three with an empty slot at the second row's first column; r indexes follow
        // the mapped entity order, not grid order.
        tiles.setGroup(new View[][]{{r[0], r[1], r[3]}, {null, r[2], r[4]}});
        tiles.route(new X[][]{{null, null, null}, {X.N, null, null}});
        tiles.map(r);
        // As HomeTVActivity.setRecommendPages pages the list.
        tiles.setPageDataSource(new PagedFocusGroup.CachedPageDataSource<List<String>>() {
            private int mTotalPage;

            @Override
            public void getPageImpl(int page, AsyncDataLoadListener<List<String>> listener) {
                PagerUtil<String> pager = PagerUtil.create(all, 5);
                // The total is set before onDataLoaded, so it is ready if the group asks for the
                // page count while taking the data.
                mTotalPage = pager.getTotalPage();
                // The listener is called at once, so page 1 is on screen when setPageDataSource
                // returns and the next assert can read it.
                listener.onDataLoaded(new ArrayList<>(pager.getPagedList(page)));
            }

            @Override
            public int getPageCountFromBean(List<String> data) {
                return mTotalPage;
            }
        }, 1);
        assertEquals("abcde", texts(r));

        tiles.onFocusChange(Dir.E);
        // Page 1 has no page before it, so west at the west border is not handled.
        assertFalse(tiles.onFocusChange(Dir.W));
        tiles.onFocusChange(Dir.E);
        tiles.onFocusChange(Dir.E);
        assertTrue(tiles.onFocusChange(Dir.E));
        assertEquals(2, tiles.mPage);
        assertEquals("fg", texts(r));
        assertSame(r[0], focused(r));
        tiles.onFocusClicked();
        assertEquals("f", tiles.clicked);

        tiles.onFocusChange(Dir.E);
        tiles.onFocusChange(Dir.E);
        assertFalse(tiles.onFocusChange(Dir.E));
        assertEquals(2, tiles.mPage);
        tiles.onFocusChange(Dir.W);
        tiles.onFocusChange(Dir.W);
        // Going back west crosses to page 1 and lands on r[3], the top cell of the east column,
        // which shows d.
        assertTrue(tiles.onFocusChange(Dir.W));
        assertEquals(1, tiles.mPage);
        assertSame(r[3], focused(r));
        assertEquals("d", r[3].getText().toString());
    }

    @Test
    public void aPageThatLoadsLateIsKeptUnderItsOwnNumber() {
        final List<String> all = Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k");
        final Map<Integer, AsyncDataLoadListener<List<String>>> loading = new HashMap<>();
        TextView[] r = views(5);
        Tiles tiles = new Tiles();
        tiles.setGroup(new View[][]{r});
        tiles.map(r);
        tiles.setPageDataSource(new PagedFocusGroup.CachedPageDataSource<List<String>>() {
            @Override
            public void getPageImpl(int page, AsyncDataLoadListener<List<String>> listener) {
                // Requests are held in loading, so each page arrives only when the test completes
                // it, in any order.
                loading.put(page, listener);
            }

            @Override
            public int getPageCountFromBean(List<String> data) {
                return PagerUtil.create(all, 5).getTotalPage();
            }
        }, 1);
        loading.remove(1).onDataLoaded(new ArrayList<>(PagerUtil.create(all, 5).getPagedList(1)));
        assertEquals("abcde", texts(r));

        // Paging twice before page 2 arrives asks for 2, then 3.
        for (int i = 0; i < 6; i++) {
            // Six presses east walk the five cells and cross to page 2 while its data is still
            // pending.
            tiles.onFocusChange(Dir.E);
        }
        assertEquals(2, tiles.mPage);
        assertTrue(tiles.onFocusChange(Dir.E));
        assertEquals(3, tiles.mPage);
        // Page 2 arrives after the group moved to page 3, so the row keeps its old text instead of
        // showing fghij.
        loading.remove(2).onDataLoaded(new ArrayList<>(PagerUtil.create(all, 5).getPagedList(2)));
        assertEquals("abcde", texts(r));
        loading.remove(3).onDataLoaded(new ArrayList<>(PagerUtil.create(all, 5).getPagedList(3)));
        assertEquals("k", texts(r));

        // Page 2 comes from the cache.
        assertTrue(tiles.onFocusChange(Dir.W));
        // No request is pending, so going back made no new one and used the late page stored under
        // 2.
        assertTrue(loading.isEmpty());
        assertEquals(2, tiles.mPage);
        assertEquals("fghij", texts(r));
    }
}
