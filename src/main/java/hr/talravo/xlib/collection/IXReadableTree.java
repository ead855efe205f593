package hr.talravo.xlib.collection;

/**
 * count and get see the direct children; the absolute pair sees every node below, in pre-order.
 */
public interface IXReadableTree<E> extends IXReadableList<E> {

	int absoluteCount();

	E getAbsolute(int index);

}
