/*
 * Shows the .jpg and .png files from the moustacheMe folder under DCIM on external storage as a
 * landscape gallery. Tapping one opens Preview with that file's path. onCreate lists the folder
 * into mFiles, converts each path to a Uri in mUrls, and only then attaches the adapter, which
 * reads mUrls for its count and cells. Cells are sized to two thirds of the screen. If listing
 * fails, a toast is shown and no adapter is attached; a banner ad is loaded in either case.
 */
package com.branevex.Moustache.Me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FilenameFilter;

public class PokazGalerie extends Activity {
	
	private AdView adView;
	private static final String MY_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitial;
	
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	
	Gallery gallery;
    /**
     * Absolute paths in listFiles order, which the File API does not sort. mUrls holds the same
     * entries as Uris at matching indexes.
     */
    String[] mFiles=null; 
    private Uri[] mUrls;    
    /**
     * Screen size in pixels, read in onCreate and handed to the adapter.
     */
    public int width=0;
    public int height=0;
    
    public int reklamaGotowa = 0;
      
  
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.zdjecia); 

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The adapter sizes each cell to two thirds of these values. For example, 1280x720 gives
        // 853x480 after integer division.
        width=display.getWidth();
        height=display.getHeight();
	           
        try{	    
        	File images = new File(Environment.getExternalStorageDirectory().toString()+"/DCIM/moustacheMe");
    		
			if(!images.isDirectory()) {
				// mkdirs creates DCIM too. If the folder still can't be listed, listFiles returns
				// null and the catch below says so.
				images.mkdirs();
			}
	    	                   
            // The suffix test is case-sensitive, so names such as photo.JPG or image.jpeg are left
            // out.
            File[] imagelist = images.listFiles(new FilenameFilter() { 
        		  public boolean accept(File dirs, String name) { 
        			  return name.endsWith(".jpg")||name.endsWith(".png"); 
        		  } 
        	  } );
            
            // A null result from listFiles throws here. mUrls then stays null and no adapter is
            // set.
            mFiles=new String[imagelist.length];
            for(int i=0;i< imagelist.length;i++) {
            	mFiles[i]=imagelist[i].getAbsolutePath();
            }
            mUrls=new Uri[mFiles.length];
            for(int i=0;i< mFiles.length;i++) {
                // Parsing a bare path gives a Uri with no scheme whose path is the file path.
                // getPath in the click handler gives it back, unless the name contains '#' or '%'
                // escapes, which Uri treats as a fragment or decodes.
                mUrls[i]=Uri.parse(mFiles[i]);
            } 
            
            Gallery g = (Gallery) findViewById(R.id.gallery);    
            // Attached only after mUrls is filled, because getCount reads its length.
            g.setAdapter(new ImageAdapter(this, width, height));  	
            	
            g.setOnItemClickListener(new OnItemClickListener() {
	        	 // id equals position here, because getItemId returns the position.
	        	 public void onItemClick(AdapterView parent, View v, int position, long id) {
	        		 
	        		 Intent myIntent = new Intent(PokazGalerie.this, Preview.class);
                    		 
	        		 Bundle bundle = new Bundle();
	        		 // The key "filename" is the one Preview reads its path from.
	        		 bundle.putString("filename",mUrls[(int) id].getPath());
	        		 
	        		 myIntent.putExtras(bundle);
	        		                                    	   				
	        		 startActivity(myIntent);                      		 
	            
	        	 }
        	 });
              
           
        }catch(Exception e){
        	// The ad setup below still runs after this toast.
        	Toast.makeText(this, R.string.gallery_error, Toast.LENGTH_LONG).show();
        }
    
       // Create the adView.
       adView = new AdView(this);
       adView.setAdSize(AdSize.BANNER);
       adView.setAdUnitId(AD_UNIT_ID);
       
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
         AbsoluteLayout layout = (AbsoluteLayout) findViewById(R.id.naReklame);
         layout.addView(adView);
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
         AdRequest adRequest = new AdRequest.Builder()
                 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                 .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
                 .build();
         
         // Start loading the ad in the background.
         adView.loadAd(adRequest);    
        
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
	
public class ImageAdapter extends BaseAdapter {
	
	int mGalleryItemBackground;  
	int width=0;
    int height=0;   
    
    private Context mContext;
    

	/**
	 * Keeps the screen size so getView can size every cell the same.
	 */
	public ImageAdapter(Context c,int w,int h) {  	
    	mContext = c;
    	width=w;
    	height=h;
    		
    }
		

	

public int getCount() {
	    return mUrls.length;
	}

public Object getItem(int position) {
	    return position;
	}

public long getItemId(int position) {
	    return position;
	}	


/**
 * Builds a new view on each call without reusing convertView.
 */
public View getView(int position, View convertView, ViewGroup parent) {            
        try{
           
            
        	ImageView i = new ImageView(mContext);          
            
        	
            i.setImageURI(mUrls[position]);
            i.setPadding(40, 0, 40, 0);
            // Each cell is two thirds of the screen in each direction. FIT_CENTER then scales the
            // picture inside it while keeping its aspect ratio.
            i.setLayoutParams(new Gallery.LayoutParams(width*2/3, height*2/3));               
            i.setScaleType(ImageView.ScaleType.FIT_CENTER);
            
            return i;
        }catch(Exception e){
            return new ImageView(mContext);
        }
}
}
}
