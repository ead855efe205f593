/*
 * Shows an active list in a ViewPager as an endless loop. The pager gets two extra pages, one
 * before the first item and one after the last. When a swipe comes to rest on either extra page,
 * the pager jumps without animation to the real page that shows the same item. Only real pages
 * change the list's active item.
 */
package hr.talravo.xspark.adapter;

import android.support.v4.view.ViewPager;

import hr.talravo.xlib.collection.IXActiveList;

public class XActiveListCircularPagerAdapter<E> extends XActiveListCustomPagerAdapter<E> {


    public XActiveListCircularPagerAdapter(ViewPager pager, IXActiveList<E> data, XViewWrapper.Builder<E> builder) {

        super(pager, data, builder);

    }


    @Override
    public void initializePager(final ViewPager pager) {

        pager.setAdapter(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Page 0 and page count+1 are the extra pages, so only pages 1..count set the
                // active item, as index position-1.
                if (position > 0 && position <= dataset.count())
                    dataset.setActive(position-1);

            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }


            @Override
            public void onPageScrollStateChanged(int state) {

                if (state == ViewPager.SCROLL_STATE_IDLE) {

                    int currentPosition = pager.getCurrentItem();
                    // Jumping only once scrolling is idle lets the swipe animation finish first.
                    // With 3 items, resting on page 0 jumps to page 3, and resting on page 4 jumps
                    // to page 1.
                    if (currentPosition == 0)
                        pager.setCurrentItem(dataset.count(), false);
                    else if (currentPosition == dataset.count() + 1)
                        pager.setCurrentItem(1, false);

                }

            }

        });

        // Starts on the page for the first item, so a swipe back at once reaches the extra page
        // that shows the last item.
        pager.setCurrentItem(1);

    }


    @Override
    public int itemIndex(int position) {

        int idx = position;
        // With 3 items, page 0 shows item 2, page 4 shows item 0, and pages 1..3 show items 0..2.
        // getCount returns 0 for an empty list, so no page is asked for then.
        if (idx == 0)
            idx = dataset.count() - 1;
        else if (idx == dataset.count() + 1)
            idx = 0;
        else
            idx = position - 1;

        return idx;

    }


    @Override
    public int getCount() {

        // One extra page at each end of a list that has items.
        return dataset.count() == 0 ? 0 : dataset.count() + 2;

    }


}
