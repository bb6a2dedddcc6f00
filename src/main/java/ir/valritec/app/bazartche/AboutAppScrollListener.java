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
	public void onClick(View v) {
		Animation a;
		switch(((Button)v).getId())
		{
		case R.id.btnTop:
			
			activity.scrollView.smoothScrollTo(0, 0);
			a=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
			activity.topLayout.setAnimation(a);
			activity.isVisible=true;
			break;
		}
	}

}
