/*
 * Each draw turns the current drawable into a bitmap, scales it around the view's centre with a
 * matrix, and paints it through a clamped shader into a circle of the inner radius. When
 * borderWidth is set, a white disc of the outer radius is drawn first and shows as the ring.
 * Because both settings are static, changing either one affects every instance on its next draw.
 */
package ir.valritec.app.bazartche.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle inside a white ring. The ring width and the image mode are shared by
 * every instance: the screens set them before they show a logo.
 */
public class CircleImageView extends ImageView {

	/** Width of the white ring in pixels. */
	public static int borderWidth = 0;
	/** 0 fills the circle with the image's centre; any other value fits the whole image inside it. */
	public static int imageMode = 0;

	/**
	 * Reused across draws; imagePaint is given a new shader each time.
	 */
	private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		// Nothing is drawn without a drawable, or before layout has given the view a size.
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The circle fits the shorter side: a 200x100 view gives outer 50, and a borderWidth of 4
		// gives inner 46.
		float outer = Math.min(cx, cy);
		float inner = Math.max(0, outer - borderWidth);

		// Scale the bitmap around the circle's centre: cover it (mode 0) or fit in it.
		float scaleX = 2 * inner / bitmap.getWidth();
		float scaleY = 2 * inner / bitmap.getHeight();
		// Example: a 400x200 bitmap with inner 46 has scaleX 0.23 and scaleY 0.46. Mode 0 takes
		// 0.46, so the height fills the circle and the sides are cropped; any other mode takes
		// 0.23.
		float scale = imageMode == 0 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
		matrix.setScale(scale, scale);
		// Centres the scaled bitmap on (cx, cy); where a fitted image does not reach the circle's
		// edge, CLAMP repeats its edge pixels.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		imagePaint.setShader(shader);

		if (borderWidth > 0) {
			borderPaint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, outer, borderPaint);
		}
		canvas.drawCircle(cx, cy, inner, imagePaint);
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Other drawables are rendered at their intrinsic size, at least 1x1, since drawables with
		// no intrinsic size report -1.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
