/*
 * Draws a circular countdown: a white disk, a full track ring, and a progress arc whose sweep is
 * value out of maxSeconds. setSingleCounterValue supplies the value and the two ring colors and
 * schedules a redraw. onDraw derives the ring rectangle and the sweep from the view's current size
 * and the stored fields. A bkoodak.ttf asset is loaded into the text paint at construction.
 */
package ir.valritec.app.bazartche.controllers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SingleCountDown extends ImageView {
	private Paint progressPaint;
	private Paint trackPaint;

	private Paint fillPaint;
	private Paint textPaint;

	private Typeface typeface;

	/**
	 * Stroke width in pixels for all paints; onDraw also uses it to inset the ring and shrink the
	 * disk.
	 */
	private int strokeWidth = 8;
	private int textSize = 12;

	/**
	 * Seconds that make a full circle: a value equal to maxSeconds sweeps all 360 degrees. onDraw
	 * divides by it, so it must not be 0.
	 */
	private int maxSeconds = 60;
	private long value = 0;
	/**
	 * Color strings handed to Color.parseColor in onDraw, which throws IllegalArgumentException
	 * for a string it cannot parse.
	 */
	private String progressColor = "#ebe9e9";
	private String trackColor = "#ebe9e9";

	public SingleCountDown(Context context) {
		super(context);
		initPaints(context);
	}

	public SingleCountDown(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public SingleCountDown(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context) {
		this.typeface = Typeface.createFromAsset(context.getAssets(), "bkoodak.ttf");

		this.fillPaint = new Paint();
		this.fillPaint.setColor(Color.parseColor("#ffffff"));
		this.fillPaint.setAntiAlias(true);
		this.fillPaint.setStrokeWidth(this.strokeWidth);
		this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		this.progressPaint = new Paint();
		this.progressPaint.setAntiAlias(true);
		this.progressPaint.setStrokeWidth(this.strokeWidth);
		this.progressPaint.setStyle(Paint.Style.STROKE);

		this.trackPaint = new Paint();
		this.trackPaint.setAntiAlias(true);
		this.trackPaint.setStrokeWidth(this.strokeWidth);
		this.trackPaint.setStyle(Paint.Style.STROKE);

		this.textPaint = new Paint();
		this.textPaint.setColor(Color.parseColor("#444444"));
		this.textPaint.setAntiAlias(true);
		this.textPaint.setStrokeWidth(this.strokeWidth);
		this.textPaint.setTypeface(this.typeface);
		this.textPaint.setTextSize(this.textSize);
		this.textPaint.setTextAlign(Paint.Align.CENTER);
		this.textPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		RectF rectF = new RectF();
		// The ring is inset by strokeWidth plus half of it on every side, 8 + 4 = 12 px with the
		// default. The stroke, centered on the rectangle edge, therefore stays inside the view.
		rectF.top = this.strokeWidth + (this.strokeWidth / 2);
		rectF.right = getWidth() - (this.strokeWidth + (this.strokeWidth / 2));
		rectF.bottom = getHeight() - (this.strokeWidth + (this.strokeWidth / 2));
		rectF.left = this.strokeWidth + (this.strokeWidth / 2);

		// The disk's radius is half the width minus strokeWidth, centered in the view; only the
		// width sets the radius, so on a non-square view the disk follows the width.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - this.strokeWidth, this.fillPaint);

		// Integer sweep in degrees: value 15 with maxSeconds 60 gives 15 * 360 / 60 = 90, a
		// quarter ring. Multiplying before dividing keeps small values from truncating to 0.
		long arcValue = (this.value * 360) / this.maxSeconds;

		canvas.drawArc(rectF, 0, 360, false, this.trackPaint);
		// Starting at -90 puts the arc's start at the top, and the positive sweep runs clockwise
		// over the full track drawn just before it.
		canvas.drawArc(rectF, -90, arcValue, false, this.progressPaint);

		if (this.value < 10) {}
		int xPos = (getWidth() / 2);
		int yPos = (int) ((getHeight() / 2) - ((this.textPaint.descent() + this.textPaint.ascent()) / 2));

		this.trackPaint.setColor(Color.parseColor(this.trackColor));
		this.progressPaint.setColor(Color.parseColor(this.progressColor));
	}

	/**
	 * Stores the value and both colors, then calls postInvalidate, which may be called from a
	 * thread other than the UI thread.
	 */
	public void setSingleCounterValue(long value, String activeColor, String backgroundColor) {
		this.value = value;
		this.progressColor = activeColor;
		this.trackColor = backgroundColor;
		postInvalidate();
	}
}
