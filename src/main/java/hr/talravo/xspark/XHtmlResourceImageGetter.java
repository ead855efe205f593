package hr.talravo.xspark;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Enables using embeded resources in HTML: <img src="image_name_file" />
 * <p/>
 * Parses the "src" tag and looks for a resource title that matches. If a match is found, it will load that resource as a Drawable.
 * <p/>
 * Use example:
 * <p/>
 * <code>
 * Html.fromHtml(Html.fromHtml(TextUtils.htmlEncode(html)).toString(), new XHtmlResourceImageGetter(context), null)
 * </code>
 */
public class XHtmlResourceImageGetter implements Html.ImageGetter {

	Resources fRes;
	String fPackage;
	
	public XHtmlResourceImageGetter(Context aContext) {
		fRes = aContext.getResources();
		fPackage = aContext.getPackageName();
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable d = null;
		// Looks up the name among the app's drawables first, then the platform's. getIdentifier
		// returns 0 when the name is not found.
		int id = fRes.getIdentifier(source, "drawable", fPackage);
		if (id == 0) {
			id = fRes.getIdentifier(source, "drawable", "android");
		}
		if (id != 0) {
			d = fRes.getDrawable(id);
			// Html needs bounds set to draw the image. Returns null when neither package has the
			// name.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		}
		return d;
	}
}
