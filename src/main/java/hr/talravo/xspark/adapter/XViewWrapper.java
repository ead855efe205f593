/*
 * Contract between adapters and item views. A Builder returns a wrapper for a view type.
 * createView makes an unbound view, and bindView fills it with one item and the performer that
 * receives its events.
 */
package hr.talravo.xspark.adapter;

import android.view.View;
import android.view.ViewGroup;

import hr.talravo.xspark.horizon.Horizon;

public interface XViewWrapper<T> {

    // --- inner classes -----------------------------------------------------------------------------------------------

    public interface Builder<T> { XViewWrapper<T> build(int viewType); }

    // --- EOF inner classes -------------------------------------------------------------------------------------------

    View createView(ViewGroup parent, int viewType);
    void bindView(View view, T data, Horizon.Performer<Horizon.Event> eventPerformer);


}
