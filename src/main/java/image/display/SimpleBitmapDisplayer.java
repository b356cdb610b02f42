/*
 * Shows a loaded bitmap by setting it straight into the target, with no animation and ignoring
 * where the bitmap was loaded from.
 */
package image.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Just displays bitmap in {@link ImageAware}.
 *
 */
public final class SimpleBitmapDisplayer implements BitmapDisplayer {
	public SimpleBitmapDisplayer() {
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
	}
}
