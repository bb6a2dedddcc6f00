/*
 * Handles the about screen's top button: it smooth-scrolls the activity's scroll view to the top,
 * starts the exit animation on the top layout and sets the activity's hidden flag.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class AboutAppScrollListener implements View.OnClickListener {
	final ActivityAboutApp activity;
	
	AboutAppScrollListener(ActivityAboutApp activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		Animation animation;
		// The Button cast throws ClassCastException if this listener is ever attached to a view
		// that is not a Button.
		switch(((Button)view).getId())
		{
		case R.id.btnTop:
			
			activity.scrollView.smoothScrollTo(0, 0);
			animation=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
			activity.topLayout.setAnimation(animation);
			activity.topButtonHidden=true;
			break;
		}
	}

}
