/*
 * Base class for ViewPager adapters over an active list. The constructor stores the list and the
 * view builder, then hands the pager to the subclass's initializePager, which attaches the adapter
 * and its page listener. For each page, instantiateItem maps the page to a list index through the
 * subclass's itemIndex. It then builds and binds a fresh view, attaches whichever of the public
 * listeners are set, and returns the view itself as the page key. No pager state is saved or
 * restored.
 */
package hr.talravo.xspark.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import hr.talravo.xlib.collection.IXActiveList;
import hr.talravo.xspark.XView;
import hr.talravo.xspark.horizon.Horizon;

/**
 * Provides standard implementation of PagerAdapter using subscribed event performers (listeners) bound to this specific adapter
 * @param <E> dataset generic type
 */

public abstract class XActiveListCustomPagerAdapter<E> extends PagerAdapter {

    /**
     * Read by the subclasses' page listeners and page-count logic as well as by instantiateItem.
     */
    protected IXActiveList<E> dataset;
    protected XViewWrapper.Builder<E> viewBuilder;
    /**
     * Passed to every bindView call. It must be set before pages are built for events to reach it,
     * because it is read only when a page is instantiated.
     */
    public Horizon.Performer<Horizon.Event> eventPerformer;
    public View.OnClickListener clickListener;
    public View.OnTouchListener touchListener;
    public XView.OnOffsetChangedListener scrollListener;


    public XActiveListCustomPagerAdapter(ViewPager pager, IXActiveList<E> data, XViewWrapper.Builder<E> builder) {

        dataset = data;
        viewBuilder = builder;

        // This runs inside the base constructor. A subclass override sees dataset and viewBuilder
        // already set, but not any fields the subclass sets up itself.
        initializePager(pager);

    }


    public abstract void initializePager(ViewPager pager);
    public abstract int itemIndex(int position);


    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the view as the page key, so identity comparison is enough.
        return view == object;

    }


    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // The subclass maps the pager position to the list index. In the circular adapter, two
        // pages can map to the same index.
        int idx = itemIndex(position);

        // Every page asks for view type 0 and gets its own wrapper, so pages share no wrapper
        // state.
        XViewWrapper<E> wrapper = viewBuilder.build(0);
        View view = wrapper.createView(collection, 0);
        wrapper.bindView(view, dataset.get(idx), eventPerformer);
        // The tag holds the list index, not the page, so pages that show the same item carry the
        // same tag.
        view.setTag("pager_view" + idx);
        // Listeners reach only views that implement Respondable. Listeners assigned after a page
        // is built do not reach that page.
        if (view instanceof XView.Respondable) {
            XView.Respondable v = (XView.Respondable)view;
            if (clickListener != null) v.setClickListener(clickListener);
            if (touchListener != null) v.setTouchListener(touchListener);
            if (scrollListener != null) v.setScrollListener(scrollListener);
        }
        // The view must be in the container before it is returned, because ViewPager expects
        // instantiateItem to have added it.
        collection.addView(view, 0);

        return view;

    }


    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {

        // The key from instantiateItem is the view, so it can be removed directly.
        collection.removeView((View)view);

    }


    @Override
    public void startUpdate(ViewGroup container) {
    }


    @Override
    public void finishUpdate(ViewGroup container) {
    }


    @Override
    public Parcelable saveState() {
        // Returns nothing, so the pager restores no adapter state.
        return null;
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }


}
