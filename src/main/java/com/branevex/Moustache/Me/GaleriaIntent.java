/*
 * Lets the user pick one picture from two fixed categories of bundled drawables and returns that
 * choice to the activity that started it. Two image buttons switch which horizontal gallery is
 * visible. Tapping a cell puts the chosen drawable's resource id, as decimal text, into the result
 * Intent's data Uri with RESULT_OK and closes the screen. Both inner adapters read the id arrays
 * and write the shared mContext and imageView fields of the outer activity. A banner ad is loaded
 * into the naReklame layout, and decodeFile is a standalone helper that loads an image file at
 * full or half size.
 */
package com.branevex.Moustache.Me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class GaleriaIntent extends Activity{
	private AdView adView;
	private static final String MY_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitial;
	
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	
	/**
	 * getView overwrites these on every call, so each holds only the most recently built cell of
	 * its gallery, not the one the user picked.
	 */
	public ImageView imageView;
	    public ImageView imageView2;
	    public ImageView imageView3;
	    public ImageView imageView4;
	    
	/**
	 * Set by whichever adapter constructor ran last. Both adapters build their cells from it, and
	 * the no-argument constructors leave it as it was.
	 */
	public Context mContext;
	   
	    public int position;

	/**
	 * The order here is both the cell order in gallery1 and the index the click handler reads
	 * back, because getItemId returns the position. Reordering changes which id a given tap
	 * returns.
	 */
	public Integer[] mImageIds1 = {
	        R.drawable.cat1pict01, 
	        R.drawable.cat1pict02, 
	        R.drawable.cat1pict03, 
	        R.drawable.cat1pict04, 
	        R.drawable.cat1pict05, 
	        R.drawable.cat1pict06, 
	        R.drawable.cat1pict07, 
	        R.drawable.cat1pict08, 
	        R.drawable.cat1pict09, 
	        R.drawable.cat1pict10};
	
	/**
	 * Backs gallery2, which therefore has five cells against gallery1's ten.
	 */
	public Integer[] mImageIds2 = {
	        R.drawable.cat2pict01, 
	        R.drawable.cat2pict02, 
	        R.drawable.cat2pict03, 
	        R.drawable.cat2pict04,
	        R.drawable.cat2pict05
	        };
	    
	    public File file = new File("res/drawable-hdpi/cat2pict01.png"); 	
	    public int reklamaGotowa = 0;
  
	    /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        getWindow().setFormat(PixelFormat.TRANSLUCENT);
	        // Must come before setContentView, because requesting a window feature after content
	        // is set throws.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	        		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.galeria);
	        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        
	        ImageButton imButtonOnClick_cat1 = (ImageButton)findViewById(R.id.imageButton1);
	        // Shows the first category and hides the second. GONE also drops the hidden gallery
	        // from layout, so the visible one takes its slot.
	        imButtonOnClick_cat1.setOnClickListener(new View.OnClickListener() {  public void onClick(View v) {  	   		
		   		   Gallery galeria1 = (Gallery)findViewById(R.id.gallery1);
		   		   Gallery galeria2 = (Gallery)findViewById(R.id.gallery2);  		   
		   		
		   		   galeria1.setVisibility(View.VISIBLE);			    
		   		   galeria2.setVisibility(View.GONE);		   		
		   	   	}});
	        
	        ImageButton imButtonOnClick_cat2 = (ImageButton)findViewById(R.id.ImageButton2);
	        // Mirror of the first button: the second category becomes visible and the first is
	        // removed from layout.
	        imButtonOnClick_cat2.setOnClickListener(new View.OnClickListener() {  public void onClick(View v) {  	   		
	    	   	Gallery galeria1 = (Gallery)findViewById(R.id.gallery1);
                Gallery galeria2 = (Gallery)findViewById(R.id.gallery2);  		   
		   		
		   		galeria1.setVisibility(View.GONE);                    
		   		galeria2.setVisibility(View.VISIBLE);	               
		   	   	}});
	      
         
	        // Adapters are attached once here; the buttons above only change visibility.
	        Gallery galeria1 = (Gallery) findViewById(R.id.gallery1);
            galeria1.setAdapter(new ImageAdapter(this));
            Gallery galeria2 = (Gallery) findViewById(R.id.gallery2);
            galeria2.setAdapter(new ImageAdapter2(this));
            // Starts with the first category shown, the same state the first button produces.
            galeria2.setVisibility(View.GONE);
            
            galeria1.setOnItemClickListener(new OnItemClickListener() {
	        	 // id comes from getItemId, which equals the position, so it indexes mImageIds1
	        	 // directly. Tapping the third cell puts the decimal text of R.drawable.cat1pict03
	        	 // into the Uri, and a receiver gets the drawable back by parsing that text as an
	        	 // integer.
	        	 public void onItemClick(AdapterView parent, View v, int position, long id) {
	    		 
	    		Intent outData = new Intent();
	    	   	            
	            Uri outUri =Uri.parse(String.valueOf(mImageIds1[(int) id]));
	            outData.setData(outUri);
	 
	            // and set the Intent as my result
	            setResult(RESULT_OK, outData);
	    		
	             // finished, so close the gallery Activity
	            finish();           
	        	      
	        	 }
        	 });
            galeria2.setOnItemClickListener(new OnItemClickListener() {
	        	// Same result shape as gallery1 but indexed into mImageIds2. Both categories
	        	// return ids through the same Uri, so only the id value shows which picture was
	        	// chosen.
	        	public void onItemClick(AdapterView parent, View v, int position, long id) {
		    		 
		    		Intent outData = new Intent();		    	
		    	            	            
		            Uri outUri =Uri.parse(String.valueOf(mImageIds2[(int) id]));
		            outData.setData(outUri);
		 
		            // and set the Intent as my result
		            setResult(RESULT_OK, outData);
		    		
		             // finished, so close the gallery Activity
		            finish();           
		        	      
		        	 }
            	 });
            
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AD_UNIT_ID);
            
            // Add the AdView to the view hierarchy. The view will have no size
            // until the ad is loaded.
            LinearLayout layout = (LinearLayout) findViewById(R.id.naReklame);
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
	        // adView is only assigned near the end of onCreate, so this relies on onCreate having
	        // completed.
	        adView.destroy();
	        super.onDestroy();
	    }
	    
	    /**
	     * Reads the file twice: first for its size only, then for pixels with a sample size of 1
	     * or 2. The IOException catch turns open or read failures into a null result. Only a
	     * failure while closing in finally reaches the caller.
	     */
	    public Bitmap decodeFile(File f) throws IOException{
	        Bitmap bitmap = null;
	        FileInputStream fis = null;
	        try {
	            BitmapFactory.Options bfOptions=new BitmapFactory.Options();
	            // With this flag the decode returns no bitmap and only fills outWidth and
	            // outHeight.
	            bfOptions.inJustDecodeBounds = true;            
	            fis=new FileInputStream(f);            
	            BitmapFactory.decodeStream(fis, null, bfOptions);    
	            
	            int width_tmp = bfOptions.outWidth;
	            int height_tmp = bfOptions.outHeight;
	            int scale = 1;
	           
	            // This is a single halving step, so scale never exceeds 2. A 300x200 image gives
	            // 150 and 100, which is over 70, so scale becomes 2 and it loads at 150x100. A
	            // 120x100 image gives 60 and 50, so scale stays 1 and it loads in full.
	            if (width_tmp / 2 > 70 || height_tmp / 2 > 70) {
	                width_tmp /= 2;
	                height_tmp /= 2;
	                scale *= 2;
	            }
	            BitmapFactory.Options bfOptions2 = new BitmapFactory.Options();
	            // A sample size of 2 keeps every second pixel in each dimension, which takes a
	            // quarter of the memory.
	            bfOptions2.inSampleSize = scale;
	            // the bounds pass consumed the stream, so decode from a fresh one
	            fis.close();
	            fis=new FileInputStream(f);
	            bitmap = BitmapFactory.decodeStream(fis, null, bfOptions2);     
	            
	        } catch (IOException e) {
	  
	        }finally{
	            // Closes whichever stream is open at that point, which is the second one on the
	            // normal path.
	            if (fis != null) {
	                fis.close();
	            }
	        }
	    	return bitmap;
	    }


	/**
	 * Supplies gallery1 from mImageIds1. Position, item and id are all the same number, and the
	 * click handler relies on that.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		    public ImageAdapter(Context c) {
		         // Writes the outer activity's mContext, not a field of the adapter, so the two
		         // adapters share one context.
		         GaleriaIntent.this.mContext = c;
	                TypedArray attr = GaleriaIntent.this.mContext.obtainStyledAttributes(R.styleable.HelloGallery);
	                // Falls back to 0 if the attribute is unset. The TypedArray must be recycled
	                // after reading.
	                mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
	                // The TypedArray must be recycled once the value has been read out.
	                attr.recycle();
		    }
				
		/**
		 * Leaves mGalleryItemBackground at 0 and does not touch mContext, so getView would draw
		 * with whatever context the other constructor stored.
		 */
		public ImageAdapter() {
		}
		public int getCount() {
		        return mImageIds1.length;
		    	}

		    public Object getItem(int position) {
		        return position;
		    	}

		    public long getItemId(int position) {
		        return position;
		    	}

		    public Integer[] getmImageIds() {
		        return mImageIds1;
		    	}

		    public View getView(int position, View convertView, ViewGroup parent) {
		        // A new ImageView is built on each call without reusing convertView, and it is
		        // also stored in the outer imageView field.
		        imageView = new ImageView(mContext);
		        imageView.setImageResource(mImageIds1[position]);
		        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setBackgroundResource(mGalleryItemBackground);
                imageView.setBackgroundColor(Color.WHITE);
                // 40 pixels on the left and right keep neighbouring cells apart.
                imageView.setPadding(40, 0, 40, 0);
		        return imageView;
		    }
		}	
	
	/**
	 * Same as ImageAdapter but over mImageIds2, storing its cells in imageView2.
	 */
	public class ImageAdapter2 extends BaseAdapter {
		int mGalleryItemBackground;
		    public ImageAdapter2(Context c) {
		         GaleriaIntent.this.mContext = c;
	                TypedArray attr = GaleriaIntent.this.mContext.obtainStyledAttributes(R.styleable.HelloGallery);
	                mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
	                attr.recycle();
		    }
				
		public ImageAdapter2() {
		}
		public int getCount() {
		        return mImageIds2.length;
		    	}

		    public Object getItem(int position) {
		        return position;
		    	}

		    public long getItemId(int position) {
		        return position;
		    	}

		    public Integer[] getmImageIds() {
		        return mImageIds2;
		    	}

		    public View getView(int position, View convertView, ViewGroup parent) {
		        imageView2 = new ImageView(mContext);
		        imageView2.setImageResource(mImageIds2[position]);
		        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
		        imageView2.setBackgroundResource(mGalleryItemBackground);
                imageView2.setBackgroundColor(Color.WHITE);
                imageView2.setPadding(40, 0, 40, 0);
		        return imageView2;
		    }
		}
	
	}
