/*
 * Holds two full-size frames, the menu frame beneath and the content frame on top, and opens the
 * menu by sliding the content frame sideways rather than moving the menu. mode and behindOffset
 * decide both where the menu is laid out and how far the content moves, so the menu fills exactly
 * the width the moved content uncovers. The showing flag, flipped only by toggle, drives the
 * animations, the resize handling and the touch routing.
 */
package ir.valritec.app.bazartche.menu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A menu panel behind the activity's content. attachToActivity moves the activity's content views
 * into this layout, above the menu; toggle() slides the content aside to show the menu, leaving
 * behindOffset pixels of it in view, and slides it back.
 */
public class SlidingMenu extends FrameLayout {

	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private static final int DURATION = 250;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = RIGHT;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private int behindOffset = 0;
	private float fadeDegree = 0f;
	private boolean showing = false;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		// Hidden until the first open, so it draws nothing and takes no touches behind the
		// content.
		behind.setVisibility(View.INVISIBLE);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
		placeMenu();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		placeMenu();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** The menu takes the width left beside the behindOffset strip of content, on the mode's side. */
	private void placeMenu() {
		LayoutParams params = (LayoutParams) behind.getLayoutParams();
		params.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		// Example with RIGHT, an offset of 120 and a 1,080-pixel width: the menu spans 120 to
		// 1,080, the 960 pixels the content uncovers when it moves left.
		params.leftMargin = mode == RIGHT ? behindOffset : 0;
		params.rightMargin = mode == RIGHT ? 0 : behindOffset;
		behind.setLayoutParams(params);
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Puts this layout in place of the activity's content views, which move above the menu. A menu
	 * attached earlier to the same activity gives its content up and is dropped.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		ArrayList<View> content = new ArrayList<View>();
		for (int i = 0; i < contentParent.getChildCount(); i++) {
			View child = contentParent.getChildAt(i);
			if (child instanceof SlidingMenu) {
				ViewGroup earlier = ((SlidingMenu) child).above;
				for (int j = 0; j < earlier.getChildCount(); j++) {
					content.add(earlier.getChildAt(j));
				}
			} else {
				content.add(child);
			}
		}
		// Views are gathered first and moved afterwards, because moving them inside the first loop
		// would shift the child indexes it walks. Each view is removed from its parent before
		// being added, since Android refuses to add a view that still has one.
		for (View view : content) {
			((ViewGroup) view.getParent()).removeView(view);
			above.addView(view);
		}
		contentParent.removeAllViews();
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		showing = !showing;
		// Cancelling first lets a toggle during a running slide start from where the content is
		// now.
		above.animate().cancel();
		behind.animate().cancel();
		if (showing) {
			behind.setVisibility(View.VISIBLE);
			// With fadeDegree 0.35, the menu starts at alpha 0.65 and brightens to 1 as it opens;
			// closing fades it back to 0.65.
			behind.setAlpha(1f - fadeDegree);
			behind.animate().alpha(1f).setDuration(DURATION);
			above.animate().translationX(openTranslation()).setDuration(DURATION);
		} else {
			behind.animate().alpha(1f - fadeDegree).setDuration(DURATION);
			// The menu is hidden only when the slide back finishes. A reopen that cancels this
			// slide skips the end action, so the menu stays visible.
			above.animate().translationX(0f).setDuration(DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					behind.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/** The content moves away from the menu's side until only behindOffset pixels of it show. */
	private float openTranslation() {
		// Width 1,080 and offset 120 give 960, negated for RIGHT so the content moves left. Before
		// layout the width is 0, giving 0, which onSizeChanged corrects once the size is known.
		float distance = Math.max(0, getWidth() - behindOffset);
		return mode == RIGHT ? -distance : distance;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// Moves open content at once to the new width's position, so the strip left in view keeps
		// its size.
		if (showing) {
			above.animate().cancel();
			above.setTranslationX(openTranslation());
		}
	}

	/** While the menu shows, a touch on the strip of content left in view closes it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepting takes the touch from the content's own views, so a tap on the strip closes
		// the menu instead of pressing what lies under it. Touches on the menu are left to the
		// menu.
		return showing && touchModeAbove == TOUCHMODE_FULLSCREEN && onContent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!showing || !onContent(event)) {
			return super.onTouchEvent(event);
		}
		// True is returned for the down event as well, so the rest of the gesture keeps coming
		// here and the close happens on release.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			toggle();
		}
		return true;
	}

	private boolean onContent(MotionEvent event) {
		// Maps the touch into the content frame's unmoved coordinates. With the content at -960, a
		// touch at x 50 becomes 1,010, which is inside a 1,080 width, so it is on the strip.
		float x = event.getX() - above.getTranslationX();
		return x >= 0 && x < above.getWidth();
	}
}
