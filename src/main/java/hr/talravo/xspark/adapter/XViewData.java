/*
 * Holds items as a tree of Nodes and exposes it as one flat list in depth-first order. Each node
 * comes before its descendants. The outer list has no node of its own, so index 0 is the first
 * top-level node. getAbsolute and removeAbsolute walk the top-level nodes and skip whole subtrees
 * by size until the index falls inside one. Node repeats the same walk one level down, with index
 * 0 meaning the node itself. FlatTree wraps either level as a read-only list.
 */
package hr.talravo.xspark.adapter;

import hr.talravo.xlib.collection.IXReadableList;
import hr.talravo.xlib.collection.IXReadableTree;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class XViewData<T> implements IXReadableTree<XViewData.Node<T>> {

    /**
     * One counter for all instances, so node ids are distinct across every tree in the process.
     */
    private static long lastId = 0;
    private static long nextId() { lastId +=1; return lastId; }


    private List<Node<T>> items = new ArrayList<>();
    public boolean modified = false;


    @Override
    public Node<T> get(int index) {

        // Returns null for an index past the end of the top-level list.
        return (index < items.size() ? items.get(index) : null);

    }


    @Override
    public int count() {

        return items.size();

    }


    public Node<T> add(int viewType, Object viewData, T data) {

        Node<T> result = new Node<>(viewType, viewData, data);
        items.add(result);
        // Top-level nodes get a null parent. Only nodes added through Node.add point back to a
        // parent.
        result.parent = null;

        return result;

    }


    public Node<T> add(int viewType, T data) {

        return add(viewType, null, data);

    }


    /**
     * Removes only a top-level node, together with its whole subtree.
     */
    public void remove(Node<T> item) {

        items.remove(item);

    }



    // --- IMPLEMENTS IXReadableTree ------------------------------------------------------------------------------

    @Override
    public int absoluteCount() {

        // Top-level nodes plus all their descendants. Node.absoluteCount counts descendants only,
        // so each top-level node is counted once here. The expanded flag is not checked, so
        // children of collapsed nodes still take indices.
        int result = items.size();
        for (Node<T> item : items) result += item.absoluteCount();
        return result;

    }



    @Override
    public Node<T> getAbsolute(int index) {

        // A negative index resolves to null, which is how the adapter asks for "no selection".
        if (index >= 0 ) {

            int n = index;
            for (Node<T> item : items) {

                // Example: A has children A1 and A2, and B follows A. For index 3, A's subtree
                // does not hold it, so n = 3 - 2 - 1 = 0. B.getAbsolute(0) then returns B.
                Node<T> absolute = item.getAbsolute(n);
                if (absolute == null)
                    n = n - item.absoluteCount() - 1;
                else
                    return absolute;

            }

        }

        return null;

    }



    public void removeAbsolute(int index) {

        if (index >= 0 ) {

            int n = index;
            for (Node<T> item : items) {

                Node<T> result = item.getAbsolute(n);
                if (result == null)
                    n = n - item.absoluteCount() - 1;
                else {

                    // A nested node is removed from its own parent's list.
                    if (result == item) items.remove(item); else item.removeAbsolute(n);
                    // Returns at once, because the list has just changed and continuing the
                    // for-each would throw ConcurrentModificationException.
                    return;

                }

            }

        }

    }

    // --- EOF IMPLEMENTS IXReadableTree --------------------------------------------------------------------------



    // --- STATIC CLASS Node<T> -----------------------------------------------------------------------------------

    public static class Node<T> implements IXReadableTree<Node<T>> {

        // --- fields ------------------------------------------------------------------------------------------------

        private List<Node<T>> items;

        /**
         * A weak reference, so a child does not keep its parent alive.
         */
        public WeakReference<Node<T>> parent;
        public int viewType = 0;
        public boolean fullSpan = false;
        /**
         * Display and behavior flags read by adapters and wrappers. The tree walks here ignore all
         * of them.
         */
        public boolean expandable = false;
        public boolean expanded = false;
        public boolean selectable = false;
        public boolean selected = false;
        public boolean checked = false;
        public boolean editable = false;
        public boolean deletable = false;
        /**
         * Set once at creation and reported as the RecyclerView item id.
         */
        public long id = XViewData.nextId();

        public Object viewData;
        public T data;

        // --- constructor -------------------------------------------------------------------------------------------

        public Node(int viewType, Object viewData, T data) {

            this.viewType = viewType;
            this.viewData = viewData;
            this.data = data;

        }

        // --- EOF constructor ---------------------------------------------------------------------------------------



        // --- IMPLEMENTS IXReadableTree -----------------------------------------------------------------------------

        @Override
        public int count() {

            // The child list is created on the first add, so a leaf reports 0 children.
            return (items == null ? 0 : items.size());

        }



        @Override
        public Node<T> get(int position) {

            return (items == null || position >= items.size() ? null : items.get(position));

        }



        public Node<T> add(int viewType, Object viewData, T data) {

            Node<T> result = new Node<>(viewType, viewData, data);
            if (items == null) items = new ArrayList<>();
            items.add(result);
            result.parent = new WeakReference<>(this);

            return result;

        }



        public Node<T> add(int viewType, T data) {

            return add(viewType, null, data);

        }



        public void remove(Node<T> item) {

            if (items != null) items.remove(item);

        }



        @Override
        public int absoluteCount() {

            // Counts only descendants, not this node. A subtree therefore covers absoluteCount() +
            // 1 flat positions.
            int result = 0;
            if (items != null) {
                result = items.size();
                for (Node<T> item : items) result += item.absoluteCount();
            }

            return result;

        }



        @Override
        public Node<T> getAbsolute(int position) {

            // Position 0 is this node. Other positions index its descendants in depth-first order.
            Node<T> node = this;

            if (position != 0) {

                if (items != null) {

                    // Position 1 is the first child, so children are searched with a count that
                    // starts at 0.
                    int n = position - 1;
                    for (Node<T> item : items) {

                        Node<T> result = item.getAbsolute(n);
                        if (result == null) {

                            n = n - item.absoluteCount() - 1;

                        } else {

                            return result;

                        }

                    }

                    // The position is past the end of this subtree, so the caller moves on to the
                    // next sibling.
                    return null;

                } else {

                    // A leaf holds only position 0.
                    node = null;

                }

            }

            return node;

        }



        public void removeAbsolute(int position) {

            // Position 0 would be this node itself, which only its parent can remove, so it is
            // ignored here.
            if (position != 0 && items != null) {

                int n = position - 1;
                for (Node<T> item : items) {

                    Node<T> result = item.getAbsolute(n);
                    if (result == null) {

                        n = n - item.absoluteCount() - 1;

                    } else {

                        // The child is removed from the list that holds it, together with its
                        // subtree. Returning right away avoids continuing the loop over the
                        // changed list.
                        if (result == item) items.remove(item); else item.removeAbsolute(n);
                        return;

                    }

                }

            }

        }



        // --- EOF IMPLEMENTS IXReadableTree -------------------------------------------------------------------------

    }

    // --- EOF STATIC CLASS Node<T> -------------------------------------------------------------------------------




    // --- STATIC CLASS FlatTree<T> -------------------------------------------------------------------------------

    public static class FlatTree<T> implements IXReadableList<Node<T>> {

        // --- fields ------------------------------------------------------------------------------------------------

        private IXReadableTree<Node<T>> root;

        // --- constructor -------------------------------------------------------------------------------------------

        public FlatTree(IXReadableTree<Node<T>> node) {

            // Holds the tree by reference, so the list view follows later changes to the tree.
            root = node;

        }


        // --- EOF constructor ---------------------------------------------------------------------------------------



        // --- IMPLEMENTS IXReadableList -----------------------------------------------------------------------------

        @Override
        public int count() {

            // For an XViewData root, this equals the number of flat positions that get(index) can
            // resolve.
            return root.absoluteCount();

        }



        @Override
        public Node<T> get(int index) {

            return root.getAbsolute(index);

        }



    }

    // --- EOF STATIC CLASS FlatTree<T> ---------------------------------------------------------------------------


}
