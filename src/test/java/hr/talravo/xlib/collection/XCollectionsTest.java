/*
 * Exercises the collection types with small fixed data. It covers an active-item list that wraps
 * its index and reports moves, hash maps with default key and value providers, string and integer
 * dictionaries, and a pair list that keeps key and value lists in step. Each test builds its own
 * instances, so nothing carries over between tests.
 */
package hr.talravo.xlib.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import hr.talravo.xlib.value.IXValue;

public class XCollectionsTest {

	@Test
	public void activeListWrapsAndReportsMoves() {
		XActiveList<String> list = new XActiveList<String>();
		// On an empty list there is no active item, and nextActive stays at 0 instead of wrapping.
		assertNull(list.activeItem());
		assertEquals(0, list.nextActive());
		list.items.addAll(Arrays.asList("a", "b", "c"));
		final List<Integer> moves = new ArrayList<Integer>();
		// The listener is attached after the empty-list calls, so moves collects only the changes
		// below.
		list.positionListener = moves::add;

		assertEquals("a", list.activeItem());
		assertEquals(1, list.nextActive());
		assertEquals(2, list.nextActive());
		// From the last index 2, next wraps to 0, and prev from 0 wraps back to 2.
		assertEquals(0, list.nextActive());
		assertEquals(2, list.prevActive());
		list.setActive(2); // unchanged: not reported
		list.setActive(-1); // wraps to the last: unchanged too
		list.setActive(1);
		assertEquals("b", list.activeItem());
		// Only real changes are reported: 1, 2 and 0 from next, 2 from prev, and 1 from
		// setActive(1).
		assertEquals(Arrays.asList(1, 2, 0, 2, 1), moves);
		assertEquals(3, list.count());
		// An index past the end gives null instead of throwing.
		assertNull(list.get(3));
	}

	@Test
	public void hashMapsUseTheirDefaultProvidersAndLookUpKeys() {
		IXValue<String> defKey = () -> "main";
		IXValue<Integer> defValue = () -> -1;
		List<IXMap<String, Integer>> maps = Arrays.asList(
				new XHashMap<String, Integer>(defKey, defValue),
				new XLinkedHashMap<String, Integer>(defKey, defValue));
		for (IXMap<String, Integer> map : maps) {
			map.addValue("a", 1);
			map.addValue("b", 2);
			map.addValue("c", 2);
			// The one-argument addValue stores the value under the default key, here "main".
			map.addValue(5);
			assertEquals(Integer.valueOf(5), map.get("main"));
			// key(value) searches by value, and a value that no key holds gives null.
			assertEquals("a", map.key(1));
			assertNull(map.key(9));
		}
		XHashMap<String, Integer> hash = (XHashMap<String, Integer>) maps.get(0);
		assertEquals(Integer.valueOf(2), hash.value("b"));
		// A missing key gives the default value provider's -1.
		assertEquals(Integer.valueOf(-1), hash.value("zz"));
		assertEquals(Integer.valueOf(5), hash.value());
		XLinkedHashMap<String, Integer> linked = (XLinkedHashMap<String, Integer>) maps.get(1);
		assertEquals("b", linked.key(2)); // the first inserted key holding 2
		assertEquals(Integer.valueOf(-1), linked.value("zz"));
		assertEquals(Integer.valueOf(5), linked.value());

		// Without providers, a missing key reads as null, and the one-argument addValue stores
		// under a null key.
		XHashMap<String, String> plain = new XHashMap<String, String>();
		assertNull(plain.value("x"));
		plain.addValue("under null");
		assertEquals("under null", plain.value());
	}

	@Test
	public void dictionariesGiveEmptyAndZeroForMissingNames() {
		XStringDictionary strings = new XStringDictionary();
		strings.addValue("k", "v");
		strings.addValue("default");
		assertEquals("v", strings.value("k"));
		// A missing name reads as the empty string, not null, and key("v") looks a name up by its
		// value.
		assertEquals("", strings.value("missing"));
		assertEquals("default", strings.value());
		assertEquals("k", strings.key("v"));

		XIntegerDictionary ints = new XIntegerDictionary();
		// value() already gives 0 before any default has been stored.
		assertEquals(Integer.valueOf(0), ints.value());
		ints.addValue("n", 4);
		ints.addValue(8);
		assertEquals(Integer.valueOf(4), ints.value("n"));
		assertEquals(Integer.valueOf(0), ints.value("missing"));
		assertEquals(Integer.valueOf(8), ints.value());
	}

	@Test
	public void pairsKeepTheirMirrorsInStep() {
		XPairs<String, Integer> pairs = new XPairs<String, Integer>();
		pairs.add("a", 1);
		pairs.add("c", 3);
		// Inserting at index 1 puts "b" between "a" and "c" in both mirrored lists.
		pairs.add(1, new XPairs.Pair<String, Integer>("b", 2));
		assertEquals(Arrays.asList("a", "b", "c"), pairs.getKeys());
		assertEquals(Arrays.asList(1, 2, 3), pairs.getValues());
		pairs.set(0, new XPairs.Pair<String, Integer>("z", 26));
		pairs.remove(1);
		assertEquals(Arrays.asList("z", "c"), pairs.getKeys());
		XPairs.Pair<String, Integer> c = pairs.get(1);
		// Removing by the pair object drops "c", so only "z" is left before "d" is added.
		pairs.remove(c);
		pairs.addAll(Arrays.asList(new XPairs.Pair<String, Integer>("d", 4)));
		assertEquals(Arrays.asList(26, 4), pairs.getValues());
		// A value changed directly on a pair appears in getValues after refresh().
		pairs.get(0).value = 0;
		pairs.refresh();
		assertEquals(Arrays.asList(0, 4), pairs.getValues());
		pairs.clear();
		assertEquals(0, pairs.getKeys().size());
	}
}
