/*
 * Sends each about-the-developer button to an outside destination, with one listener serving every
 * button by switching on the clicked view's id. Most buttons hand a fixed address to
 * EditTextHelper.openUrl. The SMS button builds its own intent and starts it from
 * BazartcheApp.currentActivity. Ids not listed in the switch are ignored.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import ir.valritec.app.bazartche.libraries.EditTextHelper;

class AboutDeveloperClickListener implements View.OnClickListener {

	final ActivityAboutValritec activity;
	
	AboutDeveloperClickListener(ActivityAboutValritec aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public void onClick(View view) {
		// Only Button views may be registered with this listener, because the cast throws
		// ClassCastException for any other view type.
		switch (((Button) view).getId()) {
		case R.id.btnTwitter:
			EditTextHelper.openUrl("https://twitter.com/exampledev");
			break;
		case R.id.btnFacebook:
			EditTextHelper.openUrl("https://www.facebook.com/ExampleDev");
			break;
		case R.id.btnPlus:
			EditTextHelper.openUrl("https://plus.google.com/+ExampleDev");
			break;
		case R.id.btnInstagram:
			EditTextHelper.openUrl("http://instagram.com/exampledev");
			break;
		case R.id.btnBazaar:
			EditTextHelper.openUrl("bazaar://collection?slug=by_author&aid=exampledev");
			break;
		case R.id.btnSms:
			// Intent.setType clears a data URI set earlier, so after setType the recipient travels
			// only in the address extra. The message text travels in sms_body, read from string
			// resources.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + "15550100"));
			smsIntent.putExtra("address", "15550100");
			smsIntent.putExtra("sms_body", BazartcheApp.appContext.getString(R.string.activity_about_send_sms));
			smsIntent.setType("vnd.android-dir/mms-sms");
			BazartcheApp.currentActivity.startActivity(smsIntent);
			break;
		case R.id.btnYoutube:
			EditTextHelper.openUrl("https://www.youtube.com/user/exampledev");
			break;
		case R.id.btnLinkedin:
			EditTextHelper.openUrl("https://www.linkedin.com/company/example-group");
			break;
		case R.id.btnSlideshare:
			EditTextHelper.openUrl("http://www.slideshare.net/exampledev");
			break;
		case R.id.btnAparat:
			EditTextHelper.openUrl("http://www.aparat.com/exampledev");
			break;
		}
	}

}
