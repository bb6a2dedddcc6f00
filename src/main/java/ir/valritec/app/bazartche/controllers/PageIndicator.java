/*
 * Draws a horizontal row of small circles, one per page. The current page is filled, and its fill
 * fades toward the next page as the fraction grows. The caller sets the count, which fixes the
 * row's position, then the current page and fraction. None of the three setters calls invalidate,
 * so the view repaints only when a redraw is requested elsewhere.
 */
package ir.valritec.app.bazartche.controllers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import ir.valritec.app.bazartche.BazartcheApp;

public class PageIndicator extends ImageView {

	/**
	 * Fraction of the move from currentPage to the next page; kept between 0 and 1, the alpha
	 * values in onDraw stay within 0 to 255.
	 */
	private float percent;
	private int currentPage;
	private int count;

	private static final int strokeColor = Color.parseColor("#00bcd5");
	private static final int fillColor = Color.parseColor("#00bcd5");
	private Paint strokePaint;
	private Paint fillPaint;
	private float startX;
	/**
	 * Display width in pixels, read once at construction; the row is centered against it rather
	 * than against this view's own width.
	 */
	private int screenWidth;
	private int indicatorsWidth;

	public PageIndicator(Context context) {
		super(context);
		initPaints();
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(fillColor);
		fillPaint.setAntiAlias(true);

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(strokeColor);
		strokePaint.setAntiAlias(true);

		this.screenWidth = BazartcheApp.appContext.getResources().getDisplayMetrics().widthPixels;
	}

	private void updateLayout() {
		// Each indicator takes a 30 px slot. For example, a 1080 px display with 4 pages gives
		// indicatorsWidth 120 and startX (1080 - 120) / 2 = 480, divided as integers before the
		// float store.
		this.indicatorsWidth = this.count * 30;
		this.startX = (this.screenWidth - this.indicatorsWidth) / 2;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < count; i++) {
			Paint paint;
			boolean drawFill;

			paint = this.strokePaint;
			drawFill = i == currentPage;

			// fillPaint is shared, so its alpha is set again before each filled circle: with
			// percent 0.4 the current page draws at alpha 153 and the next at 102. With percent 0
			// only the current page is filled, at full alpha.
			if (this.percent > 0 && i == this.currentPage + 1) {
				this.fillPaint.setAlpha((int) (255 * this.percent));
				drawFill = true;
			}
			else if (i == this.currentPage) {
				this.fillPaint.setAlpha((int) (255 * (1 - this.percent)));
			}
			int radius = 15;
			// Every slot gets an outline at y 10 with radius 7.5, centered at startX plus 30 px
			// per index; the fill is drawn over it only where drawFill is set.
			canvas.drawCircle(this.startX + i * 30, 10, (float) radius / 2, strokePaint);
			if (drawFill) {
				canvas.drawCircle(this.startX + i * 30, 10, (float) radius / 2, fillPaint);

			}
		}
	}

	public void setCurrentPage(int index) {
		this.currentPage = index;
	}

	public void setIndicatorsCount(int count) {
		this.count = count;
		this.updateLayout();
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}
}
