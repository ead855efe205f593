/*
 * Wraps a list together with a current position that nextActive and prevActive move cyclically.
 * positionListener is called with the new index only when the position actually changes. get and
 * activeItem return null rather than throwing when the list is empty or the index lies past its
 * end.
 */
package hr.talravo.xlib.collection;

import hr.talravo.xlib.IXOnPositionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * public class XActiveList <E> implements IXActiveList <E>
 */
public class XActiveList <E> implements IXActiveList<E> {
	
	protected List <E> items;
	protected int activeIndex;
	
	public IXOnPositionListener positionListener;
	
	public Iterable<E> iterable() {
		return items;
	}
	
	public XActiveList()
	{
		items = new ArrayList <E> ();
		activeIndex = 0;
	}

	@Override
	public int count() {
		return items.size();
	}

	@Override
	public E get(int index) {
		if (items.size() == 0 || items.size() <= index)
			return null;
		else
			return items.get(index);
	}

	@Override
	public int getActive() {
		return activeIndex;
	}

	@Override
	public void setActive(int position) {
		// Only negative positions are remapped, to the last index; with three items, -1 becomes 2.
		int current = activeIndex;
		activeIndex = position;
		if (activeIndex < 0)
			activeIndex = items.size() - 1;
		if ( (current != activeIndex) && (positionListener != null) )
			positionListener.onPositionChanged(activeIndex);
	}

	@Override
	public E activeItem() {
		if (items.size()==0)
			return null;
		else
			return items.get(activeIndex);
	}

	@Override
	public int nextActive() {
		int current = activeIndex;
		activeIndex ++;
		// Wraps from the end back to 0: with three items, index 2 moves to 0. With one item the
		// index stays 0, so no event fires.
		if (activeIndex >= items.size() )
			activeIndex = 0;
		if ( (current != activeIndex) && (positionListener != null) )
			positionListener.onPositionChanged(activeIndex);
		return activeIndex;
	}

	@Override
	public int prevActive() {
		int current = activeIndex;
		activeIndex --;
		if (activeIndex < 0 )
			activeIndex = items.size() - 1;
		if ( (current != activeIndex) && (positionListener != null) )
			positionListener.onPositionChanged(activeIndex);
		return activeIndex;
	}

}
