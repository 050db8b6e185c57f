/*
 * Reuses the home screen's page handling for the guide, passing no context.
 */
package com.dralador.sharetv.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the guide: one already inflated view per page, in list order, as on the home screen.
 */
public class GuidePagerAdapter extends HomePagerAdapter {

    public GuidePagerAdapter(List<View> views) {
        super(views, null);
    }
}
