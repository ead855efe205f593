package hr.talravo.xlib.collection;

/**
 * A list with one active position that can be moved forwards and backwards.
 */
public interface IXActiveList<E> {

	int count();

	E get(int index);

	int getActive();

	void setActive(int position);

	E activeItem();

	int nextActive();

	int prevActive();

}
