/*
 * Runs the launch screen. It shows the version name and starts the splash animations. Then it
 * chooses a path from network state: online sets state "1", offline sets state "2", and either way
 * it starts a SplashLoadTask. requestConfig fetches the latest version code, and
 * handleConfigResponse compares it with the installed one. If the app is outdated it shows a
 * dialog that cannot be cancelled. If not, it restarts the load task with state "2". On errors it
 * calls goNext, which launches the next step through SplashLaunchRunnable after a delay.
 */
package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.valritec.app.bazartche.libraries.ApiRequest;
import ir.valritec.app.bazartche.libraries.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplashScreen extends ActivityEnhanced {

	/**
	 * Delay in milliseconds before goNext runs SplashLaunchRunnable.
	 */
	private static int splashDelay=2500; 
	/**
	 * handleConfigResponse acts only while this is "1". Setting it to "2" marks the config check
	 * as done or skipped for the next SplashLoadTask.
	 */
	String state="";
	private PlaceholderHolder config=new PlaceholderHolder();
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		ViewGroup layout=(ViewGroup) findViewById(R.id.layHolder);
		ImageView img1=(ImageView)findViewById(R.id.img1);
		ImageView img2=(ImageView)findViewById(R.id.img2);
		ImageView img3=(ImageView)findViewById(R.id.img3);
		ImageView img4=(ImageView)findViewById(R.id.img4);
		ImageView img5=(ImageView)findViewById(R.id.img5);
		ImageView img6=(ImageView)findViewById(R.id.img6);
		ImageView img7=(ImageView)findViewById(R.id.img7);
		ImageView img8=(ImageView)findViewById(R.id.img8);
		ImageView img9=(ImageView)findViewById(R.id.img9);
		ImageView img10=(ImageView)findViewById(R.id.img10);
		ImageView img11=(ImageView)findViewById(R.id.img11);
		ImageView img12=(ImageView)findViewById(R.id.img12);
		ImageView img13=(ImageView)findViewById(R.id.img13);
		ImageView img14=(ImageView)findViewById(R.id.img14);
		ImageView img15=(ImageView)findViewById(R.id.img15);
		ImageView img16=(ImageView)findViewById(R.id.img16);
		ImageView imgLogo=(ImageView)findViewById(R.id.imgLogo);
		ImageView imgDevLogo=(ImageView)findViewById(R.id.imgValritec);
		ImageView imgBazart=(ImageView)findViewById(R.id.imgBazart);
		versionText=(TextView) findViewById(R.id.txtVersion);

		BazartcheApp.applyFont(BazartcheApp.appContext, layout, "biran_sans");

		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(BazartcheApp.appContext.getString(R.string.activity_splasg_screen_version) + " " + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			versionText.setVisibility(View.GONE);
			e.printStackTrace();
		}


		Animation a1=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img01);
		Animation a2=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img02);
		Animation a3=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img03);
		Animation a4=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img04);
		Animation a5=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img05);
		Animation a6=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img06);
		Animation a7=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img07);
		Animation a8=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img08);
		Animation a9=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img09);
		Animation a10=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img10);
		Animation a11=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img11);
		Animation a12=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img12);
		Animation a13=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img13);
		Animation a14=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img14);
		Animation a15=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img15);
		Animation a16=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img16);
		Animation aLogo=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img_logo);
		Animation aDevLogo=AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.splash_img_valritec);

		img1.startAnimation(a1);
		img2.startAnimation(a2);
		img3.startAnimation(a3);
		img4.startAnimation(a4);
		img5.startAnimation(a5);
		img6.startAnimation(a6);
		img7.startAnimation(a7);
		img8.startAnimation(a8);
		img9.startAnimation(a9);
		img10.startAnimation(a10);
		img11.startAnimation(a11);
		img12.startAnimation(a12);
		img13.startAnimation(a13);
		img14.startAnimation(a14);
		img15.startAnimation(a15);
		img16.startAnimation(a16);
		imgLogo.startAnimation(aLogo);
		imgDevLogo.startAnimation(aDevLogo);
		// The same Animation instance drives both imgDevLogo and imgBazart, so they move together.
		imgBazart.startAnimation(aDevLogo);

		// Both branches start the same task and differ only in the state the task will see.
		if (NetworkUtils.isConnected())
		{
			state="1";
			new SplashLoadTask(this).execute();
		}else{
			state="2";
			new SplashLoadTask(this).execute();
		}
		

	}

	public void requestConfig(){
		ApiRequest api=new ApiRequest();
		SplashResultListener resultListener=new SplashResultListener(this);

		List<NameValuePair> mParameters=new ArrayList<NameValuePair>();

		// These timeouts are shorter than the ones the sign-up requests use, so a slow network
		// fails quickly here.
		api
		.setUrl("http://mobile-api.example/ConfigApi.php")
		.setAction("getAppVersionCode")
		.setParams(mParameters)
		.setListener(resultListener)
		.setConnectTimeout(2000)
		.setReadTimeout(3000)
		.send()
		;
	}
	
	final void handleConfigResponse(String response)
	{
		try {
			JSONObject json = new JSONObject(response);
			if (state.equals("1"))
			{
				if (json.getString("success") != null & json.getString("error") != null)
				{
					String success = json.getString("success");
					String error=json.getString("error");
					if(success.equals("1") & error.equals("0"))
					{
						// Example: with the installed versionCode at 12 and the server sending
						// "14", 12 is less than 14 and the update dialog is shown. If the server
						// sends "12", the load task is restarted in state "2".
						int latestVersionCode=Integer.parseInt(json.getString("versionCode"));
						
						PackageInfo packageInfo;
						try {
							packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
							int versionCode=packageInfo.versionCode;
							if (versionCode<latestVersionCode){
								showUpdateDialog();
							}else
							{
								state="2";
								new SplashLoadTask(this).execute();
								
							}
						} catch (PackageManager.NameNotFoundException e) {
							goNext();
							e.printStackTrace();
						}
					}
					else
					{
						// A reply with an error code does not block startup: it is logged, and
						// goNext continues after the usual delay.
						Log.i("Log Tag","config error code : " + error);
						goNext();
					}
				}
			}
		} catch (JSONException e) {
			goNext();
			e.printStackTrace();
		}
	}

	final void goNext(){
		// The Handler is bound to the looper of the calling thread, so the runnable runs on that
		// thread after splashDelay.
		new Handler().postDelayed(new SplashLaunchRunnable(this), splashDelay);
	}

	private void showUpdateDialog()
	{
		final Dialog dialog = new Dialog(BazartcheApp.currentActivity,R.style.AtfaDialogTheme);
		dialog.getWindow().getAttributes().windowAnimations=R.style.AtfaAnimDialogTheme;
		dialog.setContentView(R.layout.dialog_new_version);
		// Back and outside touches cannot dismiss the dialog, so only btnUpdate or btnClose can
		// close it, both through UpdateDialogClickListener.
		dialog.setCancelable(false);

		ViewGroup layHolder=(ViewGroup) dialog.findViewById(R.id.layHolder);
		Button btnUpdate=(Button) dialog.findViewById(R.id.btnUpdate);
		Button btnClose=(Button) dialog.findViewById(R.id.btnClose);
		TextView bold=(TextView)dialog.findViewById(R.id.bold);

		BazartcheApp.applyFont(BazartcheApp.appContext,layHolder, "iran_sans");
		BazartcheApp.applyFont(BazartcheApp.appContext, bold, "biran_sans");

		dialog.show();

		// The listener gets the dialog so it can dismiss it. One instance serves both buttons.
		UpdateDialogClickListener updateDialogClickListener=new UpdateDialogClickListener(this,dialog);
		btnUpdate.setOnClickListener(updateDialogClickListener);
		btnClose.setOnClickListener(updateDialogClickListener);
	}

}
