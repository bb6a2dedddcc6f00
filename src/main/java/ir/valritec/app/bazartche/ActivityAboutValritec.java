/*
 * Shows the developer info screen. onCreate applies "iran_sans" to the holder layout and looks up
 * ten contact and social buttons. All of their clicks go to one AboutDeveloperClickListener built
 * with this activity, which decides what each button does.
 */
package ir.valritec.app.bazartche;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

public class ActivityAboutValritec extends ActivityEnhanced {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_valritec);

		ViewGroup holderLayout = (ViewGroup) findViewById(R.id.layHolder);
		Button btnSms = (Button) findViewById(R.id.btnSms);
		Button btnBazaar = (Button) findViewById(R.id.btnBazaar);
		Button btnFacebook = (Button) findViewById(R.id.btnFacebook);
		Button btnTwitter = (Button) findViewById(R.id.btnTwitter);
		Button btnPlus = (Button) findViewById(R.id.btnPlus);
		Button btnYoutube = (Button) findViewById(R.id.btnYoutube);
		Button btnInstagram = (Button) findViewById(R.id.btnInstagram);
		Button btnLinkedin = (Button) findViewById(R.id.btnLinkedin);
		Button btnSlideshare = (Button) findViewById(R.id.btnSlideshare);
		Button btnAparat = (Button) findViewById(R.id.btnAparat);
		// Applying the font to the holder group covers its child views in a single call.
		BazartcheApp.applyFont(BazartcheApp.appContext, holderLayout, "iran_sans");

		// A single listener instance serves all ten buttons, so what happens for each one is
		// chosen inside it from the clicked view. A new button needs both a lookup above and a
		// registration below.
		AboutDeveloperClickListener onClickListener = new AboutDeveloperClickListener(this);
		btnSms.setOnClickListener(onClickListener);
		btnBazaar.setOnClickListener(onClickListener);
		btnFacebook.setOnClickListener(onClickListener);
		btnTwitter.setOnClickListener(onClickListener);
		btnPlus.setOnClickListener(onClickListener);
		btnYoutube.setOnClickListener(onClickListener);
		btnInstagram.setOnClickListener(onClickListener);
		btnLinkedin.setOnClickListener(onClickListener);
		btnSlideshare.setOnClickListener(onClickListener);
		btnAparat.setOnClickListener(onClickListener);
	}
}
