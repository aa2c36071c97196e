package com.dalvobex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.stelazoneapps.blurphotoeditorblurfocus.R;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Effect extends Activity implements View.OnClickListener {

	ImageView bottom;
	Uri imageuri, savedImageUri;
	ImageButton ivBtnSave, ivBtnBack, effect;
	RelativeLayout rootRelative;
	int D_width, D_height;
	HorizontalScrollView Effectscroll;
	Bitmap imageBitmap;
	Uri imageUri;
	Uri saveImageUri;
	Bitmap inputImage;
	Bitmap outputImage;
	private InterstitialAd interstitial;
	Bitmap bim;
	private View myView;
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effect_activity);
		/* setting up full screen */
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Full screen is set on every API level; the check above adds the same flag again only
		// below Jelly Bean.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		System.gc();

		loadAd();
		// bindview has to run before addListener, because the buttons must be found before
		// listeners are set on them.
		bindview();
		addListener();
	}

	private void bindview() {
		bottom = findViewById(R.id.imageView1);
		ivBtnSave = findViewById(R.id.ivBtnSave);
		rootRelative = findViewById(R.id.rootRelative1);
		ivBtnBack = findViewById(R.id.ivBtnBack);

		// The launching intent has to carry "imageToShare-uri". The same key passes the saved Uri
		// on to Share_Activity.
		imageuri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));

		bottom.setImageURI(imageuri);
		final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int LayoutDimension = displayMetrics.widthPixels;
		/**
		 * Create square layout params, as wide as the screen, for the root layout.
		 */
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				LayoutDimension, LayoutDimension);
		/**
		 * add rules for the params. CENTER_IN_PARENT, TRUE. this will put the
		 * root layout in the center of its parent.
		 */
		param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		/**
		 * Set the layout params to the root layout.
		 */
		rootRelative.setLayoutParams(param);

		// If the stream cannot be opened, imageBitmap stays null, and the setImageBitmap below
		// clears the picture set from the Uri above.
		InputStream inputStream = null;
		try {
			inputStream = getContentResolver().openInputStream(imageuri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if (inputStream != null) {
			imageBitmap = BitmapFactory.decodeStream(inputStream);
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		bottom.setImageBitmap(imageBitmap);
		Effectscroll = findViewById(R.id.effectsscroll);
		Effectscroll.setVisibility(View.VISIBLE);
	}

	private void addListener() {
		ivBtnBack.setOnClickListener(this);
		ivBtnSave.setOnClickListener(this);
	}

	private void loadAd() {

		AdView ad = findViewById(R.id.adView);
		AdRequest ad_req = new AdRequest.Builder().build();
		ad.loadAd(ad_req);

		interstitial = new InterstitialAd(Effect.this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Prepare an Interstitial Ad Listener
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Only a close that follows a save click leads to saveImage; id keeps the last
				// clicked button id for this check.
				switch (id) {
				
				case R.id.ivBtnSave:
					saveImage(myView);
					break;

				default:
					break;
				}

				// Loads a fresh interstitial after each close, so a later save can show one again.
				requestNewInterstial();
			}
		});
	}

	private void requestNewInterstial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.ivBtnSave:
			myView = v;
			id = R.id.ivBtnSave;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				saveImage(myView);
			}
			// This background delete of ChooseOption.storagePath1 starts straight after the click,
			// whether saveImage has run or is still waiting for the ad to close.
			new AsyncTaskRunner().execute();
			break;
		case R.id.ivBtnBack:

			showdialogbox();
			break;

		default:
			break;
		}

	}

	/**
	 * Reloads the picture from imageuri into inputImage, so every effect starts from the unchanged
	 * original instead of stacking onto the last one.
	 */
	public void GetOrizinalImage() {
		bottom.setImageURI(imageuri);
		Drawable drawable = bottom.getDrawable();

		// The bitmap takes the drawable's minimum width and height as its size.
		inputImage = Bitmap.createBitmap(drawable.getMinimumWidth(),
				drawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(inputImage);
		drawable.draw(canvas);

	}

	/**
	 * Each case rebuilds inputImage and shows a new outputImage. A view id with no case of its own
	 * falls to the default saturation of 2.3.
	 */
	public void applyFilter(View view) {
		
		 /**
		 * This method is used to Aply filters to the effects
		 * 
		 */

		switch (view.getId()) {
		case R.id.effect2:
			GetOrizinalImage();
			/**
			 * Fills the color in the Images with given type of color
			 */
			Filter myfilter1 = new Filter();
			// Arguments are depth, then red, green and blue as fractions from 0 to 1.
			myfilter1.addSubFilter(new ColorOverlaySubfilter(100, .7f, .0f, 1f));

			outputImage = myfilter1.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect3:
			GetOrizinalImage();
			Filter myfilter2 = new Filter();
			myfilter2.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, .0f));
			outputImage = myfilter2.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect4:
			GetOrizinalImage();
			/**
			 * Filter which contains a contrast filter
			 */
			Filter myfilter3 = new Filter();
			myfilter3.addSubFilter(new ContrastSubfilter(1.2f));
			outputImage = myfilter3.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect5:
			GetOrizinalImage();
			/**
			 * Filter which contains a Brightness filter
			 */
			Filter myfilter4 = new Filter();
			myfilter4.addSubFilter(new BrightnessSubfilter(30));
			outputImage = myfilter4.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect6:
			GetOrizinalImage();
			/**
			 * Fills the Blue color in the Images 
			 */
			Filter myfilter5 = new Filter();
			myfilter5.addSubFilter(new ColorOverlaySubfilter(100, .0f, .4f, 1f));
			outputImage = myfilter5.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect7:
			GetOrizinalImage();
			/**
			 * Fills the grey color in the Images 
			 */
			Filter myfilter6 = new Filter();
			myfilter6.addSubFilter(new ColorOverlaySubfilter(100, .5f, .5f, .5f));
			outputImage = myfilter6.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect8:
			GetOrizinalImage();
			/**
			 * Fills the green color in the Images 
			 */
			Filter myfilter7 = new Filter();
			myfilter7.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1f, .8f));
			outputImage = myfilter7.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect9:
			GetOrizinalImage();
			/**
			 * Fills the Yellow color in the Images 
			 */
			Filter myfilter8 = new Filter();
			myfilter8.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f, .0f));
			outputImage = myfilter8.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect10:
			GetOrizinalImage();
			/**
			 * Fills the purple color in the Images 
			 */
			Filter myfilter9 = new Filter();
			myfilter9.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f, .5f));
			outputImage = myfilter9.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect11:
			GetOrizinalImage();
			/**
			 * Fills the orange color in the Images 
			 */
			Filter myfilter10 = new Filter();
			myfilter10
					.addSubFilter(new ColorOverlaySubfilter(100, 1f, .5f, .0f));
			outputImage = myfilter10.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect12:
			GetOrizinalImage();
			/**
			 * Fills the blue color in the Images 
			 */
			Filter myfilter11 = new Filter();
			myfilter11.addSubFilter(new ColorOverlaySubfilter(100, .0f, .0f, 1f));
			outputImage = myfilter11.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect13:
			GetOrizinalImage();
			/**
			 * Fills the Orange color in the Images 
			 */
			Filter myfilter12 = new Filter();
			myfilter12
					.addSubFilter(new ColorOverlaySubfilter(100, 1f, .5f, .0f));
			outputImage = myfilter12.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect14:
			GetOrizinalImage();
			/**
			 * Fills the purple color in the Images 
			 */
			Filter myfilter13 = new Filter();
			myfilter13
					.addSubFilter(new ColorOverlaySubfilter(100, .3f, .0f, .8f));
			outputImage = myfilter13.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect15:
			GetOrizinalImage();
			/**
			 * Adds a vignette to the Images 
			 */
			Filter myfilter14 = new Filter();
			myfilter14.addSubFilter(new VignetteSubfilter(
					getApplicationContext(), 200));
			outputImage = myfilter14.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect16:
			GetOrizinalImage();
			Filter myFilter15 = new Filter();
			// Tone curve on all channels together: input 100 maps to 159, while 0 and 255 stay
			// fixed, so mid-tones get lighter. The null arguments leave red, green and blue
			// without a curve of their own.
			myFilter15
					.addSubFilter(new ToneCurveSubfilter(new Point[] {
							new Point(0, 0), new Point(100, 159),
							new Point(255, 255) }, null, null, null));
			outputImage = myFilter15.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect17:
			GetOrizinalImage();
			/**
			 * Fills the red color in the Images 
			 */
			Filter myfilter16 = new Filter();
			myfilter16.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f,
					.0f));
			outputImage = myfilter16.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect18:
			GetOrizinalImage();
			/**
			 * Fills the green color in the Images 
			 */
			Filter myfilter17 = new Filter();
			myfilter17.addSubFilter(new ColorOverlaySubfilter(100, .0f, .6f,
					.0f));
			outputImage = myfilter17.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect19:
			GetOrizinalImage();
			/**
			 * Set a tone curve to the Image
			 */
			Filter myFilter19 = new Filter();
			// Same shape as effect16 but stronger: input 100 maps to 200.
			myFilter19
					.addSubFilter(new ToneCurveSubfilter(new Point[] {
							new Point(0, 0), new Point(100, 200),
							new Point(255, 255) }, null, null, null));
			outputImage = myFilter19.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		case R.id.effect20:
			GetOrizinalImage();
			/**
			 * Set a Saturation Effect to the Image
			 */
			Filter myFilter20 = new Filter();
			myFilter20.addSubFilter(new SaturationSubfilter(4.3f));
			outputImage = myFilter20.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;

		default:
			GetOrizinalImage();
			/**
			 * Set a Saturation Effect to the Image Default
			 */
			Filter myFilter21 = new Filter();
			myFilter21.addSubFilter(new SaturationSubfilter(2.3f));
			outputImage = myFilter21.processFilter(inputImage);
			bottom.setImageBitmap(outputImage);
			break;
		}

	}

	private class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			if (ChooseOption.storagePath1 != null) {
				deleteRecursive(ChooseOption.storagePath1);
			}
			return null;
		}
	}

	/**
	 * Children are deleted first, because a directory can only be deleted once it is empty. The
	 * result of each delete is not checked.
	 */
	public void deleteRecursive(File fileOrDirectory) {

		if (fileOrDirectory.isDirectory())

			for (File child : fileOrDirectory.listFiles())

				deleteRecursive(child);
		fileOrDirectory.delete();
	}

	/**
	 * Captures the root layout as shown, with the current effect applied. The root is a square as
	 * wide as the screen, so on a 1080-pixel-wide display the result is 1080 x 1080.
	 */
	public Bitmap getScreenShotMethod() {
		View v1 = findViewById(R.id.rootRelative1);
		v1.setDrawingCacheEnabled(true);
		// This drawing cache copy only supplies the size; the pixels come from drawing the view
		// again below.
		Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
		v1.setDrawingCacheEnabled(false);

		/**
		 * Create a new bitmap with the width and height of the cached image
		 */
		Bitmap overlayBmp = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlayBmp);
		/**
		 * draw the root layout onto the new bitmap
		 */
		v1.draw(canvas);
		/**
		 * return the drawn image in the form of a bitmap
		 */

		return overlayBmp;
	}

	@Override
	public void onBackPressed() {
		/**
		 * when the backbutton is pressed show a dialog box to the user
		 */
		showdialogbox();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Runtime.getRuntime().gc();
	}

	public Uri saveBitmap(Bitmap bitmap) {
		if (null != bitmap && !bitmap.isRecycled()) {
			File output = new File(Environment.getExternalStorageDirectory()
					+ "/Focus Blur");
			output.mkdirs();

			String fileName = "Focus Blur";
			// The name gets a number from 0 to 999, e.g. "Focus Blur_42.png"; a number already
			// taken moves on to the next free one, so no earlier file is overwritten.
			int random = new Random().nextInt(1000);
			File file = new File(output, String.format("%s_%d.png", fileName,
					random));
			while (file.exists()) {
				file = new File(output, String.format("%s_%d.png", fileName, ++random));
			}

			FileOutputStream outStream = null;

			// If opening or writing the file fails, nothing is added to MediaStore and null is
			// returned.
			try {
				outStream = new FileOutputStream(file);
				boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.close();
				if (!written) {
					throw new IOException("PNG not written: " + file);
				}
			} catch (Throwable e) {

				e.printStackTrace();
				return null;
			}
			ContentValues values = new ContentValues(3);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			savedImageUri = Uri.fromFile(file.getAbsoluteFile());
			getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		}
		// With a null or recycled bitmap nothing is written and the Uri from the previous save is
		// returned unchanged, which may be null.
		return savedImageUri;
	}

	/**
	 * Save Image to the SDCARD
	 */
	public void saveImage(View type) {

		// Removes ".Temp.png" from the same "Focus Blur" folder before the new capture is saved.
		File fileTemp = new File(new File(
				Environment.getExternalStorageDirectory() + "/Focus Blur"),
				String.format("%s.png", ".Temp"));
		if (fileTemp.exists())
			fileTemp.delete();

		/**
		 * Get the current screen shoted image for saving
		 */

		bim = getScreenShotMethod();
		/**
		 * Save image
		 */
		if (saveBitmap(bim) == null) {
			Toast.makeText(this, "Unable to save the image", Toast.LENGTH_LONG).show();
			return;
		}
		/**
		 * Go to the Share_Activity class for sharing the images
		 */

		Intent shareIntent = new Intent(Effect.this, Share_Activity.class);
		// Relies on saveBitmap having set savedImageUri.
		shareIntent.putExtra("imageToShare-uri", savedImageUri.toString());
		startActivityForResult(shareIntent, 2);
		// This activity finishes after starting Share_Activity, so going back from there does not
		// return here.
		finish();
	}

	/**
	 * Create a dialogue box when the backbutton is clicked
	 */

	public void showdialogbox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Do you want to exit");
		builder.setMessage("You will loose the current Process.\nClick Yes to go back else click No");
		builder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				});
		// NO only dismisses the dialog and keeps the current edit.
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

}
