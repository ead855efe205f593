/*
 * Maps pager pages one-to-one onto the active list. Page n shows item n, and selecting a page
 * makes that item active.
 */
package hr.talravo.xspark.adapter;

import android.support.v4.view.ViewPager;

import hr.talravo.xlib.collection.IXActiveList;

/**
 * Provides standard implementation of PagerAdapter using subscribed event performers (listeners) bound to this specific adapter
 * @param <E> dataset generic type
 */

public class XActiveListPagerAdapter<E> extends XActiveListCustomPagerAdapter<E> {


    public XActiveListPagerAdapter(ViewPager pager, IXActiveList<E> data, XViewWrapper.Builder<E> builder) {

        super(pager, data, builder);

    }


    @Override
    public void initializePager(ViewPager pager) {

        // Attaches itself to the pager during construction, through the base constructor.
        pager.setAdapter(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Page and list index are the same here, so no bounds check or offset is needed.
                dataset.setActive(position);

            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });


    }


    @Override
    public int itemIndex(int position) {

        return position;

    }


    @Override
    public int getCount() {

        // No extra pages, so an empty list gives an empty pager.
        return dataset.count();

    }


}
