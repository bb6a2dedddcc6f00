package ir.valritec.app.bazartche.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;

import ir.valritec.app.bazartche.R;

/**
 * Two-thumb range bar. Thumb positions are kept normalized in [0, 1] and are mapped to the
 * absolute range only when they are read or set by value.
 */
public class RangeSeekBar extends ImageView {
	@SuppressWarnings("UnusedDeclaration")
	public static final int highlightColor = Color.parseColor("#00bcd5");
	public static final int defaultColor = Color.parseColor("#d4d4d4");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Field initializers run after super(context), so getResources() is available here. All thumb
	 * sizes below come from the normal bitmap.
	 */
	private final Bitmap thumbNormal = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_normal);
	private final Bitmap thumbPressed = BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_pressed);
	private final float thumbWidth = this.thumbNormal.getWidth();
	private final float halfThumbWidth = 0.5f * this.thumbWidth;
	private final float halfThumbHeight = 0.5f * this.thumbNormal.getHeight();
	/**
	 * The track is 30% of half the thumb height. Example: a 40 px thumb gives a half height of 20
	 * and a track of 6.
	 */
	private final float trackHeight = 0.3f * this.halfThumbHeight;

	private final double min;
	private final double max;
	private final Number absoluteMin;
	private final Number absoluteMax;
	private final NumberConverter converter;
	/**
	 * Half a thumb of padding at each end keeps a thumb at 0 or 1 fully inside the view.
	 */
	private final float padding = this.halfThumbWidth;

	/**
	 * The setters keep 0 <= normalizedMin <= normalizedMax <= 1.
	 */
	private double normalizedMin = 0d, normalizedMax = 1d;
	private Thumb pressedThumb = null;
	private boolean notifyWhileDragging = true;
	private RangeChangeListener listener;

	/**
	 * Creates a new RangeSeekBar.
	 * @param absoluteMinValue The minimum value of the selectable range.
	 * @param absoluteMaxValue The maximum value of the selectable range.
	 * @param context          Context for this view.
	 */
	@SuppressWarnings("UnusedDeclaration")
	public RangeSeekBar(final Number absoluteMinValue, final Number absoluteMaxValue, final Context context) {
		super(context);
		this.absoluteMin = absoluteMinValue;
		this.absoluteMax = absoluteMaxValue;
		this.min = absoluteMinValue.doubleValue();
		this.max = absoluteMaxValue.doubleValue();
		// The converter is chosen from the min value's type, so selected values come back as that
		// Number type.
		this.converter = NumberConverter.of(absoluteMinValue);

		setFocusable(true);
		setFocusableInTouchMode(true);
		initTouchSlop();
	}

	private double valueToNormalized(final Number value) {
		if (0d == this.max - this.min) {
			// prevent division by zero, simply return 0.
			return 0d;
		}
		return (value.doubleValue() - this.min) / (this.max - this.min);
	}

	/**
	 * Decides which (if any) thumb is touched by the given x-coordinate.
	 * @param touchX The x-coordinate of a touch event in screen space.
	 * @return The pressed thumb or null if none has been touched.
	 */
	private Thumb thumbAt(final float touchX) {
		final boolean minThumbPressed = isThumbNear(touchX, this.normalizedMin);
		final boolean maxThumbPressed = isThumbNear(touchX, this.normalizedMax);

		Thumb result = null;
		// A touch right of centre picks MIN, which can then move left. A touch left of centre
		// picks MAX.
		if (minThumbPressed && maxThumbPressed) {

			// if both thumbs are pressed (they lie on top of each other), choose the one with
			// more room to drag.
			result = (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
		}
		else if (minThumbPressed) {
			result = Thumb.MIN;
		}
		else if (maxThumbPressed) {
			result = Thumb.MAX;
		}
		return result;
	}

	/**
	 * Converts a normalized value to a Number object in the value space between absolute minimum and maximum.
	 */
	private Number normalizedToValue(final double normalized) {
		return this.converter.toNumber(this.min + normalized * (this.max - this.min));
	}

	private void drawThumb(final float screenCoord, final boolean pressed, final Canvas canvas) {

		final Bitmap buttonToDraw = pressed ? this.thumbPressed : this.thumbNormal;
		canvas.drawBitmap(buttonToDraw, screenCoord - this.halfThumbWidth,
				0.5f * getHeight() - this.halfThumbHeight, this.paint);
	}

	private float lastTouchX;
	private int activePointerId = 255;
	private int touchSlop;
	private boolean dragging;

	/**
	 * Handles a pointer going up while others stay down.
	 * @param ev the event
	 */
	private final void onPointerUp(final MotionEvent ev) {
		// Reads the index of the pointer that is leaving from the action bits.
		final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		final int pointerId = ev.getPointerId(pointerIndex);

		if (pointerId == this.activePointerId) {
			// This was our active pointer going up. Choose a new active pointer and adjust accordingly.
			final int newPointerIndex = (0 == pointerIndex) ? 1 : 0;
			// The remaining pointer takes over, and lastTouchX is reset so the next slop check
			// starts from its position.
			this.lastTouchX = ev.getX(newPointerIndex);
			this.activePointerId = ev.getPointerId(newPointerIndex);
		}
	}

	/**
	 * Whether the given x-coordinate lies within the thumb at the given normalized value.
	 */
	private boolean isThumbNear(final float touchX, final double normalizedThumbValue) {
		// The hit zone is one thumb width wide, centred on the thumb.
		return Math.abs(touchX - normalizedToScreen(normalizedThumbValue)) <= this.halfThumbWidth;
	}

	private double screenToNormalized(float touchX) {
		int width = getWidth();
		if (width <= 2 * this.padding) {
			// prevent division by zero, simply return 0.
			return 0d;
		}
		else {
			// Clamped to [0, 1]. Example: width 300, padding 20, touch at 160 gives 140 / 260 =
			// 0.538.
			final double result = (touchX - this.padding) / (width - 2 * this.padding);
			return Math.min(1d, Math.max(0d, result));
		}
	}

	/**
	 * Converts a normalized value to an x-coordinate on screen.
	 */
	@SuppressWarnings("SuspiciousNameCombination")
	private float normalizedToScreen(final double normalizedCoord) {
		// Inverse of screenToNormalized. With width 300 and padding 20, the value 0.5 maps to x
		// 150.
		return (float) (this.padding + normalizedCoord * (getWidth() - 2 * this.padding));
	}

	private final void trackTouch(final MotionEvent ev) {
		// Uses the active pointer rather than index 0, so a second finger can take over the drag.
		final int pointerIndex = ev.findPointerIndex(this.activePointerId);
		// Moves the active Thumb
		final float x = ev.getX(pointerIndex);
		// The thumbs cannot cross, because each setter clamps against the other thumb.
		if (Thumb.MIN.equals(this.pressedThumb)) {
			setNormalizedMinValue(screenToNormalized(x));
		}
		else if (Thumb.MAX.equals(this.pressedThumb)) {
			setNormalizedMaxValue(screenToNormalized(x));
		}
	}

	private final void initTouchSlop() {
		this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private void disallowParentIntercept() {
		final ViewParent parent = getParent();
		if (parent != null) {
			// Stops parents such as scroll views from taking over the gesture while a thumb is
			// held.
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * Returns the currently selected min value.
	 */
	public Number getSelectedMinValue() {
		// Example: with range 0 to 1000 and normalizedMin 0.25, this returns 250 in the
		// converter's type.
		return normalizedToValue(this.normalizedMin);
	}

	/**
	 * Returns the currently selected max value.
	 */
	public Number getSelectedMaxValue() {
		return normalizedToValue(this.normalizedMax);
	}

	void startDragging() {
		this.dragging = true;
	}

	void stopDragging() {
		this.dragging = false;
	}

	@Override
	protected synchronized void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// The grey track spans padding to width - padding and is centred vertically.
		final RectF rect =
				new RectF(this.padding,
						0.5f * (getHeight() - this.trackHeight),
						getWidth() - this.padding,
						0.5f * (getHeight() + this.trackHeight));

		// draw min-full range line
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setColor(defaultColor);
		this.paint.setAntiAlias(true);
		canvas.drawRect(rect, this.paint);

		// draw seek bar active range line
		rect.left = normalizedToScreen(this.normalizedMin);
		rect.right = normalizedToScreen(this.normalizedMax);

		this.paint.setColor(highlightColor);
		canvas.drawRect(rect, this.paint);

		// draw min thumb
		drawThumb(normalizedToScreen(this.normalizedMin), Thumb.MIN.equals(this.pressedThumb), canvas);

		// draw max thumb
		drawThumb(normalizedToScreen(this.normalizedMax), Thumb.MAX.equals(this.pressedThumb), canvas);
	}

	@Override
	protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Width is 200 when unspecified. Height is the thumb height, capped by any given size.
		int width = 200;
		if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int height = this.thumbNormal.getHeight();
		if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable parcel) {
		// Expects the Bundle built in onSaveInstanceState.
		final Bundle bundle = (Bundle) parcel;
		super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
		this.normalizedMin = bundle.getDouble("MIN");
		this.normalizedMax = bundle.getDouble("MAX");
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final Bundle bundle = new Bundle();
		// The base view state is nested under "SUPER" next to the normalized positions.
		bundle.putParcelable("SUPER", super.onSaveInstanceState());
		bundle.putDouble("MIN", this.normalizedMin);
		bundle.putDouble("MAX", this.normalizedMax);
		return bundle;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// When disabled, the event is not consumed.
		if (!isEnabled()) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Remember where the motion event started
				this.activePointerId = ev.getPointerId(ev.getPointerCount() - 1);
				this.lastTouchX = ev.getX(ev.findPointerIndex(this.activePointerId));
				this.pressedThumb = thumbAt(this.lastTouchX);
				if (this.pressedThumb == null) {
					// A touch that misses both thumbs falls through to the default handling.
					return super.onTouchEvent(ev);
				}
				setPressed(true);
				invalidate();
				startDragging();
				trackTouch(ev);
				disallowParentIntercept();
				break;

			case MotionEvent.ACTION_UP:
				if (this.dragging) {
					trackTouch(ev);
					stopDragging();
					setPressed(false);
				}
				else {
					// Touch up when we never crossed the touch slop threshold, should be interpreted as a tap.
					startDragging();
					// A short drag is run so the tap still moves the pressed thumb to the touch
					// point.
					trackTouch(ev);
					stopDragging();
				}
				// Every release clears the pressed thumb and notifies the listener with the final
				// range, even when notifyWhileDragging is false.
				this.pressedThumb = null;
				invalidate();
				if (this.listener != null) {
					this.listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A new finger becomes the active pointer, and the slop is measured from where it
				// landed.
				final int index = ev.getPointerCount() - 1;
				this.lastTouchX = ev.getX(index);
				this.activePointerId = ev.getPointerId(index);
				invalidate();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				onPointerUp(ev);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				if (this.pressedThumb != null) {

					if (this.dragging) {
						trackTouch(ev);
					}
					else {
						// Start dragging once the touch slop is exceeded
						final int pointerIndex = ev.findPointerIndex(this.activePointerId);
						final float x = ev.getX(pointerIndex);

						// Moves within the system touch slop are ignored, so a steady press does
						// not jump the thumb.
						if (Math.abs(x - this.lastTouchX) > this.touchSlop) {
							setPressed(true);
							invalidate();
							startDragging();
							trackTouch(ev);
							disallowParentIntercept();
						}
					}

					// Fires on every move while a thumb is held, even before the slop is exceeded.
					if (this.notifyWhileDragging && this.listener != null) {
						this.listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// Cancel ends the drag without notifying the listener.
				if (this.dragging) {
					stopDragging();
					setPressed(false);
				}
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}

	public void setNormalizedMaxValue(final double value) {
		// Clamps to [normalizedMin, 1]. Example: with min at 0.6, a value of 0.4 becomes 0.6.
		this.normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, this.normalizedMin)));
		invalidate();
	}

	public void setNormalizedMinValue(final double value) {
		// Clamps to [0, normalizedMax].
		this.normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, this.normalizedMax)));
		invalidate();
	}

	public void setNotifyWhileDragging(final boolean notifyWhileDragging) {
		this.notifyWhileDragging = notifyWhileDragging;
	}

	public void setOnRangeSeekBarChangeListener(final RangeChangeListener listener) {
		this.listener = listener;
	}

	public void setSelectedMaxValue(final Number value) {
		// When the range has zero width, max is pinned to 1 whatever the value.
		if (0d == this.max - this.min) {
			// prevent division by zero
			setNormalizedMaxValue(1d);
		}
		else {
			setNormalizedMaxValue(valueToNormalized(value));
		}
	}

	public void setSelectedMinValue(final Number value) {
		// When the range has zero width, min is pinned to 0 whatever the value.
		if (0d == this.max - this.min) {
			// prevent division by zero
			setNormalizedMinValue(0d);
		}
		else {
			setNormalizedMinValue(valueToNormalized(value));
		}
	}

}
