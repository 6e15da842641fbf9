/*
 * Tests CamaraView as reached from the menu, feeding it camera and GaleriaIntent answers through
 * the shadow's receiveResult instead of running other apps. takePhoto and
 * pickSecondMoustacheOfCategory2 set the screen up in the same order a user would: photo first,
 * then moustache. Those steps must come before any drag or save. The blue photo lets the save test
 * tell the photo's pixels from the moustache's pixels.
 */
package com.branevex.Moustache.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CamaraViewTest {
	CamaraView camara;

	@Before
	public void openFromMenu() {
		// The activity is built from the intent the menu's start button sent, not from an empty
		// one.
		camara = Robolectric.buildActivity(CamaraView.class, AppTest.press(Robolectric.setupActivity(instruction.class), R.id.start_button)).setup().get();
	}

	IntentForResult askCamera() {
		camara.findViewById(R.id.photo_button).performClick();
		IntentForResult request = shadowOf(camara).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		assertEquals(1337, request.requestCode);
		return request;
	}

	void takePhoto() {
		// A solid blue 160x120 photo is used, so any pixel that is not blue in the saved file must
		// come from the moustache.
		Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// The fake camera answer puts the bitmap under "data", the same key onActivityResult
		// reads.
		shadowOf(camara).receiveResult(askCamera().intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	void pickSecondMoustacheOfCategory2() {
		camara.findViewById(R.id.moustache_button).performClick();
		IntentForResult request = shadowOf(camara).getNextStartedActivityForResult();
		GaleriaIntent galeria = Robolectric.buildActivity(GaleriaIntent.class, request.intent).setup().get();
		galeria.findViewById(R.id.ImageButton2).performClick();
		Gallery gallery2 = (Gallery) galeria.findViewById(R.id.gallery2);
		// After switching to category 2, position 1 is its second picture, cat2pict02.
		gallery2.performItemClick(null, 1, gallery2.getAdapter().getItemId(1));
		// The result and Intent that GaleriaIntent set itself are forwarded, so the whole round
		// trip through its result is exercised.
		shadowOf(camara).receiveResult(request.intent, shadowOf(galeria).getResultCode(), shadowOf(galeria).getResultIntent());
		// Running the main looper lets layout happen, which gives the moustache a non-zero size
		// for the checks that follow.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void photoFromCameraShows() {
		takePhoto();
		ImageView photo = (ImageView) camara.findViewById(R.id.photo_imageView);
		assertEquals(160, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void moustacheFromGaleriaShowsOverPhoto() {
		takePhoto();
		pickSecondMoustacheOfCategory2();
		ImageView moustache = (ImageView) camara.findViewById(R.id.moustache_imageView);
		assertEquals(R.drawable.cat2pict02, shadowOf(moustache.getDrawable()).getCreatedFromResId());
		assertTrue(moustache.getWidth() > 0);
	}

	@Test
	public void saveWritesDraggedMoustacheOnPhotoListedInGallery() {
		takePhoto();
		pickSecondMoustacheOfCategory2();
		View moustache = camara.findViewById(R.id.moustache_imageView);
		int w = moustache.getWidth();
		int h = moustache.getHeight();
		long now = SystemClock.uptimeMillis();
		// The view starts at (0,0), so DOWN at (10,10) makes dx=dy=-10. MOVE to (110,90) then puts
		// the view at (100,80).
		moustache.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		moustache.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 110, 90, 0));
		assertEquals(100f, moustache.getX(), 0f);
		assertEquals(80f, moustache.getY(), 0f);

		camara.findViewById(R.id.save_button).performClick();
		String path = shadowOf(camara).getNextStartedActivity().getStringExtra("filename");
		assertTrue(path.endsWith(".jpg"));
		Bitmap saved = BitmapFactory.decodeFile(path);
		View picture = camara.findViewById(R.id.picture_layout);
		assertEquals(picture.getWidth(), saved.getWidth());
		assertEquals(picture.getHeight(), saved.getHeight());
		// Samples the centre of the moustache's new place and the centre of its old place. The old
		// place must now show the blue photo, and the new place must not. This holds only if the
		// moustache's centre pixel is not itself blue.
		int onMoustache = saved.getPixel(100 + w / 2, 80 + h / 2);
		int offMoustache = saved.getPixel(w / 2, h / 2);
		assertTrue(Color.blue(offMoustache) > 200 && Color.red(offMoustache) < 60);
		assertFalse(Color.blue(onMoustache) > 200 && Color.red(onMoustache) < 60);

		PokazGalerie galerie = Robolectric.buildActivity(PokazGalerie.class, AppTest.press(Robolectric.setupActivity(instruction.class), R.id.gallery_button)).setup().get();
		// The gallery lists exactly the one .jpg that save wrote.
		assertEquals(1, ((Gallery) galerie.findViewById(R.id.gallery)).getAdapter().getCount());
	}

	@Test
	public void cancelledCameraAndSaveWithoutPhotoChangeNothing() {
		// A cancelled result with null data hits the early return, so no photo is set.
		shadowOf(camara).receiveResult(askCamera().intent, Activity.RESULT_CANCELED, null);
		assertNull(((ImageView) camara.findViewById(R.id.photo_imageView)).getDrawable());
		// Removes the camera request from the queue, so the next check sees only what save
		// started.
		shadowOf(camara).clearNextStartedActivities();
		camara.findViewById(R.id.save_button).performClick();
		assertNull(shadowOf(camara).getNextStartedActivity());
		// save returns before mkdirs when there is no photo, so the folder is never created.
		assertFalse(AppTest.folder().exists());
	}
}
