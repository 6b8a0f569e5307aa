package com.syrator.forestqd.index.sale;

/**
 * The recycling pager adapter of the product detail pagers (PageAdapter, SaleVerticalAdapter,
 * PreSaleVerticalAdapter). It is the same adapter as the widget one, so it only extends it:
 * subclasses give getCount and getView(position, convertView, container).
 */
public abstract class RecyclingPagerAdapter
        extends com.syrator.forestqd.widgit.myviewpager.adapter.RecyclingPagerAdapter {
}
