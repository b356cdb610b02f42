package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Represents image aware view. Handling of the currently loading image depends on the implementation.
 *
 */
public interface ImageAware {
	/**
	 * Provides image aware view's width. Can <b>return 0</b> when the width isn't known.
	 */
	int getWidth();

	/**
	 * Provides image aware view's height. Can <b>return 0</b> when the height isn't known.
	 */
	int getHeight();

	/** Provides image aware view's scale type. */
	ViewScaleType getScaleType();

	/** Provides wrapped view */
	View getWrappedView();

	/**
	 * Returns <b>true</b> if this image aware view is collected by GC, i.e. isn't used anymore.
	 */
	boolean isCollected();

	/** Returns unique ID of image aware view. */
	int getId();

	/** @see android.widget.ImageView#setImageBitmap(Bitmap) */
	boolean setImageBitmap(Bitmap bitmap);

	/** @see android.widget.ImageView#setImageDrawable(Drawable) */
	boolean setImageDrawable(Drawable drawable);

}
