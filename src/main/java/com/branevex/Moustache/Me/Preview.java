/*
 * Shows one saved image full-screen in landscape. The file path arrives in the launching Intent's
 * "filename" extra. Tapping the image closes the screen. Tapping the face image opens a system
 * chooser to send the file through another app with ACTION_SEND. The path read in onCreate is kept
 * in a field so the share listener can use it later.
 */
package com.branevex.Moustache.Me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Preview extends Activity implements  View.OnClickListener
{
    private AdView adView;
	private static final String MY_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitial;
	
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	
    private static final int CAMERA_PIC_REQUEST = 1337;  
    public Bitmap thumbnail = null;
    public Context context=null;
    public String path = "";
    public Uri u = null;
    
    public int reklamaGotowa = 0;
    
    @Override

protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

}

    /**
     * Runs only for configuration changes the manifest declares this activity handles. It requests
     * landscape again so the screen stays sideways.
     */
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

  

}
    public void onClick(View v) {

        // Closes the preview and goes back to the activity that launched it.
        finish();

        }	
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
         
        super.onCreate(savedInstanceState); 
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must be called before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
     		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.preview);
        context = this;
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        ImageView image = (ImageView) findViewById(R.id.preview_imageView);
        
        // The launching Intent must carry a filename extra. Without any extras, getExtras returns
        // null and the next line throws.
        Bundle extras = getIntent().getExtras();
        path = extras.getString("filename");
    	
        // Decodes at full size. decodeFile returns null for a missing or undecodable path, and a
        // null bitmap leaves the view empty.
        Bitmap myBitmap = BitmapFactory.decodeFile(path);
 		image.setImageBitmap(myBitmap);
 		
    	 image.setOnClickListener(this);
    	 
    	 ImageView face_image = (ImageView) findViewById(R.id.face_imageView);
    	 
    	 face_image.setOnClickListener(face_button_Click);
    	
    }
    
    private View.OnClickListener face_button_Click = new View.OnClickListener() {
        public void onClick(View v) {
        	
        	// The chooser lists apps that accept a sent JPEG stream. The type is fixed to
        	// image/jpeg whatever the file's suffix.
        	Intent picMessageIntent = new Intent(android.content.Intent.ACTION_SEND);
        	picMessageIntent.setType("image/jpeg");
        	      	
        	File f = new File(path);
        	u = Uri.fromFile(f);
        	      	
        	picMessageIntent.putExtra(android.content.Intent.EXTRA_STREAM, u);
        	startActivity(Intent.createChooser(picMessageIntent, "Send your picture using:" ));
        	
        	}
        };    
}
