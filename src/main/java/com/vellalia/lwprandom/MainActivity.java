/*
 * Fullscreen home screen for a live wallpaper app. It shows AdHelper banner and interstitial ads
 * and a list of latest apps parsed in the background, and has touch buttons to share, rate, browse
 * more wallpapers and set this wallpaper. SharedPreferences keep a first-run flag, which starts an
 * AlarmService once, and a "rateCounter", which an internet ping callback uses to decide when to
 * show the rate dialog. onCreate starts that ping at once, or after a five-second timer when the
 * app-start interstitial is configured. The set-wallpaper button goes through an interstitial
 * first; when one is shown, interstitialClose later opens the wallpaper preview.
 */
package com.vellalia.lwprandom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.latestapp.util.AdHelper;
import com.latestapp.util.InternetHelper;
import com.latestapp.util.LatestAppListAdapter;
import com.latestapp.util.LatestAppsParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * AdHelper reports interstitial events back through InterstitialInterface, and onResume registers
 * this activity with setListener(this).
 */
public class MainActivity extends Activity implements AdHelper.InterstitialInterface {

/**
 * Launch count that drives the rate dialog. 0 on a fresh install, it is raised once per successful
 * ping while it is at most 3, set to 100 once a store page opens, and reset to 1 when no store
 * page can open.
 */
int rateCounter;
SharedPreferences prefs;
/**
 * One editor shared by onCreate, the ping callback and both rating paths. onTaskCompleted replaces
 * it with a fresh prefs.edit().
 */
SharedPreferences.Editor editor;
Intent intent;
RelativeLayout rlLatestAppHolder;
RelativeLayout btnRate, btnShare, btnMoreLWP, btnSetLWP;
ListView latestAppList;
LinearLayout mainL;
TextView txtAppTitle, txtLWPSufix;
LatestAppsParser lap;
LatestAppListAdapter lala;
/**
 * Mirrors the "PrviPut" preference. It defaults to true and is stored as false on the first
 * onCreate.
 */
public boolean prviPut;
NetworkInfo netInfo;
/**
 * Written by DownloadLatestApps on its background thread or in onPostExecute, and logged from
 * onPostExecute.
 */
String errorMessage = "";
DisplayImageOptions options;
int orientation;
CountDownTimer appStartTimer;
AsyncTask<Context, Void, Boolean> pingTask;
	
	/**
	 * The positive button opens the store page and stores 100, so onTaskCompleted's "<= 3" check
	 * never shows the dialog again. If both store intents fail, it stores 1, so the next
	 * successful ping sees 1 and shows the dialog again.
	 */
	@SuppressLint("NewApi") void displayRateDialog()
	{		
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		 
		alertDialogBuilder.setTitle(R.string.rta_dialog_title);
 
		alertDialogBuilder
			.setMessage(R.string.rta_dialog_message)
			.setPositiveButton(R.string.rta_dialog_ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
			    	

					try 
			    	{
			    		// The market scheme is tried first. A device with no handler for it throws
			    		// ActivityNotFoundException, which falls through to the web URL below.
			    		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			    		startActivity(intent);
	
			    		editor.putInt("rateCounter", 100);
			    		editor.commit(); 
			    	} catch (ActivityNotFoundException e) 
			    	{
			    		
			    		try {
			    		intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
			    		startActivity(intent);
		    		
			    		editor.putInt("rateCounter", 100);
			    		editor.commit(); 
			    		} catch (Exception e1) 
				    	{
				    		Toast.makeText(getApplicationContext(), getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
				    		editor.putInt("rateCounter", 1);
				    		editor.commit(); 
				    	}
			    	}
			    	
			    	
				}
			  })
			.setNeutralButton(R.string.rta_dialog_cancel,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					
					// Cancelling writes nothing. onTaskCompleted has already advanced the counter
					// before the dialog appeared.
					dialog.cancel();								
				}
			});
 
			AlertDialog alertDialog = alertDialogBuilder.create();
 
			alertDialog.show();	
		 
	      	
			        
	}
	
	
	/**
	 * Passed to LatestAppsParser in DownloadLatestApps. When the parser reports an image loaded,
	 * IntertitialActivity is opened over this screen.
	 */
	public LatestAppsParser.ILoadImage listenerILoadImage = new LatestAppsParser.ILoadImage()
	{
		@Override
		public void onImageLoaded()
		{
			Intent intent = new Intent(MainActivity.this, IntertitialActivity.class);
			// Skips the launch when the callback arrives while this activity is finishing.
			if(!isFinishing())
				startActivity(intent);
		
		}	
    };
    
	
	
	/**
	 * Receives the ping result. Nothing happens without internet access, so offline launches
	 * neither show the dialog nor advance the counter.
	 */
	public InternetHelper.PingGoogleTask.OnPingGoogleTask listener = new InternetHelper.PingGoogleTask.OnPingGoogleTask() 
    {
	    
        @Override
        public void onTaskCompleted(Boolean internetAccessFlag) 
        {
        	if(internetAccessFlag)
        	{
        		rateCounter = prefs.getInt("rateCounter", 0);
            	// Trace from a fresh install: launch 1 reads 0 and stores 1. Launch 2 reads 1,
            	// shows the dialog and stores 2. Launch 3 stores 3. Launch 4 reads 3, shows the
            	// dialog and stores 4. After that the counter stays above 3.
            	if(rateCounter <= 3)
            	{
	        		if(rateCounter == 1 || rateCounter == 3)
            		{
	        			displayRateDialog();
            		}
	        		editor = prefs.edit();
	    			// Runs right after show() returns, so a later button press in the dialog
	    			// overwrites this value with 100 or 1.
	    			editor.putInt("rateCounter", ++rateCounter);			            			        			  
	    			editor.commit();   
            	} 
        	}
        }
    };

    
		
    @SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		    	
    	// Estimates the diagonal in inches as sqrt(width² + height²) / densityDpi. For example,
    	// 1080x1920 at 480 dpi gives sqrt(4852800) ≈ 2203 px, and 2203 / 480 ≈ 4.6 inches, so the
    	// screen is locked to portrait.
    	DisplayMetrics metrics = getBaseContext().getResources().getDisplayMetrics();
    	
    	double x = metrics.widthPixels * metrics.widthPixels;    	
    	double y = metrics.heightPixels * metrics.heightPixels;
    	double screenInches = Math.sqrt(x + y) / metrics.densityDpi;

   	 	if(screenInches < 6)
   	 	{
   	 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   	 	}
	    
   	 	// 0 = portrait, 1 = landscape
   	 	if(metrics.widthPixels < metrics.heightPixels)
   	 	{
   	 		orientation = 0;
   	 	}
   	 	else
   	 	{
   	 		orientation = 1;
   	 	}
   	 	
		
		
    	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
    	netInfo = cm.getActiveNetworkInfo();
    	
    	prefs = getSharedPreferences(UIApplication.SHARED_PREFS_NAME, MODE_PRIVATE);
    	editor = prefs.edit();
    	
    	
    	// Defaults to true, so only the first launch after install (or after data is cleared)
    	// starts the alarm.
    	prviPut = prefs.getBoolean("PrviPut", true);
    	
    	if(prviPut)
    	{
    		AlarmService alarm = new AlarmService(this);
    		alarm.startAlarm();
    		
    		prviPut = false;
    		
    		// Persisting false makes later launches skip the alarm setup.
    		editor.putBoolean("PrviPut", prviPut);
    		editor.commit();
    		editor.apply();
    	}            
		// Window features must be requested before setContentView, otherwise Android throws, so
		// these two calls stay above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.main);
    	AdHelper.getInstance(MainActivity.this).showAppStartInterstitial();
    	AdHelper.getInstance(MainActivity.this).addBanner(((RelativeLayout)findViewById(R.id.rlAdViewHolder)));
    	txtAppTitle = (TextView) findViewById(R.id.txtAppTitle);
    	txtAppTitle.setText(getString(R.string.main_title).toUpperCase());
    	txtLWPSufix = (TextView) findViewById(R.id.txtLWPSufix); 
    	// Some layouts have no separate suffix view. In that case the suffix is appended to the
    	// title text instead.
    	if(txtLWPSufix!=null)
    		txtLWPSufix.setText(getString(R.string.lwp_sufix).toUpperCase());
    	else txtAppTitle.setText(getString(R.string.main_title).toUpperCase() + " " + getString(R.string.lwp_sufix).toUpperCase());
    	rlLatestAppHolder = (RelativeLayout) findViewById(R.id.rlLatestAppHolder);
    	latestAppList = (ListView) findViewById(R.id.latestAppList);
    	// Parsing runs off the UI thread. The list holder is only made visible in onPostExecute on
    	// success.
    	new DownloadLatestApps().execute(); 
    	
    	// When the app-start interstitial is enabled ("yes", any case), the ping waits five
    	// seconds. It is skipped entirely if an interstitial is on screen at that moment, so such
    	// a launch neither shows the dialog nor advances the counter.
    	if(!getString(R.string.showAppStart).equalsIgnoreCase("yes"))
    	{
    		
			pingTask = new InternetHelper.PingGoogleTask(listener).execute(getApplicationContext());    	
    	} else {
    		// Only onFinish matters. The one-second ticks do nothing. The timer is kept in a field
    		// so onDestroy can cancel it.
    		appStartTimer = new CountDownTimer(5000,1000)
    		{

    			@Override
    			public void onTick(long millisUntilFinished) {

    			}

    			@Override
    			public void onFinish() {

    				if(!AdHelper.isInterstitialDisplayed)
    					pingTask = new InternetHelper.PingGoogleTask(listener).execute(getApplicationContext());    	


    			}

    		}.start();
    	}
    	
    	
        btnShare = (RelativeLayout) findViewById(R.id.btnShare);
        btnShare.setOnTouchListener(new OnTouchListener() {
            
			// ACTION_DOWN shows the pressed background and returns true, which keeps the later
			// events of the gesture coming to this listener. ACTION_UP restores the background and
			// performs the action. Every other action returns false.
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		        
		        	case MotionEvent.ACTION_DOWN:
	
		        			btnShare.setBackgroundResource(R.drawable.btntap);		       	         
		        		return true;
		        		
		        	case MotionEvent.ACTION_UP:
		        		

		        			btnShare.setBackgroundResource(R.drawable.btn);
			        		Intent share = new Intent(Intent.ACTION_SEND);
			        		share.setType("text/plain");
			        		share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
			        		
			        		try {
			        			// The chooser has no title. If starting it throws, a share-error
			        			// toast is shown instead.
			        			startActivity(Intent.createChooser(share,  null));
			        		} catch (Exception e) 
			        		{
			        			Toast.makeText(getApplicationContext(), getString(R.string.share_error), Toast.LENGTH_SHORT).show();
			        		}
			        		
			        		
			        		return true;
					
		        }
				return false;
			}                
        });
						        
        // Repeats the rate dialog's logic: 100 on success stops future dialogs, and 1 on failure
        // brings the dialog back on the next successful ping.
        btnRate = (RelativeLayout) findViewById(R.id.btnRate);
        btnRate.setOnTouchListener(new OnTouchListener() 
        {
            
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) 
		        {		        
		        	case MotionEvent.ACTION_DOWN:
		        		
		        			btnRate.setBackgroundResource(R.drawable.btntap);
		        			
		        			return true;
		        		
		        	case MotionEvent.ACTION_UP:		        		


			        		btnRate.setBackgroundResource(R.drawable.btn);
			        		try 
					    	{
					    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			
					    		editor.putInt("rateCounter", 100);
					    		editor.commit(); 
					    	} catch (ActivityNotFoundException e) 
					    	{
					    		
					    		try {
					    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
					    		startActivity(intent);
			    		
					    		editor.putInt("rateCounter", 100);
					    		editor.commit(); 
					    		} catch (Exception e1) 
					    		
						    	{
						    		Toast.makeText(getApplicationContext(), getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
						    		editor.putInt("rateCounter", 1);
						    		editor.commit(); 
						    	}
					    	}
					    	
					    	return true;
					
			       }
				       return false;
			}                
      });
        
        
        btnMoreLWP = (RelativeLayout) findViewById(R.id.btnMoreLWP);
        btnMoreLWP.setOnTouchListener(new OnTouchListener() {
            
			// Kept by the anonymous listener so the web fallback can reuse the same VIEW intent
			// with only its data replaced.
			Intent intent = null;
			
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) 
		        {
		        
		        	case MotionEvent.ACTION_DOWN:
		        		
		        			btnMoreLWP.setBackgroundResource(R.drawable.btntap);
			        		return true;
		        		
		        	case MotionEvent.ACTION_UP:
		        		
		        			btnMoreLWP.setBackgroundResource(R.drawable.btn);
		        			intent = new Intent(Intent.ACTION_VIEW);
		        			// Searches the store by the publisher name held in the
		        			// moreLWPsChannelName string resource.
		        			intent.setData(Uri.parse("market://search?q=pub:" + getString(R.string.moreLWPsChannelName)));
			        		try 
			        		{
			        			startActivity(intent);
			        		} catch (Exception e) 
			        		{
			        			try
			        			{
			        				intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.moreLWPsChannelName)));
			        				startActivity(intent);
			        			} catch (Exception e1) 
			        				{
			        					Toast.makeText(getApplicationContext(), getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
			        				}
			        		
			        		}
			        		
			        		return true;
					
			        }
				return false;
			}                
       });
        
         
        btnSetLWP = (RelativeLayout) findViewById(R.id.btnSetLWP);
        btnSetLWP.setOnTouchListener(new OnTouchListener() {
                          
			public boolean onTouch(View v, MotionEvent event) 
			{          
				
				switch (event.getAction()) 
		        {
		        
		        	case MotionEvent.ACTION_DOWN:
		        		
		        			btnSetLWP.setBackgroundResource(R.drawable.btntap);
			        	    
			        		return true;
		        		
		        	case MotionEvent.ACTION_UP:
		        		
		        			btnSetLWP.setBackgroundResource(R.drawable.btn);
		        			
		        			// Returns true when an interstitial is shown for "onSetLWP". In that
		        			// case interstitialClose opens the preview later, and on false the
		        			// preview opens right away.
		        			if(!AdHelper.getInstance(MainActivity.this).showInterstitalForActionName("onSetLWP"))
		        			{
		        				goToLWPPreview();
		        			}
		        				

			        		
			        		return true;
					
			        }
				return false;
			}                
       });
	}
    
    
    /**
     * On API 16 and up, opens the system preview for WallpaperActivity directly. Older versions
     * show a long toast built from message1, the quoted app name and message2, then open the
     * generic live wallpaper chooser. A missing handler in either branch produces an error toast.
     */
    @SuppressLint("NewApi")
	void goToLWPPreview()
    {
    	if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	   	     
	   	     Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	   	     intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getApplicationContext(), WallpaperActivity.class)); 
	   	     
	   	     try {
	   	    	 startActivity(intent);
	     	
	   	     } catch (ActivityNotFoundException e) {
	   	      
	     	       Toast.makeText(getApplicationContext(), getString(R.string.loading_lwp_error), Toast.LENGTH_SHORT).show();
	   	     }
    	} else 
	   	{
	   	     
	   	     Toast.makeText(getApplicationContext(), getString(R.string.message1) + "'" + getString(R.string.app_name) + "'" + getString(R.string.message2), Toast.LENGTH_LONG).show();
	   	     
	   	     Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
	   	     try {
	   	    	 startActivity(intent);
	     	
	   	     } catch (ActivityNotFoundException e) {
	   	      
	     	       Toast.makeText(getApplicationContext(), getString(R.string.loading_lwp_error), Toast.LENGTH_SHORT).show();
	   	     }
	   	}
    }
    
    /**
     * doInBackground returns 1 on success or -1 with errorMessage set. onPostExecute, on the UI
     * thread, fills the list only for result 1 and logs the error otherwise.
     */
    class DownloadLatestApps extends AsyncTask<Integer, Integer, Integer> 
    {
    	
	    protected Integer doInBackground(Integer... id) 
	    {
	    	// The refresh period in days is read from a string resource and parsed as an integer.
	    	// The image listener lets the parser trigger the interstitial screen.
	    	lap = new LatestAppsParser(getApplicationContext(), Integer.valueOf(getString(R.string.latestAppRefreshPeriodInDays)), listenerILoadImage);
	    	
	    	try {
	    		lap.parseXML(getApplicationContext());
	    	} catch (Exception e) 
	    	{
	    		// An exception without a message is recorded by a type label instead, so the log
	    		// line is never empty.
	    		if(e.getMessage() != null)
	    			errorMessage = e.getMessage();
	    		else
	    		{
	    			if(e instanceof NullPointerException)
	    			    errorMessage = "NullPointerException";
	    	        else if(e instanceof IOException)
	    			    errorMessage = "IOException";
	    	        else if(e instanceof MalformedURLException)
	    			    errorMessage = "MalformedURLException";
	    	        else 
	    	        	errorMessage = "Exception";
	    		}
	    		return -1;
	    	}
	    	
		    return 1;	    	 
	    }

	    protected void onPostExecute(Integer result) 
	    {
	    	if(result == 1)
	    	{
	    		// A parser with no titles logs "Titles list null" and leaves the list holder
	    		// hidden.
	    		if(lap != null && lap.appTitles != null)
	    		{
	    			try {
	    		
			    		lala = new LatestAppListAdapter(getApplicationContext(), lap.appTitles, lap.appIconLinks, lap.appMarketLinks);
			    		latestAppList.setAdapter(lala);	 
			    		rlLatestAppHolder.setVisibility(View.VISIBLE);
			    		
			    		// Clicks are wired only when the icon list has at least one entry. An
			    		// empty list still becomes visible, but without a click handler.
			    		if(latestAppList != null && lap != null && lap.appMarketLinks != null && lap.appIconLinks.size() > 0)
			    		{
				    		latestAppList.setOnItemClickListener(new OnItemClickListener() 
					    	{
			
					    		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
					    		{
					    			// The position indexes appMarketLinks. A null link at that
					    			// position makes the click do nothing.
					    			if(lap.appMarketLinks.get(position) != null) 
					    			{
						    			Intent intent = new Intent(Intent.ACTION_VIEW);
						    			intent.setData(Uri.parse(lap.appMarketLinks.get(position))); 
						    	    
						    			try {
						    				startActivity(intent);
						    			} catch(ActivityNotFoundException anfe) {
						    				Toast.makeText(getApplicationContext(),  getString(R.string.gp_error), Toast.LENGTH_SHORT).show();
						    				Log.e("LWP_LOG",  getString(R.string.gp_error));
						    			}
					    			}
					    		} 
		
					    	});
			    		} 		    		 
		    		} catch (Exception e) 
		    		{
		    			// Failures while building the adapter are only logged. The holder may
		    			// already be visible at that point.
		    			if(e.getMessage() != null)
		    	    		errorMessage = e.getMessage();
		    	    		else
		    	    		{
		    	    			if(e instanceof NullPointerException)
		    	    			    errorMessage = "NullPointerException";
		    	    	        else if(e instanceof IOException)
		    	    			    errorMessage = "IOException";
		    	    	        else if(e instanceof MalformedURLException)
		    	    			    errorMessage = "MalformedURLException";
		    	    	        else 
		    	    	        	errorMessage = "Exception";
		    	    		}
		    			Log.e("LWP_LOG", errorMessage);
		    		}
		    		 
	    			
	    		} else {
		    			Log.e("LWP_LOG", "Titles list null");
	    		       }
	    	} else {
	    		Log.e("LWP_LOG", errorMessage);
	    	}
	    	

	    }
    }
    


    
    @Override
	public void onStart() 
    {
		super.onStart();
				
	}
    
    @Override
    protected void onPause() 
    {
        super.onPause();
               
    }

	@Override
	public void onResume() 
	{
	    super.onResume();	    
	    // Re-registering on each resume lets AdHelper send interstitial callbacks to this
	    // instance.
	    AdHelper.getInstance(MainActivity.this).onResume();
		AdHelper.getInstance(MainActivity.this).setListener(this);
		
	}

	@Override
	public void onStop()
	{
	    super.onStop();
	    AdHelper.getInstance(MainActivity.this).onStop();
	    // LocalBroadcastManager delivers this action only to receivers inside this app's process,
	    // each time this activity stops.
	    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("finish_interstitial_activity"));
	}

	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	    // Stops the delayed ping and the running ping task, so the rate callback does not fire
	    // after destruction. cancel(true) also interrupts the task's thread if it is running.
	    if(appStartTimer != null)
	    	appStartTimer.cancel();
	    if(pingTask != null)
	    	pingTask.cancel(true);
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called, so this method by itself never finishes the activity.
		// Exit goes through AdHelper's app-exit interstitial.
		AdHelper.getInstance(MainActivity.this).showAppExitInterstitial();

	}
	
	/** AdHelper interstitial - interface methods **/
	@Override
	public void interstitialShow(String actionName) {
		
	}

	@Override
	public void interstitialClose(String actionName) {
		// Only the "onSetLWP" action, compared ignoring case, continues to the wallpaper preview.
		// Other closed interstitials need no follow-up here.
		if(actionName.equalsIgnoreCase("onSetLWP"))
		{
			goToLWPPreview();
		}
		
	}

}
