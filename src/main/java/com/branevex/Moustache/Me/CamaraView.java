/*
 * Runs the photo screen: two buttons start other activities for a result, and onActivityResult
 * routes each answer by its request code, either to the photo view or to the moustache view. The
 * touch listener and onTouch share the dx/dy fields, so a drag needs its ACTION_DOWN before its
 * ACTION_MOVE events. save depends on an earlier camera result, because it treats a null thumbnail
 * as "no photo yet". It renders the whole picture_layout, so the saved image shows the moustache
 * wherever the drag left it.
 */
package com.branevex.Moustache.Me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen: takes a photo with the camera app, puts a moustache picked in GaleriaIntent over
 * it, where the user drags it, and saves both as a new .jpg in DCIM/moustacheMe.
 */
public class CamaraView extends Activity {
	/**
	 * Request codes only tell the two results apart in onActivityResult; CamaraViewTest checks
	 * that the camera request uses 1337.
	 */
	private static final int CAMERA_PIC_REQUEST = 1337;
	private static final int MOUSTACHE_REQUEST = 1338;
	/**
	 * Set only by a successful camera result. A non-null value is the only thing save checks
	 * before writing.
	 */
	public Bitmap thumbnail = null;
	/**
	 * dx and dy hold the offset from the finger's raw screen position to the view's position,
	 * taken on ACTION_DOWN so the view does not jump. For example, a view at x=0 touched at raw 10
	 * gives dx=-10, and a move to raw 110 puts the view at x=100.
	 */
	public float dx = 0;
	public float dy = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camara);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Button photoBtn = (Button)findViewById(R.id.photo_button);
		photoBtn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
		}});

		Button moustacheBtn = (Button)findViewById(R.id.moustache_button);
		moustacheBtn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
			Intent myIntent = new Intent(CamaraView.this, GaleriaIntent.class);
			startActivityForResult(myIntent, MOUSTACHE_REQUEST);
		}});

		Button saveBtn = (Button)findViewById(R.id.save_button);
		saveBtn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
			save();
		}});

		// The moustache follows the finger that drags it.
		ImageView moustache = (ImageView)findViewById(R.id.moustache_imageView);
		moustache.setOnTouchListener(new View.OnTouchListener() { public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				dx = v.getX() - event.getRawX();
				dy = v.getY() - event.getRawY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setX(event.getRawX() + dx);
				v.setY(event.getRawY() + dy);
			}
			// Returning true consumes ACTION_DOWN as well, which is what lets the following
			// ACTION_MOVE events reach this listener.
			return true;
		}});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one that returns no Intent, leaves both images as they were.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == CAMERA_PIC_REQUEST) {
			// The camera intent is sent without an output file, so the picture comes back as a
			// bitmap under the "data" extra.
			thumbnail = (Bitmap) data.getExtras().get("data");
			ImageView photo = (ImageView)findViewById(R.id.photo_imageView);
			photo.setImageBitmap(thumbnail);
		} else if (requestCode == MOUSTACHE_REQUEST) {
			// GaleriaIntent returns the drawable's resource id as the Uri's text.
			ImageView moustache = (ImageView)findViewById(R.id.moustache_imageView);
			moustache.setImageResource(Integer.parseInt(data.getData().toString()));
		}
	}

	/**
	 * Draws the photo with the moustache where it stands into a new .jpg in DCIM/moustacheMe and
	 * opens it in Preview. Nothing is written before a photo was taken.
	 */
	public void save() {
		if (thumbnail == null) {
			return;
		}
		View picture = findViewById(R.id.picture_layout);
		// The bitmap takes the layout's on-screen size rather than the photo's size. Drawing the
		// view tree copies the photo and the moustache at its current position in one pass.
		Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		picture.draw(new Canvas(bitmap));

		File images = new File(Environment.getExternalStorageDirectory().toString()+"/DCIM/moustacheMe");
		// The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
		// below throws and save returns.
		images.mkdirs();
		// A millisecond timestamp in the name keeps each save from overwriting the previous one.
		File file = new File(images, "moustache" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			// On a write error, save returns before Preview is started, so Preview is only opened
			// for a file that was written in full.
			return;
		}

		Intent myIntent = new Intent(CamaraView.this, Preview.class);
		Bundle bundle = new Bundle();
		// Preview reads the path under the "filename" key.
		bundle.putString("filename", file.getAbsolutePath());
		myIntent.putExtras(bundle);
		startActivity(myIntent);
	}
}
