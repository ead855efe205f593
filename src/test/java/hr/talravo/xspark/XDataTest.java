/*
 * Checks the adapter layer, the Horizon event registry, the data providers and the Html image
 * getter against a plain Robolectric activity. TextWrapper is the one view wrapper used
 * throughout. It builds a TextView, shows its item, and keeps the last event performer handed to
 * it, so the tests can see what the adapters pass to their views. The pager test drives ViewPager
 * directly and uses settle to replay an idle scroll state. The recycler test lays out a real
 * RecyclerView, so clicks and removals run through its view holders. Horizon registrations are
 * static and are removed again within their test.
 */
package hr.talravo.xspark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import hr.talravo.xlib.collection.XActiveList;
import hr.talravo.xspark.adapter.XActiveListCircularPagerAdapter;
import hr.talravo.xspark.adapter.XActiveListPagerAdapter;
import hr.talravo.xspark.adapter.XCachedViewWrapper;
import hr.talravo.xspark.adapter.XRecyclerViewAdapter;
import hr.talravo.xspark.adapter.XViewData;
import hr.talravo.xspark.adapter.XViewWrapper;
import hr.talravo.xspark.horizon.Horizon;
import hr.talravo.xspark.provider.DataResolvers;
import hr.talravo.xspark.provider.ImageViewDataLoader;
import hr.talravo.xspark.provider.ResourceDataResolver;
import hr.talravo.xspark.provider.XBitmapProvider;
import hr.talravo.xspark.provider.XBitmapResourceProvider;
import hr.talravo.xspark.provider.XDrawableProvider;
import hr.talravo.xspark.provider.XTextResourceProvider;

/**
 * Adapters, the event registry, providers and the Html image getter.
 */
@RunWith(RobolectricTestRunner.class)
public class XDataTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Text views that show their item, and keep the performer handed to them. */
	static class TextWrapper<E> extends XCachedViewWrapper implements XViewWrapper<E> {
		/**
		 * Static, so it holds the performer from the most recent bindView call on any instance.
		 */
		static Horizon.Performer<Horizon.Event> performer;

		public View createView(ViewGroup parent, int viewType) {
			// bindView later finds this view by its id, and asking twice must give the same
			// object.
			itemView = new TextView(parent.getContext());
			itemView.setId(android.R.id.text1);
			return itemView;
		}

		public void bindView(View view, E data, Horizon.Performer<Horizon.Event> eventPerformer) {
			performer = eventPerformer;
			TextView text = (TextView) findViewById(android.R.id.text1);
			assertSame(text, findViewById(android.R.id.text1));
			// Recycler items arrive as XViewData nodes, so their payload is shown; pager items are
			// shown as they are.
			text.setText(data instanceof XViewData.Node ? String.valueOf(((XViewData.Node<?>) data).data) : String.valueOf(data));
		}
	}

	private static XActiveList<String> letters() {
		XActiveList<String> list = new XActiveList<String>() {
		};
		// The list is filled through iterable(), cast back to a List.
		for (String s : new String[] {"a", "b", "c"}) ((List<String>) list.iterable()).add(s);
		return list;
	}

	@SuppressWarnings("unchecked")
	private static void settle(ViewPager pager) throws Exception {
		// ViewPager has no getter for its page-change listeners, so reflection reads the private
		// list to replay an idle scroll state to each listener.
		Field f = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
		f.setAccessible(true);
		for (ViewPager.OnPageChangeListener l : new ArrayList<>((List<ViewPager.OnPageChangeListener>) f.get(pager)))
			l.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
	}

	@Test
	public void pagerAdaptersFollowTheActiveItem() throws Exception {
		XActiveList<String> list = letters();
		ViewPager pager = new ViewPager(activity);
		// The plain adapter has one page per item, and the factory gives each page a new
		// TextWrapper.
		XActiveListPagerAdapter<String> plain = new XActiveListPagerAdapter<String>(pager, list, type -> new TextWrapper<String>());
		assertEquals(3, plain.getCount());
		View page = (View) plain.instantiateItem(pager, 1);
		assertEquals("b", ((TextView) page).getText().toString());
		// Each page is tagged "pager_view" followed by its position.
		assertEquals("pager_view1", page.getTag());
		assertTrue(plain.isViewFromObject(page, page));
		// Moving the pager moves the list's active index with it.
		pager.setCurrentItem(2);
		assertEquals(2, list.getActive());

		list = letters();
		pager = new ViewPager(activity);
		// The pager is attached to a window and the main looper is idled, so work posted during
		// setup runs before the checks.
		activity.setContentView(pager);
		XActiveListCircularPagerAdapter<String> circular = new XActiveListCircularPagerAdapter<String>(pager, list, type -> new TextWrapper<String>());
		shadowOf(Looper.getMainLooper()).idle();
		// Three items plus one copy at each end make five pages: page 0 repeats the last item and
		// page 4 repeats the first.
		assertEquals(5, circular.getCount());
		assertEquals("c", ((TextView) circular.instantiateItem(pager, 0)).getText().toString());
		assertEquals("a", ((TextView) circular.instantiateItem(pager, 4)).getText().toString());
		// The pager starts on page 1, the real first item.
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(3, false);
		// Page 3 is the real "c", so the active index is 2.
		assertEquals(2, list.getActive());
		pager.setCurrentItem(4, false); // the copy of "a"
		assertEquals(2, list.getActive());
		// When scrolling goes idle on the copy of "a", the pager jumps back to real page 1 and the
		// active index becomes 0.
		settle(pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0, list.getActive());
		XActiveList<String> none = new XActiveList<String>() {
		};
		// An empty list gets no end copies, so the count is 0 rather than 2.
		assertEquals(0, new XActiveListCircularPagerAdapter<String>(new ViewPager(activity), none, type -> new TextWrapper<String>()).getCount());
	}

	/**
	 * Logs taps and selections as strings, and does not record deselections.
	 */
	static class Cards implements XRecyclerViewAdapter.OnCardActionListener {
		final List<String> calls = new ArrayList<String>();
		public void onSingleTap(View view) { calls.add("tap"); }
		public void onViewSelected(View view) { calls.add("selected " + ((TextView) view).getText()); }
		public void onViewDeselected(View view) { }
	}

	@Test
	public void recyclerAdapterSelectsOneNodeAndRemovesNestedOnes() {
		XViewData<String> data = new XViewData<String>();
		// add returns the new node, so children chain off it; the first argument is the view type,
		// as getItemViewType(2) giving 3 shows.
		XViewData.Node<String> a = data.add(1, "A");
		a.add(2, "A1").add(3, "A1a");
		a.add(2, "A2");
		data.add(1, "B").selectable = true;
		a.selectable = true;
		// Every node at every depth is counted, in depth-first order: A, A1, A1a, A2, B.
		assertEquals(5, data.absoluteCount());
		assertEquals("A1a", data.getAbsolute(2).data);
		assertEquals(5, new XViewData.FlatTree<String>(data).count());

		Cards cards = new Cards();
		XRecyclerViewAdapter<String> adapter = new XRecyclerViewAdapter<String>(data, type -> new TextWrapper<XViewData.Node<String>>(), cards);
		assertEquals(5, adapter.getItemCount());
		assertEquals(3, adapter.getItemViewType(2));
		// Item ids come from each node's id.
		assertEquals(data.getAbsolute(4).id, adapter.getItemId(4));
		RecyclerView recycler = new RecyclerView(activity);
		recycler.setLayoutManager(new LinearLayoutManager(activity));
		recycler.setAdapter(adapter);
		activity.setContentView(recycler);
		// Idling the main looper lets the RecyclerView lay out its rows, so the view holders below
		// exist.
		shadowOf(Looper.getMainLooper()).idle();

		// Position 4 is B, which is selectable, so the click selects it.
		recycler.findViewHolderForAdapterPosition(4).itemView.performClick();
		assertEquals(4, adapter.getSelectedPosition());
		recycler.findViewHolderForAdapterPosition(1).itemView.performClick(); // not selectable
		// The click on a row that cannot be selected leaves B selected.
		assertEquals("B", adapter.getSelectedItem().data);
		adapter.selectItem(0);
		// Selecting A clears B's selected flag.
		assertFalse(data.getAbsolute(4).selected);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cards.calls.contains("tap"));
		assertTrue(cards.calls.contains("selected A"));
		adapter.clearSelection();
		assertEquals(-1, adapter.getSelectedPosition());

		// a view's event reaches the adapter's performer with the item's position
		final Horizon.Event[] got = new Horizon.Event[1];
		// Replacing the adapter's performer routes view events to this stub.
		adapter.eventPerformer = new Horizon.EventPerformer() {
			public boolean perform(Context context, Object sender, Horizon.Event event) {
				got[0] = event;
				return true;
			}
		};
		RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(3);
		holder.itemView.performClick();
		// The holder is itself a performer; it puts the item's position, 3, into the event under
		// "adapter_pos" before passing it on.
		assertTrue(((Horizon.Performer<Horizon.Event>) holder).perform(activity, this, new Horizon.Event()));
		assertEquals(3, got[0].getInteger("adapter_pos"));

		adapter.selectItem(4); // B
		adapter.removeAt(2); // A1a, two levels down
		assertEquals(4, data.absoluteCount());
		// A1 has lost its only child.
		assertEquals(0, data.getAbsolute(1).count());
		// the selection follows B, then goes with its removed node
		assertEquals(3, adapter.getSelectedPosition());
		assertEquals("B", adapter.getSelectedItem().data);
		// Selecting A1 and then removing it clears the selection, and A2 moves up to position 1.
		adapter.selectItem(1);
		adapter.removeAt(1); // A1
		assertEquals(-1, adapter.getSelectedPosition());
		assertEquals("A2", data.getAbsolute(1).data);
		// remove takes a node directly; data.get(1) is the top-level B, so only A and A2 remain.
		adapter.remove(data.get(1));
		assertEquals(2, data.absoluteCount());

		// A goes with its child; a tap on a row being removed finds no node
		final int[] range = new int[2];
		// The observer keeps the start and count of the last removal notice.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeRemoved(int start, int count) {
				range[0] = start;
				range[1] = count;
			}
		});
		View first = recycler.findViewHolderForAdapterPosition(0).itemView;
		adapter.removeAt(0);
		// Removing A at 0 also removes its child A2, announced as one range of two rows.
		assertArrayEquals(new int[] {0, 2}, range);
		// The click on the stale view must complete without an exception.
		first.performClick();
	}

	@Test
	public void horizonDispatchesPerContextThenGlobally() {
		final List<String> calls = new ArrayList<String>();
		// The global performer runs only when the context's own performer does not accept the
		// event.
		Horizon.registerEvent("save", new Horizon.EventPerformer() {
			public boolean perform(Context context, Object sender, Horizon.Event event) {
				calls.add("global " + event.getString("name"));
				return true;
			}
		});
		Horizon.registerEvent(activity, "save", new Horizon.EventPerformer() {
			public boolean perform(Context context, Object sender, Horizon.Event event) {
				calls.add("activity " + event.getInteger("n"));
				// Returning false passes the event on to the global performer.
				return event.getInteger("n") > 0;
			}
		});
		Horizon.Event event = new Horizon.Event();
		event.values.put("name", "x");
		event.values.put("n", 1);
		assertTrue(Horizon.dispatch(activity, "save", this, event));
		// A non-numeric value reads as -1 through getInteger, so the activity performer declines
		// and the global one runs.
		event.values.put("n", "not a number");
		assertTrue(Horizon.dispatch(activity, "save", this, event));
		// A payload that is not an Event gives false, and no performer records a call.
		assertFalse(Horizon.dispatch(activity, "save", this, "not an event"));
		Horizon.unregisterEvent(activity, "save");
		// With only the global registration left, it handles the event directly.
		Horizon.dispatch(activity, "save", this, event);
		Horizon.unregisterEvent("save");
		assertFalse(Horizon.dispatch(activity, "save", this, event));
		assertEquals(java.util.Arrays.asList("activity 1", "activity -1", "global x", "global x"), calls);
		event.values.put("k", 5);
		// getString gives "" for a non-string value as well as for a missing key.
		assertEquals("", event.getString("k"));
		assertEquals("", event.getString("missing"));
	}

	@Test
	public void providersResolveResourcesByName() {
		DataResolvers resolvers = new DataResolvers();
		resolvers.registerResolver(new ResourceDataResolver(activity));
		// The bitmap is decoded at the requested 100x50, while full size is 400 px wide.
		Bitmap bitmap = resolvers.getBitmap(activity, "app://xtest_image.png", 100, 50, null);
		assertEquals(100, bitmap.getWidth());
		assertEquals("xspark raw text\nsecond line", resolvers.getString(activity, "app://xtest_text.txt", null));
		// A missing text resource gives the empty string.
		assertEquals("", resolvers.getString(activity, "app://missing.txt", null));
		assertNull(resolvers.getBitmap(activity, "http://example.org/x.png", 0, 0, null));

		ImageView view = new ImageView(activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(200, 100));
		// autoSize fits the bitmap to the view's 200x100 layout size, while fullSize keeps the
		// image's own 400 px.
		new ImageViewDataLoader(view, resolvers).autoSize().load("app://xtest_image.png");
		assertEquals(200, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		new ImageViewDataLoader(view, resolvers).fullSize().load("app://xtest_image.png");
		assertEquals(400, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		XBitmapResourceProvider bitmaps = new XBitmapResourceProvider(activity);
		// configure with a size scales the bitmap to it, and configure() without arguments gives
		// full size.
		assertEquals(100, bitmaps.configure(100, 50, 1).value("xtest_image").getWidth());
		assertEquals(400, bitmaps.configure().value("xtest_image").getWidth());
		// The base provider resolves nothing for this name.
		assertNull(new XBitmapProvider().value("xtest_image"));
		// A name maps to its drawable id, or to 0 when no such drawable exists.
		assertEquals(Integer.valueOf(R.drawable.xtest_image), new XDrawableProvider(activity).value("xtest_image"));
		assertEquals(Integer.valueOf(0), new XDrawableProvider(activity).value("missing"));
		XTextResourceProvider texts = new XTextResourceProvider(activity);
		assertEquals("xspark raw text\nsecond line", texts.value("xtest_text"));
		assertEquals("", texts.value("missing"));
	}

	@Test
	public void htmlImagesResolveFromTheAppThenThePlatform() {
		XHtmlResourceImageGetter getter = new XHtmlResourceImageGetter(activity);
		// App drawables are looked up first and keep their full 400 px bounds.
		Drawable app = getter.getDrawable("xtest_image");
		assertEquals(400, app.getBounds().width());
		// A name not found in the app falls back to the platform's own drawables.
		assertNotNull(getter.getDrawable("ic_menu_add"));
		assertNull(getter.getDrawable("missing"));
		Spanned text = Html.fromHtml("x<img src=\"xtest_image\"/>", getter, null);
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		// Through Html.fromHtml the same getter supplies the span's drawable, with bounds 200 px
		// tall.
		assertEquals(200, spans[0].getDrawable().getBounds().height());
	}
}
