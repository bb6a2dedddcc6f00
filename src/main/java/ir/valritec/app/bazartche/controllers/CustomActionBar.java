/*
 * Compound action bar view that inflates its layout into itself, looks up the menu, add and search
 * areas, applies a font to the whole tree and wires all three areas to one shared
 * ActionBarClickListener.
 */
package ir.valritec.app.bazartche.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;

public class CustomActionBar extends LinearLayout {

	/**
	 * Both constructors inflate at once, so the bar is complete whether built in code or from XML.
	 */
	public CustomActionBar(Context context) {
		super(context);
		inflateLayout(context);
	}

	public CustomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	private RelativeLayout menuLayout;
	private RelativeLayout addLayout;
	private RelativeLayout searchLayout;
	private ImageView menuImage;
	private TextView pageTitle;

	private void inflateLayout(final Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the inflated children are added to this LinearLayout and this
		// view is returned, so the lookups below search this bar's own children.
		View view = layoutInflater.inflate(R.layout.actionbar, this, true);

		menuLayout = (RelativeLayout) view.findViewById(R.id.layMenu);
		addLayout = (RelativeLayout) view.findViewById(R.id.layAdd);
		searchLayout = (RelativeLayout) view.findViewById(R.id.laySearch);
		menuImage = (ImageView) view.findViewById(R.id.imgMenu);
		pageTitle = (TextView) view.findViewById(R.id.txtPageTitle);
		// The font is applied using the application context rather than the context passed in.
		BazartcheApp.applyFont(BazartcheApp.appContext, view, "bkoodak");

		// One listener serves all three areas and tells them apart by view id, which is why all
		// three must be RelativeLayouts.
		ActionBarClickListener listener = new ActionBarClickListener(CustomActionBar.this);
		menuLayout.setOnClickListener(listener);
		searchLayout.setOnClickListener(listener);
		addLayout.setOnClickListener(listener);

	}


}
