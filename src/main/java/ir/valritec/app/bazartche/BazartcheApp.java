/*
 * Keeps process-wide state in static fields that every screen reads directly. This includes the
 * context, inflater, current activity, logged-in user, settings, image options and database.
 * onCreate fills most of them. It also creates the external storage folders, seeds the lookup
 * tables when any are empty and loads any stored user and settings. applyFont applies a font asset
 * to a whole view tree. setupBilling creates the billing helper and starts its setup.
 */
package ir.valritec.app.bazartche;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import ir.valritec.app.bazartche.billing.BillingHelper;
import ir.valritec.app.bazartche.billing.QueryInventoryListener;
import ir.valritec.app.bazartche.items.Comment;
import ir.valritec.app.bazartche.items.Message;
import ir.valritec.app.bazartche.libraries.DatabaseHelper;
import ir.valritec.app.bazartche.libraries.HelperFile;

import java.io.File;

public class BazartcheApp extends Application {
	
	/**
	 * Null until onCreate runs, so anything that reads it before that point gets null.
	 */
	public static Context appContext;
	public static LayoutInflater inflater;
	public static LocationManager locationManager;
	public static Activity currentActivity;
	public static String orientation;
	public static String publicKey;
	public static String tempEmail="";
	public static String tempCode="";
	public static String currentScreen;
	
	/**
	 * Defaults that stay in place until other code sets real screen sizes.
	 */
	public static int screenWidth=320;
	public static int screenHeight=480;
	public static DisplayMetrics displayMetrics;
	
	public static Comment currentUser=new Comment();
	public static Message currentSetting=new Message();
	
	public static DisplayImageOptions imageOptions;
	public static DisplayImageOptions thumbOptions;
	public static DatabaseHelper database;
	
	public static String userLevel="";
	public static String userBoothId="";
	
	/**
	 * Computed once when the class loads, so the paths are fixed for the life of the process.
	 */
	public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String appDir = externalDir + "/sampledev/Bazartche" ;
	public static final String filesDir = appDir + "/files" ;
	
	
	/**
	 * Recurses through ViewGroups and sets the typeface named font plus ".ttf" on every TextView,
	 * creating a new Typeface for each one. Each level has its own try, so a failure on one child
	 * does not stop its siblings.
	 */
	public static void applyFont(Context context, final View view, String font) {
		try {
			if (view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) view;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					applyFont(context, child, font);
				}
			} else if (view instanceof TextView) {
				((TextView) view)
				.setTypeface(Typeface.createFromAsset(context.getAssets(),
						font + ".ttf"));
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Created during class initialisation, so it is bound to the looper of the thread that first
	 * loads this class.
	 */
	public static final Handler mainHandler=new Handler();
	
	public static boolean setupDone=false;
	public static String billingKey="";
	
	public static BillingHelper billingHelper;
	
	/**
	 * Returns true only when creating the helper and calling startSetup did not throw. The setup
	 * result itself is reported through BillingSetupListener to the given listener.
	 */
	public static boolean setupBilling(boolean login, final QueryInventoryListener listener)
	{
		boolean success;
		try {
			billingHelper = new BillingHelper(appContext, billingKey);

			Log.i("Log Tag","Starting setup.");
			billingHelper.startSetup(new BillingSetupListener(listener));
			success=true;
		} catch (Exception e) {
			e.printStackTrace();
			success=false;
		}
		
		return success;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		appContext=getApplicationContext();
		inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);

		File dir = new File(appDir);
		// The mkdirs results are ignored. If creation fails, later file writes under these paths
		// will fail instead.
		dir.mkdirs();
		File filedir=new File(filesDir);
		filedir.mkdirs();
		database = new DatabaseHelper(BazartcheApp.this
				);
		// seed the lookup tables when any of them is empty and no data file is present
		if ((BazartcheApp.database.countStates()<=0 || BazartcheApp.database.countCities()<=0 || BazartcheApp.database.countProductCategories()<=0 || BazartcheApp.database.countEventCategories()<=0))
		{
			// The copy is tried first. If it reports failure, default rows are inserted only into
			// the tables that are still empty, so tables that already have data are left alone.
			if (!HelperFile.copyDatabase()){
				if (BazartcheApp.database.countStates()<=0)BazartcheApp.database.insertDefaultStates();
				if (BazartcheApp.database.countCities()<=0)BazartcheApp.database.insertDefaultCities();
				if (BazartcheApp.database.countProductCategories()<=0)BazartcheApp.database.insertDefaultProductCategories();
				if (BazartcheApp.database.countEventCategories()<=0)BazartcheApp.database.insertDefaultEventCategories();
			}
		}

		// Without a stored user, currentUser keeps its empty default.
		if (BazartcheApp.database.hasUser())
		{
			BazartcheApp.currentUser=BazartcheApp.database.getCurrentUser();
		}
		
		if (BazartcheApp.database.countSettings()>=0)
		{
			BazartcheApp.currentSetting=BazartcheApp.database.getSetting();
		}
		
		BazartcheApp.thumbOptions=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty_image_thumb)
		.showImageOnFail(R.drawable.ic_empty_image_thumb)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
		.build();

		BazartcheApp.imageOptions=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty_image)
		.showImageOnFail(R.drawable.ic_empty_image)
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
		.build();

	}

}
