/*
 * Reads a raw resource of the app's package into a String. value(String) finds the id by name, and
 * the static provideValue does the reading, so it can also serve callers that already hold an id.
 */
package hr.talravo.xspark.provider;

import android.content.Context;
import android.content.res.Resources;

import hr.talravo.xlib.XStreamUtils;
import hr.talravo.xlib.value.IXValueProvider;

import java.io.IOException;
import java.io.InputStream;

public class XTextResourceProvider implements IXValueProvider<String> {
	private String packageName = "";
	private Resources resources;

	public XTextResourceProvider(Context context) {
		super();
		this.packageName = context.getPackageName();
		this.resources = context.getResources();
	}

	@Override
	public String value(String name) {
		int id = this.resources.getIdentifier(name, "raw", this.packageName);

		// An unknown name gives id 0 and an empty string, without opening anything.
		return id == 0 ? "" :provideValue(this.resources, id);
	}

	@Override
	public String value() {
		return "";
	}

	/**
	 * An IOException from reading or closing is swallowed, and the result stays empty.
	 */
	public static String provideValue(Resources res, int id) {
		String result = "";

		try {
			InputStream is = res.openRawResource(id);

			result = XStreamUtils.stringLoadFromStream(is);

			is.close();
		} catch (IOException e) {
		}

		return result;
	}
}
