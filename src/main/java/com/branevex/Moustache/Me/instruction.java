/*
 * Acts as the portrait main menu. On creation it loads a banner ad into naReklame, starts loading
 * an interstitial ad that shows itself as soon as it loads, and prepares a help dialog. It then
 * wires four buttons: start opens CamaraView, gallery opens PokazGalerie, the instructions button
 * shows the help dialog, and exit finishes this activity.
 */
package com.branevex.Moustache.Me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class instruction extends Activity{
	private AdView adView;
	private static final String MY_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitial;
	
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	
	/**
	 * Built once in onCreate and shown again on each help tap.
	 */
	public Dialog dialog = null;	
	public int reklamaGotowa = 0;	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	    super.onConfigurationChanged(newConfig);
	    // Runs only for changes the manifest declares this activity handles. It requests portrait
	    // again so the menu does not rotate.
	    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	    }
    
   @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must precede setContentView, because window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.menu);
       
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // Create the adView.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

           
  
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        LinearLayout layout = (LinearLayout) findViewById(R.id.naReklame);
        // The banner is added before loading, so it takes space only once an ad arrives.
        layout.addView(adView);
      
        // Create an ad request. Check logcat output for the hashed device ID to
         // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder()
                 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                .build();
          
           // Start loading the ad in the background.
         adView.loadAd(adRequest);
         
         interstitial = new InterstitialAd(this);
         interstitial.setAdUnitId(MY_AD_UNIT_ID);
         AdRequest adRequest1 = new AdRequest.Builder().build();
         interstitial.loadAd(adRequest1);
         // Showing from onAdLoaded means the interstitial covers the menu whenever loading
         // finishes, not at a fixed point.
         interstitial.setAdListener(new AdListener() {
                   @Override
                  public void onAdLoaded() {
                 interstitial.show();
                }
         });    	
          
          // Built once here and reused, so each help tap shows the same dialog instead of creating
          // a new one.
          dialog = new Dialog(instruction.this);           
             dialog.setContentView(R.layout.help);
             dialog.setTitle("Help");
            
        	// These ids belong to R.layout.menu, so this lookup only works after setContentView
        	// above.
        	Button startBtn = (Button)findViewById(R.id.start_button);
            startBtn.setOnClickListener(start_button_Click);
            
            Button exitBtn = (Button)findViewById(R.id.exit_button);
            exitBtn.setOnClickListener(exit_button_Click);
            
            // Despite its id, this button opens the help dialog.
            Button instrBtn = (Button)findViewById(R.id.enter_code_button);
            instrBtn.setOnClickListener(instr_button_Click);
            
            Button galleryBtn = (Button)findViewById(R.id.gallery_button);
            galleryBtn.setOnClickListener(gallery_button_Click);         
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    
    private View.OnClickListener start_button_Click = new View.OnClickListener() {
        public void onClick(View v) {
        	
        // Starts the camera screen on top of the menu, which stays on the back stack.
        Intent myIntent = new Intent(instruction.this, CamaraView.class);        
        startActivity(myIntent);
        }
    };
    
    private View.OnClickListener exit_button_Click = new View.OnClickListener() {
        public void onClick(View v) {
        	// Finishes only this menu activity; anything it started and left open is a separate
        	// activity.
        	instruction.this.finish();        	
        }
    };    

    private View.OnClickListener instr_button_Click = new View.OnClickListener() {
        public void onClick(View v) {      
        	dialog.show();
        }
    }; 
    
    private View.OnClickListener gallery_button_Click = new View.OnClickListener() {
        public void onClick(View v) {
        	// Opens the saved-pictures gallery, from which Preview can be reached.
        	Intent myIntent = new Intent(instruction.this, PokazGalerie.class);
            startActivity(myIntent);
           }
}; 
}
