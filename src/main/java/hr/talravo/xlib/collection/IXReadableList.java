/*
 * A read-only list seen by index: count, then get each item.
 */
package hr.talravo.xlib.collection;

public interface IXReadableList<E> {

	int count();

	E get(int index);

}
