/*
 * Caches the children of itemView by id, so repeated lookups skip the tree search. itemView must
 * be set first. A lookup that finds nothing is not cached, because a stored null reads back as
 * missing.
 */
package hr.talravo.xspark.adapter;

import android.util.SparseArray;
import android.view.View;

public class XCachedViewWrapper {

    protected View itemView;
    protected SparseArray<View> viewCache = new SparseArray<>();


    public View findViewById(int id) {

        View result = viewCache.get(id);
        if (result == null) {

            result = itemView.findViewById(id);
            viewCache.put(id, result);

        }

        return result;

    }

}
