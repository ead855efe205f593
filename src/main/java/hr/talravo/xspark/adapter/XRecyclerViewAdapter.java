/*
 * Feeds a RecyclerView from an XViewData tree. Row positions are the tree's flattened, depth-first
 * indices, so every lookup goes through getAbsolute. Each view holder owns the wrapper built for
 * its view type. The holder is also the event performer passed to bindView, so wrapper events get
 * the row's adapter position before reaching eventPerformer. A single selection is kept both as a
 * position and as the selected flag on the node, and the removal methods keep the two in step.
 */
package hr.talravo.xspark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import hr.talravo.xspark.horizon.Horizon;

public class XRecyclerViewAdapter<T> extends RecyclerView.Adapter<XRecyclerViewAdapter.ViewHolder> {

    private XViewData<T> dataset;
    private XViewWrapper.Builder<XViewData.Node<T>> viewBuilder;
    /**
     * -1 means nothing is selected. Otherwise this is the flattened position whose node has
     * selected set.
     */
    private int selectedItem = -1;
    private OnCardActionListener actionListener = null;
    public Horizon.Performer<Horizon.Event> eventPerformer;


    public XRecyclerViewAdapter(
            XViewData<T> data,
            XViewWrapper.Builder<XViewData.Node<T>> wrapper,
            OnCardActionListener listener
    ) {

        dataset = data;
        viewBuilder = wrapper;
        actionListener = listener;

    }


    @Override
    public int getItemViewType(int position) {

        // A position that resolves to no node falls back to type 0, so a view can still be
        // created.
        XViewData.Node<T> node = dataset.getAbsolute(position);
        return (node == null ? 0 : node.viewType);

    }



    @Override
    public long getItemId(int position) {

        XViewData.Node<T> node = dataset.getAbsolute(position);
        return (node == null ? 0 : node.id);

    }


    @Override
    public XRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The builder gives a wrapper per view type, and the holder keeps it, so onBindViewHolder
        // binds with the wrapper that created the view.
        XViewWrapper<XViewData.Node<T>> wrapper = viewBuilder.build(viewType);
        View v = wrapper.createView(parent, viewType);
        XRecyclerViewAdapter.ViewHolder vh = new XRecyclerViewAdapter.ViewHolder(v, wrapper);

        return vh;

    }



    @Override
    public void onBindViewHolder(XRecyclerViewAdapter.ViewHolder holder, int position) {

        XViewData.Node<T> node = dataset.getAbsolute(position);
        if (node != null) {

            // fullSpan applies only under a staggered grid layout manager. Other layout params are
            // left untouched.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)
                ((StaggeredGridLayoutManager.LayoutParams)layoutParams).setFullSpan(node.fullSpan);
            // The tag lets view code get back the node a row shows.
            holder.itemView.setTag(node);

            // The holder is passed as the event performer, so wrapper events go through
            // ViewHolder.perform.
            holder.wrapper.bindView(holder.itemView, node, holder);

            // Both cases are reported on every bind, so a recycled view drops the look left over
            // from a previous selected row.
            if (actionListener != null) {
                if (node.selected)
                    actionListener.onViewSelected(holder.itemView);
                else
                    actionListener.onViewDeselected(holder.itemView);
            }

        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, Horizon.Performer<Horizon.Event> {

        private XViewWrapper<XViewData.Node<T>> wrapper;


        public ViewHolder(View itemView, XViewWrapper<XViewData.Node<T>> wrapper) {

            super(itemView);
            this.wrapper = wrapper;
            itemView.setClickable(true);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {

            // The position is read at click time rather than stored at bind time, so it stays
            // right after inserts or removals.
            int pos = getAdapterPosition();
            XViewData.Node<T> node = dataset.getAbsolute(pos);

            if (actionListener != null)
                actionListener.onSingleTap(v);

            // A row being removed, or not laid out yet, has no position and so no node.
            if (node != null && node.selectable) {

                // Clicking the row that is already selected leaves it selected, because only
                // selectItem is called.
                if (selectedItem != pos)
                    selectItem(pos);

            }

        }


        @Override
        public boolean check(Object event) {

            return event instanceof Horizon.Event;

        }


        @Override
        public boolean perform(Context context, Object sender, Horizon.Event event) {

            // Adds the row's current adapter position to the event values before forwarding.
            // Without a performer, the event is reported as not handled.
            event.values.put("adapter_pos", getAdapterPosition());
            return (eventPerformer != null ? eventPerformer.perform(context, sender, event) : false);

        }


    }


    @Override
    public int getItemCount() {

        // Counts every node in the tree at every depth, because each node takes one row.
        return dataset.absoluteCount();

    }



    public void clearSelection() {

        if (selectedItem >= 0) {

            int pos = selectedItem;
            selectedItem = -1;

            XViewData.Node<T> node = dataset.getAbsolute(pos);
            // If the stored position no longer resolves to a node, no single row can be updated,
            // so all rows are redrawn.
            if (node == null)
                notifyDataSetChanged();
            else {

                node.selected = false;
                notifyItemChanged(pos);

            }

        }

    }



    public void selectItem(int position) {

        if (selectedItem != position) {

            // Clears the old node's flag and refreshes its row before the new node is marked.
            if (selectedItem >= 0)
                clearSelection();

            // A position with no node leaves nothing selected, because the old selection was
            // already cleared.
            XViewData.Node<T> node = dataset.getAbsolute(position);
            if (node != null) {

                node.selected = true;
                selectedItem = position;
                notifyItemChanged(position);

            }

        }

    }



    public int getSelectedPosition() {

        return selectedItem;

    }



    public XViewData.Node<T> getSelectedItem() {

        // With no selection, -1 is passed, and getAbsolute returns null for negative indices.
        return dataset.getAbsolute(selectedItem);

    }



    public void remove(XViewData.Node<T> item) {

        // The adapter is not notified here, so the caller must refresh the RecyclerView.
        dataset.remove(item);

    }


    public void removeAt(int position) {

        // Removing a node also removes its descendants, so the removed row count is the change in
        // the total count.
        int count = dataset.absoluteCount();
        dataset.removeAbsolute(position);
        // The selection follows its node, or is dropped when it was among the removed nodes.
        int removed = count - dataset.absoluteCount();
        // Example: removing a node with one child at position 3 gives removed = 2. A selection at
        // 7 moves to 5. A selection at 3 or 4 was inside the removed rows, so it becomes -1.
        if (selectedItem >= position)
            selectedItem = (selectedItem < position + removed ? -1 : selectedItem - removed);

        // notify the items removed from position, the node's descendants included,
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRangeRemoved(position, removed);
        // Rebinds the rows from position on, so their tags and selection look match the new node
        // order.
        notifyItemRangeChanged(position, dataset.absoluteCount());

    }



    public interface OnCardActionListener {

        void onSingleTap(View view);
        void onViewSelected(View view);
        void onViewDeselected(View view);

    }


}
