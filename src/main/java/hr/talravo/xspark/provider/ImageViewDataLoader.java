/*
 * Binds an ImageView to a DataResolver: the size methods choose the requested dimensions, then
 * load asks the resolver for a bitmap and shows it at once if one is returned. The loader also
 * passes itself as a weakly held BitmapCallback, so a later result lands in the same view.
 */
package hr.talravo.xspark.provider;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageViewDataLoader implements DataResolver.BitmapCallback {
	protected ImageView view;
	protected DataResolver resolver;
	/**
	 * Zero for both is the default request, which fullSize restores.
	 */
	protected int width = 0;
	protected int height = 0;

	public ImageViewDataLoader(ImageView view, @NonNull DataResolver resolver) {
		this.view = view;
		this.resolver = resolver;
	}

	public ImageViewDataLoader fullSize() {
		this.width = 0;
		this.height = 0;

		return this;
	}

	/**
	 * Copies the layout width and height as they are, so MATCH_PARENT or WRAP_CONTENT reach the
	 * resolver as their negative constants.
	 */
	public ImageViewDataLoader autoSize() {
		ViewGroup.LayoutParams params = this.view.getLayoutParams();

		this.width = params.width;
		this.height = params.height;

		return this;
	}

	public ImageViewDataLoader size(int width, int height) {
		this.width = width;
		this.height = height;

		return this;
	}

	/**
	 * Only a weak reference to this loader is handed out, so the caller must keep the loader
	 * reachable for a late callback to arrive.
	 */
	public ImageViewDataLoader load(String data) {
		Bitmap bmp = this.resolver.getBitmap(this.view.getContext(), data,
				this.width, this.height, new WeakReference<DataResolver.BitmapCallback>(this));

		if (bmp != null)
			this.updateBitmap(data, bmp);

		return this;
	}

	@Override
	public void updateBitmap(String data, Bitmap attach) {
		this.view.setImageBitmap(attach);
	}
}
