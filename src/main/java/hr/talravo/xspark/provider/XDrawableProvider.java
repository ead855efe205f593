/*
 * Maps a drawable name to its resource id in the app's package, looking it up on each call.
 */
package hr.talravo.xspark.provider;

import android.content.Context;
import android.content.res.Resources;

import hr.talravo.xlib.value.IXValueProvider;

public class XDrawableProvider implements IXValueProvider<Integer> {
	private String packageName = "";
	private Resources resources;

	public XDrawableProvider(Context context) {
		super();
		this.packageName = context.getPackageName();
		this.resources = context.getResources();
	}

	@Override
	public Integer value(String name) {
		// This is 0 when no drawable has that name, the same value that value() returns.
		return this.resources.getIdentifier(name, "drawable", this.packageName);
	}

	@Override
	public Integer value() {
		return 0;
	}
}
