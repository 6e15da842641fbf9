/*
 * Robolectric tests that drive the app from its launcher menu activity, instruction, into the
 * gallery, Preview and GaleriaIntent screens. NATIVE graphics mode makes bitmaps hold real pixels,
 * so pictures can be written and decoded again. The static helpers folder, picture and press are
 * shared with CamaraViewTest. press returns the intent an activity started, and each test then
 * builds the next activity from that intent, which mirrors how the user moves between screens.
 */
package com.branevex.Moustache.Me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
	/**
	 * This is the same folder CamaraView.save writes to, so tests can fill it or inspect it the
	 * way the gallery sees it.
	 */
	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "DCIM/moustacheMe");
	}

	/**
	 * Always writes a 40x30 PNG, whatever extension the name has. "a.jpg" therefore holds PNG
	 * bytes, and the tests that use it only need the content to decode, not to match the
	 * extension.
	 */
	static File picture(String name) throws IOException {
		folder().mkdirs();
		File file = new File(folder(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Clicks the button and pops the next started Intent from the shadow's queue. The result is
	 * null if the click started nothing.
	 */
	static Intent press(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherShowsMenuWithBanner() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.branevex.Moustache.Me");
		// The manifest's launcher activity has to be instruction for the rest of this test to mean
		// anything.
		assertEquals(instruction.class.getName(), launch.getComponent().getClassName());
		instruction menu = Robolectric.buildActivity(instruction.class, launch).setup().get();
		// buttons and words line up by index, so enter_code_button is the one labelled "Help".
		int[] buttons = {R.id.start_button, R.id.gallery_button, R.id.enter_code_button, R.id.exit_button};
		String[] words = {"Start", "Gallery", "Help", "Exit"};
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(words[i], ((Button) menu.findViewById(buttons[i])).getText().toString());
		}
		// The AdView here is the stub class, so this only checks that the menu adds a banner as
		// the first child of naReklame.
		assertTrue(((ViewGroup) menu.findViewById(R.id.naReklame)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void helpShowsOnEachPress() {
		instruction menu = Robolectric.setupActivity(instruction.class);
		// Two rounds check that the help dialog is built and shown again after it has been
		// dismissed, not just the first time.
		for (int i = 0; i < 2; i++) {
			menu.findViewById(R.id.enter_code_button).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Help", shadowOf(dialog).getTitle().toString());
			TextView text = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			assertTrue(text.getText().toString().contains("moustache"));
			dialog.dismiss();
		}
	}

	@Test
	public void exitFinishesMenu() {
		instruction menu = Robolectric.setupActivity(instruction.class);
		menu.findViewById(R.id.exit_button).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void startOpensCamaraView() {
		Intent next = press(Robolectric.setupActivity(instruction.class), R.id.start_button);
		assertEquals(CamaraView.class.getName(), next.getComponent().getClassName());
		CamaraView camara = Robolectric.buildActivity(CamaraView.class, next).setup().get();
		assertTrue(camara.findViewById(R.id.photo_button).isShown());
	}

	@Test
	public void galleryListsPicturesOnlyAndOpensPreview() throws IOException {
		File jpg = picture("a.jpg");
		File png = picture("b.png");
		// The text file must be left out: a count of 2 shows that only the two pictures are
		// listed.
		new File(folder(), "notes.txt").createNewFile();
		Intent next = press(Robolectric.setupActivity(instruction.class), R.id.gallery_button);
		PokazGalerie galerie = Robolectric.buildActivity(PokazGalerie.class, next).setup().get();
		Gallery gallery = (Gallery) galerie.findViewById(R.id.gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		Set<String> opened = new HashSet<>();
		// The order of the items is not asserted, so the opened paths are collected into a set and
		// compared as a set.
		for (int i = 0; i < 2; i++) {
			gallery.performItemClick(null, i, gallery.getAdapter().getItemId(i));
			Intent preview = shadowOf(galerie).getNextStartedActivity();
			assertEquals(Preview.class.getName(), preview.getComponent().getClassName());
			opened.add(preview.getStringExtra("filename"));
		}
		assertEquals(Set.of(jpg.getAbsolutePath(), png.getAbsolutePath()), opened);
	}

	@Test
	public void galleryMakesMissingFoldersAndTellsWhenUnreadable() throws IOException {
		PokazGalerie galerie = Robolectric.setupActivity(PokazGalerie.class);
		// The first run starts with no folder, so an empty list here means the folder was created
		// rather than the listing failing.
		assertEquals(0, ((Gallery) galerie.findViewById(R.id.gallery)).getAdapter().getCount());
		folder().delete();
		// A plain file with the folder's name makes the listing fail, which must show the
		// gallery_error toast instead of crashing.
		folder().createNewFile();
		Robolectric.setupActivity(PokazGalerie.class);
		assertEquals(galerie.getString(R.string.gallery_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previewShowsPictureAndClosesOnTap() throws IOException {
		Intent intent = new Intent().putExtra("filename", picture("a.jpg").getAbsolutePath());
		Preview preview = Robolectric.buildActivity(Preview.class, intent).setup().get();
		ImageView image = (ImageView) preview.findViewById(R.id.preview_imageView);
		// A width of 40 matches the bitmap written by picture(), which shows the file that was
		// named is the one decoded.
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		image.performClick();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void shareSendsFileAsJpeg() throws IOException {
		File file = picture("a.jpg");
		Preview preview = Robolectric.buildActivity(Preview.class, new Intent().putExtra("filename", file.getAbsolutePath())).setup().get();
		// face_imageView acts as the share button. Its chooser wraps the actual ACTION_SEND intent
		// under EXTRA_INTENT.
		Intent chooser = press(preview, R.id.face_imageView);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void categoryButtonsSwapGalleriesAndTapReturnsPicture() {
		GaleriaIntent galeria = Robolectric.setupActivity(GaleriaIntent.class);
		Gallery gallery1 = (Gallery) galeria.findViewById(R.id.gallery1);
		Gallery gallery2 = (Gallery) galeria.findViewById(R.id.gallery2);
		// Category 1 has 10 pictures and category 2 has 5; only the first gallery is visible at
		// start.
		assertEquals(10, gallery1.getAdapter().getCount());
		assertEquals(5, gallery2.getAdapter().getCount());
		assertEquals(View.GONE, gallery2.getVisibility());
		galeria.findViewById(R.id.ImageButton2).performClick();
		assertEquals(View.GONE, gallery1.getVisibility());
		assertEquals(View.VISIBLE, gallery2.getVisibility());
		galeria.findViewById(R.id.imageButton1).performClick();
		assertEquals(View.VISIBLE, gallery1.getVisibility());
		assertEquals(View.GONE, gallery2.getVisibility());
		// Position 2 counts from zero, so the third picture, cat1pict03, is the one returned. Its
		// resource id comes back as the Uri text that CamaraView parses.
		gallery1.performItemClick(null, 2, gallery1.getAdapter().getItemId(2));
		assertTrue(galeria.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(galeria).getResultCode());
		assertEquals(String.valueOf(R.drawable.cat1pict03), shadowOf(galeria).getResultIntent().getData().toString());
	}
}
