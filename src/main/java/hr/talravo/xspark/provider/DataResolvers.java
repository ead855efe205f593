/*
 * Dispatches each bitmap or string request to the registered resolver whose scheme prefixes the
 * data string, and is itself a DataResolver so callers hold one object. Resolvers are kept in a
 * map keyed by scheme, so registerResolver must run before lookups can match; the constants name
 * the prefixes callers may use.
 */
package hr.talravo.xspark.provider;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DataResolvers implements DataResolver {
	public static final String appSource = "app://"; // resource file
	public static final String httpSource = "http://"; // server file
	public static final String httpsSource = "https://"; // securized server file
	public static final String gsSource = "gs://"; // google storage file
	public static final String qsSource = "xqs://";

	/**
	 * One resolver per scheme: registering another with the same scheme replaces the earlier one.
	 */
	protected HashMap<String, AbstractDataResolver> resolvers = new HashMap<>();

	public void registerResolver(AbstractDataResolver resolver) {
		resolvers.put(resolver.scheme, resolver);
	}

	@Override
	public Bitmap getBitmap(Context context, String data, int reqWidth,
				int reqHeight, WeakReference<BitmapCallback> callback) {
		Bitmap bitmap = null;

		// The first match in HashMap iteration order wins, and that order is unspecified, so if
		// one scheme prefixes another the choice is arbitrary; with no match the result stays
		// null.
		for (AbstractDataResolver resolver : resolvers.values())
			if (data.startsWith(resolver.scheme)) {
				bitmap = resolver.getBitmap(context, data, reqWidth, reqHeight,
						callback);
				break;
			}

		return bitmap;
	}

	@Override
	public String getString(Context context, String data,
				WeakReference<StringCallback> callback) {
		String string = null;

		// Same prefix search as getBitmap, giving null when no scheme matches.
		for (AbstractDataResolver resolver : resolvers.values())
			if (data.startsWith(resolver.scheme)) {
				string = resolver.getString(context, data, callback);
				break;
			}

		return string;
	}
}
