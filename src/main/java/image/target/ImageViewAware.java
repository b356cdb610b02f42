/*
 * Adapts an ImageView to the image loader's view wrapper. When the view reports no size yet, width
 * and height fall back to the ImageView's max width and height, read by reflection from its
 * private fields. Scale type comes from the view while it is still referenced. Animated drawables
 * are started once they are set.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

/**
 * Wrapper for {@link ImageView}.
 *
 */
public class ImageViewAware extends ViewAware {
	/**
	 * Constructor.
	 * 
	 * @param imageView
	 *            {@link ImageView} to work with
	 */
	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	/**
	 * Returns the named int field of the view, or 0 when it cannot be read or its value is not
	 * strictly between 0 and Integer.MAX_VALUE, so a value of Integer.MAX_VALUE also gives 0.
	 */
	private static int getMaxDimension(Object imageView, String fieldName) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(imageView);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			L.e(e);
		}
		return value;
	}

	/** {@inheritDoc} */
	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	/** {@inheritDoc} */
	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		((ImageView) view).setImageDrawable(drawable);
		// An AnimationDrawable stays on its first frame until start is called.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	/**
	 * Returns {@link ImageView} wrapped by this aware.
	 */
	@Override
	public ImageView getWrappedView() {
		return (ImageView) super.getWrappedView();
	}

	@Override
	public ViewScaleType getScaleType() {
		// Once the view is gone, the parent's default scale type is returned.
		ImageView imageView = (ImageView) viewRef.get();
		if (imageView != null) {
			return ViewScaleType.fromImageView(imageView);
		}
		return super.getScaleType();
	}

	@Override
	public int getWidth() {
		int width = super.getWidth();
		if (width <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				width = getMaxDimension(imageView, "mMaxWidth"); // Check maxWidth parameter
			}
		}
		return width;
	}

	@Override
	public int getHeight() {
		int height = super.getHeight();
		if (height <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				height = getMaxDimension(imageView, "mMaxHeight"); // Check maxHeight parameter
			}
		}
		return height;
	}

}
