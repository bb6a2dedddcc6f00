/*
 * Shows the about-app screen. onCreate inflates the layout, looks up its views and applies
 * "iran_sans" to the content group and "biran_sans" to txtTitle1. It then attaches an
 * AboutAppScrollListener to the top button and an AboutAppScrollViewListener to the custom scroll
 * view, both built with this activity.
 */
package ir.valritec.app.bazartche;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.valritec.app.bazartche.controllers.CustomScrollView;

public class ActivityAboutApp extends ActivityEnhanced {
	private ViewGroup contentLayout;
	/**
	 * Set to true by the constructor. This field, scrollView and topLayout are package-private, so
	 * the listeners in this package that hold this activity can read and change them.
	 */
	boolean topButtonHidden;
	CustomScrollView scrollView;
	RelativeLayout topLayout;
	private Button topButton;

	public ActivityAboutApp() {
		topButtonHidden = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		TextView txtTitle1;
		TextView txtTitle2;
		TextView txtTitle3;
		TextView txtTitle4;
		TextView txtTitle5;
		txtTitle1 = (TextView) findViewById(R.id.txt1);
		txtTitle2 = (TextView) findViewById(R.id.txt2);
		txtTitle3 = (TextView) findViewById(R.id.txt3);
		txtTitle4 = (TextView) findViewById(R.id.txt4);
		txtTitle5 = (TextView) findViewById(R.id.txt5);

		contentLayout = (ViewGroup) findViewById(R.id.layContent);
		scrollView = (CustomScrollView) findViewById(R.id.scrollView);
		topLayout = (RelativeLayout) findViewById(R.id.layTop);
		topButton = (Button) findViewById(R.id.btnTop);
		// The whole content group gets one font first and txtTitle1 is given its own font
		// afterwards, so the title's font is applied last.
		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, txtTitle1, "biran_sans");
		// The button listener and the scroll-view listener are separate objects, but both get this
		// activity, so both can act on the shared fields above.
		AboutAppScrollListener buttonListener = new AboutAppScrollListener(this);

		topButton.setOnClickListener(buttonListener);
		scrollView.setScrollViewListener(new AboutAppScrollViewListener(this));
	}
}
