/*
 * Builds a screen-wide square working copy of the incoming picture and keeps one processed version
 * of it in dv, handed over through dv.firstsetupdrawing. The effect buttons, invert and erase all
 * compute that version from squareImage; the effect buttons also give the shared Blur seek bar a
 * matching listener, so later drags recompute the same effect at a new strength. Blur1 drives
 * motion blur through motionblur tasks instead. Several AsyncTask subclasses either sleep behind a
 * progress dialog or post their bitmap work back to the main thread, and because execute queues
 * them one at a time they can delay each other. Saving writes the view's bitmap as a PNG,
 * registers the path with MediaStore and passes the file Uri on.
 */
package com.dalvobex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.commit451.nativestackblur.NativeStackBlur;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.stelazoneapps.blurphotoeditorblurfocus.R;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;

import net.alhazmy13.imagefilter.ImageFilter;

/**
 * Screen that loads the image passed in the "image_Uri" extra, scales it to a square as wide as
 * the screen, and lets the user paint one chosen effect over it through dv. Every effect is
 * computed from squareImage, so choosing a new one replaces the previous effect instead of
 * stacking on it. Done saves the result and opens Effect.
 */
public class ImageEffect extends Activity implements OnClickListener {
    /**
     * Static, so its value outlives this screen and can be read by any code through
     * ImageEffect.zoomMode. In this class only the zoom button sets it true; addListener, the
     * effect buttons, erase and invert set it false.
     */
    public static boolean zoomMode = true;
    /**
     * Written by AsyncTaskRunnerBlur with the radius-15 stack blur it draws.
     */
    static Bitmap b1;
    static Bitmap bit;
    /**
     * Set by saveBitmap to the folder the PNG is written into.
     */
    static File storagePath;

    static {
        // Runs once, when the class is first initialized; if the native library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the activity cannot be created.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Request code sent with the Intent that opens Effect after a save.
     */
    int RQS_IMAGE1 = 2;
    SeekBar BrushSeekBar;
    Boolean isblur = false;
    int wid;
    /**
     * Holds the decoded picture first, then its width-by-width scaled copy, which becomes dv's
     * canvas bitmap.
     */
    Bitmap b;
    /**
     * View that receives every processed bitmap through firstsetupdrawing and supplies the bitmap
     * that is saved.
     */
    DrawingView dv;
    HorizontalScrollView filterscroll;
    TextView t1, t2, t3, t4, t5, brusizetext, intensitytext;
    ImageButton back, otherBlur, Bsize, invert, EraseBlur, zoom, Done, img1,
            img2, img3, img4, img5, img6, img7, img8;
    RelativeLayout Root, brushlayout, intensitylayout;
    Uri selectedImage = null, uri;
    int Default = 40;
    int alphaValue;
    Context context;
    ImageView Top;
    Bitmap inputImage, bim;
    ShapeDrawable thumb;
    /**
     * Blur is shared by seven effects and onClick swaps its listener to the chosen one; Blur1 is
     * used only for motion blur.
     */
    SeekBar Blur, Blur1;
    boolean isAdShown = false;
    int smoothnessFactor = 2;
    /**
     * Latest Blur1 progress, written on the main thread by Blur1's listener and read later by the
     * runnable each motionblur task posts.
     */
    int seekvalue = 0;
    private InterstitialAd interstitial;
    /**
     * Replaced by a new GPUImage on every Gaussian or box redraw, so it holds only the last filter
     * used.
     */
    GPUImage imagegpu;
    /**
     * Built once in addListener and not reassigned in this class; the invert and erase tools also
     * start from it.
     */
    public Bitmap squareImage;
    int currentlevel;
    int pStatus;
    private int id;
    /**
     * Set by saveBitmap to the file Uri of the written PNG, or to null when writing fails;
     * saveImage checks it before opening Effect.
     */
    Uri savedImageUri;
    boolean isInvert;
    /**
     * Installed on Blur for the stack blur (grunge1). Each change re-blurs squareImage from scratch
     * with radius equal to the progress, so progress 2 gives radius 2.
     */
    SeekBar.OnSeekBarChangeListener stackBlurIntensity = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so Blur.setProgress calls from onClick redraw exactly as a
            // drag does.
            dv.firstsetupdrawing(NativeStackBlur.process(squareImage, seekBar.getProgress()));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Driven by Blur after grunge2. Each change pixelates squareImage with the bar's progress as
     * the filter value, so setProgress(2) in onClick gives value 2, while AsyncTaskRunnerMosaic
     * uses 10.
     */
    SeekBar.OnSeekBarChangeListener mosaicIntensity = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            dv.firstsetupdrawing(ImageFilter.applyFilter(squareImage, ImageFilter.Filter.PIXELATE, seekBar.getProgress()));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Driven by Blur after grunge5. Draws three layers over squareImage: a 48-resolution diamond
     * layer whose size is the progress, a second diamond layer offset 24 whose size is progress +
     * 20, and a fixed circle layer. At progress 2 the two diamond sizes are 2 and 22.
     */
    SeekBar.OnSeekBarChangeListener crystalIntensity = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            dv.firstsetupdrawing(Pixelate.fromBitmap(squareImage,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setSize(progress).build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setOffset(24).setSize(progress + 20).build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(8).setSize(6).build()
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Driven by Blur after grunge7. The progress becomes the offset of both 24-resolution circle
     * layers, and the second layer also has size 9. The grunge7 preview uses offset 10, and
     * setProgress(2) there redraws with offset 2 unless the bar already reads 2.
     */
    SeekBar.OnSeekBarChangeListener circleIntensity = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int alphaValue1 = seekBar.getProgress();
            dv.firstsetupdrawing(Pixelate.fromBitmap(squareImage,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(24).setOffset(alphaValue1).build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(24).setSize(9).setOffset(alphaValue1).build()
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Driven by Blur after grunge8. One progress value p sets the second layer's offset, the alpha
     * of the third and fourth layers and the fourth layer's size. grunge8 draws with p = 10 and
     * then sets the bar to 10, so its preview equals what this listener would draw at 10.
     */
    SeekBar.OnSeekBarChangeListener randomIntensity = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int alphaValue1 = seekBar.getProgress();
            dv.firstsetupdrawing(Pixelate.fromBitmap(squareImage,
                    new PixelateLayer.Builder(PixelateLayer.Shape.Square).setResolution(32).build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setOffset(alphaValue1).build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Square).setResolution(32).setOffset(0).setAlpha(alphaValue1).build(),
                    new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(16).setSize(alphaValue1).setOffset(0).setAlpha(alphaValue1).build()
            ));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Driven by Blur after grunge4; the progress is used directly as the Gaussian blur size, so
     * progress 5 gives size 5.
     */
    SeekBar.OnSeekBarChangeListener gaussianIntensity = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A new GPUImage is built and pointed at squareImage on every change, so blur sizes do
            // not accumulate across a drag; getBitmapWithFilterApplied returns the filtered bitmap
            // that dv draws.
            imagegpu = new GPUImage(context);
            imagegpu.setImage(squareImage);
            GPUImageGaussianBlurFilter gaussianBlur = new GPUImageGaussianBlurFilter();
            gaussianBlur.setBlurSize(progress);
            imagegpu.setFilter(gaussianBlur);
            dv.firstsetupdrawing(imagegpu.getBitmapWithFilterApplied());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Same as gaussianIntensity, but with a box blur, for grunge6.
     */
    SeekBar.OnSeekBarChangeListener boxIntensity = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            imagegpu = new GPUImage(context);
            imagegpu.setImage(squareImage);
            GPUImageBoxBlurFilter boxBlur = new GPUImageBoxBlurFilter();
            boxBlur.setBlurSize(progress);
            imagegpu.setFilter(boxBlur);
            dv.firstsetupdrawing(imagegpu.getBitmapWithFilterApplied());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Registered in onCreate for the local "AdLoadedNotification_share" action and unregistered in
     * onDestroy; on receipt it writes a line to standard output.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
    };

    /**
     * Order matters: setContentView must come before loadAd and bindview because both look views
     * up by id, and bindview must come before addListener, which uses the fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_effect);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Get notification for ad loaded.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("AdLoadedNotification_share"));

        // Only a request; the runtime may ignore it.
        System.gc();
        // Must be set before addListener runs, since the Gaussian and box code and showdialogbox
        // build on context.
        context = this;
        loadAd();

        bindview();
        addListener();

    }

    /**
     * Looks up every control in activity_image_effect, then hides the brush bar, the intensity
     * bar, their labels and the effect strip, so only the toolbar shows until addListener changes
     * visibility.
     */
    private void bindview() {
        img1 = findViewById(R.id.grunge1);
        img2 = findViewById(R.id.grunge2);
        img3 = findViewById(R.id.grunge3);
        img4 = findViewById(R.id.grunge4);
        img5 = findViewById(R.id.grunge5);
        img6 = findViewById(R.id.grunge6);
        img7 = findViewById(R.id.grunge7);
        img8 = findViewById(R.id.grunge8);
        t1 = findViewById(R.id.txt1);
        t2 = findViewById(R.id.txt2);
        t3 = findViewById(R.id.txt3);
        t4 = findViewById(R.id.txt4);
        t5 = findViewById(R.id.txt5);
        Bsize = findViewById(R.id.Brush);
        Blur = findViewById(R.id.blurbar);

        Root = findViewById(R.id.root);

        dv = findViewById(R.id.drawing);


        BrushSeekBar = findViewById(R.id.motionblur);

        Blur1 = findViewById(R.id.blurbar1);
        brushlayout = findViewById(R.id.brush_size);
        intensitylayout = findViewById(R.id.setintensity);

        Done = findViewById(R.id.done);
        zoom = findViewById(R.id.zoom);
        otherBlur = findViewById(R.id.Overlay);
        EraseBlur = findViewById(R.id.Effect);
        invert = findViewById(R.id.invert);
        Top = findViewById(R.id.top);
        filterscroll = findViewById(R.id.grunge_Scroll);
        brusizetext = findViewById(R.id.setbrush);
        intensitytext = findViewById(R.id.setIntensity);
        brusizetext.setVisibility(View.INVISIBLE);
        intensitytext.setVisibility(View.INVISIBLE);
        filterscroll.setVisibility(View.INVISIBLE);
        Blur.setVisibility(View.INVISIBLE);
        BrushSeekBar.setVisibility(View.INVISIBLE);

        BrushSeekBar.refreshDrawableState();

        Blur.refreshDrawableState();

    }

    /**
     * Requests a banner for the layout's AdView with a default AdRequest; the load completes
     * asynchronously and its outcome is not checked here.
     */
    private void loadAd() {
        AdView ad = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);
    }


    /**
     * Wires the toolbar buttons and seek bars, then loads the picture, squares it and shows a
     * radius-15 stack blur with the effect strip open. It needs bindview to have run; the effect
     * strip buttons are handled in onClick.
     */
    private void addListener() {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen width in pixels is used for both sides of the square, so a 1200×800 picture on a
        // 1080-pixel-wide screen becomes 1080×1080 and its aspect ratio is not kept.
        final int width = displayMetrics.widthPixels;

        findViewById(R.id.ivBtnBack).setOnClickListener(this);


        // Turns zoomMode on, highlights only zoom and its label, and hides every bar, label and
        // the effect strip.
        zoom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                zoom.setColorFilter(Color.parseColor("#6DE2D4"));
                otherBlur.setColorFilter(Color.WHITE);
                EraseBlur.setColorFilter(Color.WHITE);
                Bsize.setColorFilter(Color.WHITE);
                invert.setColorFilter(Color.WHITE);
                t1.setTextColor(Color.WHITE);
                t2.setTextColor(Color.WHITE);
                t3.setTextColor(Color.WHITE);
                t4.setTextColor(Color.WHITE);
                t5.setTextColor(Color.parseColor("#6DE2D4"));
                zoomMode = true;
                brusizetext.setVisibility(View.INVISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                intensitytext.setVisibility(View.INVISIBLE);
                Blur.setVisibility(View.INVISIBLE);
                BrushSeekBar.setVisibility(View.INVISIBLE);
                Blur1.setVisibility(View.INVISIBLE);
            }
        });
        // Toggles the brush bar and its label; each of the two views flips on its own current
        // visibility. Unlike the other tools it leaves zoomMode as it is.
        Bsize.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bsize.setColorFilter(Color.parseColor("#6DE2D4"));
                otherBlur.setColorFilter(Color.WHITE);
                EraseBlur.setColorFilter(Color.WHITE);
                zoom.setColorFilter(Color.WHITE);
                invert.setColorFilter(Color.WHITE);
                t1.setTextColor(Color.WHITE);
                t2.setTextColor(Color.WHITE);
                t5.setTextColor(Color.WHITE);
                t4.setTextColor(Color.WHITE);
                t3.setTextColor(Color.parseColor("#6DE2D4"));

                filterscroll.setVisibility(View.INVISIBLE);
                if (BrushSeekBar.getVisibility() == View.INVISIBLE) {
                    BrushSeekBar.setVisibility(View.VISIBLE);


                } else BrushSeekBar.setVisibility(View.INVISIBLE);
                if (brusizetext.getVisibility() == View.INVISIBLE) {
                    brusizetext.setVisibility(View.VISIBLE);


                } else brusizetext.setVisibility(View.INVISIBLE);


            }
        });
        // Runs once during setup, so zoomMode starts false on this screen.
        zoomMode = false;
        // Stroke size follows the brush bar's progress directly, so progress 25 sets size 25.
        BrushSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                dv.Setstrokesize(BrushSeekBar.getProgress());

            }
        });
        // Saving goes through AsyncTaskRunnerSave with a 5-second wait; because execute queues
        // tasks one at a time, it also waits behind any task still running, such as the motion
        // blur dialog.
        Done.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new AsyncTaskRunnerSave().execute(String.valueOf(5));

            }
        });
        EraseBlur.setOnClickListener(new OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Besides restoring the plain image, highlights grunge1, clears the other effect
                // highlights and hides every bar and the effect strip.
                EraseBlur.setColorFilter(Color.parseColor("#6DE2D4"));
                otherBlur.setColorFilter(Color.WHITE);
                zoom.setColorFilter(Color.WHITE);
                Bsize.setColorFilter(Color.WHITE);
                invert.setColorFilter(Color.WHITE);
                t1.setTextColor(Color.WHITE);
                t2.setTextColor(Color.WHITE);
                t3.setTextColor(Color.WHITE);
                t5.setTextColor(Color.WHITE);
                t4.setTextColor(Color.parseColor("#6DE2D4"));
                zoomMode = false;
                // Redrawing with the unmodified squareImage makes later strokes paint the original
                // image back.
                dv.firstsetupdrawing(squareImage);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setVisibility(View.INVISIBLE);
                BrushSeekBar.setVisibility(View.INVISIBLE);
                brusizetext.setVisibility(View.INVISIBLE);
                intensitytext.setVisibility(View.INVISIBLE);
                Blur1.setVisibility(View.INVISIBLE);
                img1.setBackgroundColor(Color.parseColor("#FF6F00"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);

            }
        });
        invert.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides every bar and the effect strip and sets isInvert; the effect button
                // highlights are left as they were.
                invert.setColorFilter(Color.parseColor("#6DE2D4"));
                otherBlur.setColorFilter(Color.WHITE);
                EraseBlur.setColorFilter(Color.WHITE);
                Bsize.setColorFilter(Color.WHITE);
                zoom.setColorFilter(Color.WHITE);
                t1.setTextColor(Color.WHITE);
                t5.setTextColor(Color.WHITE);
                t3.setTextColor(Color.WHITE);
                t4.setTextColor(Color.WHITE);
                t2.setTextColor(Color.parseColor("#6DE2D4"));
                zoomMode = false;
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setVisibility(View.INVISIBLE);
                BrushSeekBar.setVisibility(View.INVISIBLE);
                brusizetext.setVisibility(View.INVISIBLE);
                intensitytext.setVisibility(View.INVISIBLE);
                Blur1.setVisibility(View.INVISIBLE);
                Toast.makeText(ImageEffect.this, "Touch and Draw invert Image", Toast.LENGTH_LONG).show();
                // Strokes now paint the colour-inverted squareImage.
                dv.firstsetupdrawing(createInvertedBitmap(squareImage));
                isInvert = true;
            }
        });
        otherBlur.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens or closes the effect strip and hides the brush and intensity controls; of
                // the effect highlights it clears grunge1's.
                img1.setBackgroundColor(Color.TRANSPARENT);
                BrushSeekBar.setVisibility(View.INVISIBLE);
                brusizetext.setVisibility(View.INVISIBLE);
                otherBlur.setColorFilter(Color.parseColor("#6DE2D4"));
                zoom.setColorFilter(Color.WHITE);
                EraseBlur.setColorFilter(Color.WHITE);
                Bsize.setColorFilter(Color.WHITE);
                invert.setColorFilter(Color.WHITE);
                t5.setTextColor(Color.WHITE);
                t2.setTextColor(Color.WHITE);
                t3.setTextColor(Color.WHITE);
                t4.setTextColor(Color.WHITE);
                t1.setTextColor(Color.parseColor("#6DE2D4"));
                if (filterscroll.getVisibility() == View.INVISIBLE) {
                    filterscroll.setVisibility(View.VISIBLE);
                } else {
                    filterscroll.setVisibility(View.INVISIBLE);
                }
                intensitytext.setVisibility(View.INVISIBLE);
                Blur.setVisibility(View.INVISIBLE);
                Blur1.setVisibility(View.INVISIBLE);
            }
        });
        filterscroll.setVisibility(View.INVISIBLE);
        BrushSeekBar.setVisibility(View.INVISIBLE);
        // Picture Uri passed by the starting activity as a string under "image_Uri".
        selectedImage = Uri.parse(getIntent().getStringExtra("image_Uri"));
        if (selectedImage != null) {

            InputStream image_stream = null;
            try {
                image_stream = getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            b = BitmapFactory.decodeStream(image_stream);
            // The stream is closed only after decodeStream has read it; the null check covers the
            // case where opening it failed.
            if (image_stream != null) {
                try {
                    image_stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            int img_w = b.getWidth();
            // dv is resized to width×width to match the bitmap, and Root gets the same size,
            // centred in its parent.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dv.getLayoutParams();
            params.height = width;
            params.width = width;

            if (img_w != width) {
                System.out.println("width:::" + width);
            }
            System.out.print("b.width" + img_w);
            // With filter set to true the picture is smoothed with bilinear filtering while being
            // stretched to the square.
            b = Bitmap.createScaledBitmap(b, width, width, true);
            dv.setLayoutParams(params);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            Root.setLayoutParams(layoutParams);
            // Source and view dimensions passed here are equal, since b was just scaled to
            // width×width.
            dv.setCanvasBitmap(b, b.getWidth(), b.getHeight(), width, width);
            squareImage = Bitmap.createScaledBitmap(b, width, width, true);
            // Starting state is a radius-15 stack blur, the same radius AsyncTaskRunnerBlur uses
            // for grunge1, with grunge1 highlighted below.
            dv.firstsetupdrawing(NativeStackBlur.process(squareImage, 15));

            filterscroll.setVisibility(View.VISIBLE);

            // Every toolbar icon starts highlighted until one of them is tapped.
            otherBlur.setColorFilter(Color.parseColor("#6DE2D4"));
            zoom.setColorFilter(Color.parseColor("#6DE2D4"));
            invert.setColorFilter(Color.parseColor("#6DE2D4"));
            EraseBlur.setColorFilter(Color.parseColor("#6DE2D4"));
            Bsize.setColorFilter(Color.parseColor("#6DE2D4"));
            img1.setBackgroundColor(Color.parseColor("#FF6F00"));
            // Every change, including Blur1.setProgress(10) in onClick, stores the value and
            // queues a new motionblur task; the redraw happens when that task's turn comes, with
            // the seekvalue current at that moment.
            Blur1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    seekvalue = progress;
                    motionblur i = new motionblur();
                    i.execute();

                }
            });
        }


    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete cannot remove a
     * directory that still has entries.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        fileOrDirectory.delete();
    }


    /**
     * Handles clicks by view id. The back button opens the exit dialog; each grunge case
     * highlights its own button, draws a first version of its effect, installs that effect's Blur
     * listener and then sets Blur's progress. The listener has to be installed before setProgress
     * so that a progress change redraws the new effect and not the previous one; setProgress calls
     * the listener only when the value actually changes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //On back press show dialog box.
            case R.id.ivBtnBack:
                showdialogbox();
                break;
            case R.id.grunge1:
                img1.setBackgroundColor(Color.parseColor("#FF6F00"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // AsyncTaskRunnerBlur's runnable is posted to the main thread and cannot run until
                // this handler returns, so it draws after any redraw that setProgress(2) triggers
                // below.
                AsyncTaskRunnerBlur task = new AsyncTaskRunnerBlur();
                task.execute();
                Toast.makeText(this, "Set intensity to Blur", Toast.LENGTH_LONG).show();
                Blur.setOnSeekBarChangeListener(stackBlurIntensity);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                zoomMode = false;
                break;

            case R.id.grunge2:
                img2.setBackgroundColor(Color.parseColor("#FF6F00"));
                img1.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // As with grunge1, the posted pixelate-10 redraw runs only after this handler
                // returns, after any redraw triggered by setProgress(2).
                AsyncTaskRunnerMosaic task1 = new AsyncTaskRunnerMosaic();
                task1.execute();
                Toast.makeText(this, "Set intensity to Mosiac", Toast.LENGTH_LONG).show();
                Blur.setOnSeekBarChangeListener(mosaicIntensity);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                zoomMode = false;
                break;
            case R.id.grunge3:
                img3.setBackgroundColor(Color.parseColor("#FF6F00"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // Draws motion blur strength 20 at once. AsyncTaskRunnerMotionDialog then shows a
                // dialog for 4 seconds. Blur1.setProgress(10) starts a motionblur task with 10 if the
                // bar was not already at 10.
                dv.firstsetupdrawing(ImageFilter.applyFilter(squareImage, ImageFilter.Filter.MOTION_BLUR, 20, 0, 0));
                AsyncTaskRunnerMotionDialog task3 = new AsyncTaskRunnerMotionDialog();
                task3.execute(String.valueOf(4));
                Toast.makeText(this, "Set intensity to Motion", Toast.LENGTH_LONG).show();
                Blur1.setVisibility(View.VISIBLE);
                Blur1.setProgress(10);

                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                zoomMode = false;
                break;
            case R.id.grunge4:
                img4.setBackgroundColor(Color.parseColor("#FF6F00"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // Preview is a Gaussian blur of size 20; setProgress(5) below replaces it at once
                // through gaussianIntensity unless the bar already reads 5.
                imagegpu = new GPUImage(context);
                imagegpu.setImage(squareImage);
                GPUImageGaussianBlurFilter gaussianBlur = new GPUImageGaussianBlurFilter();
                gaussianBlur.setBlurSize(20);
                imagegpu.setFilter(gaussianBlur);
                dv.firstsetupdrawing(imagegpu.getBitmapWithFilterApplied());
                Toast.makeText(this, "Set intensity to Gaussian", Toast.LENGTH_LONG).show();
                Blur.setOnSeekBarChangeListener(gaussianIntensity);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(5);
                zoomMode = false;


                break;
            case R.id.grunge5:
                img5.setBackgroundColor(Color.parseColor("#FF6F00"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // Preview layers follow crystalIntensity, except that the first size comes from
                // alphaValue and the second diamond layer gets no explicit size.
                dv.firstsetupdrawing(Pixelate.fromBitmap(squareImage,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setSize(alphaValue).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond).setResolution(48).setOffset(24).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(8).setSize(6).build()
                ));
                Toast.makeText(this, "Set intensity to Crystal", Toast.LENGTH_LONG).show();
                Blur.setOnSeekBarChangeListener(crystalIntensity);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                zoomMode = false;


                break;
            case R.id.grunge6:
                img6.setBackgroundColor(Color.parseColor("#FF6F00"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                // Box blur preview at size 12; boxIntensity redraws it with size 2 if
                // setProgress(2) changes the bar.
                imagegpu = new GPUImage(context);
                imagegpu.setImage(squareImage);
                GPUImageBoxBlurFilter boxBlur = new GPUImageBoxBlurFilter();
                boxBlur.setBlurSize(12);
                imagegpu.setFilter(boxBlur);
                dv.firstsetupdrawing(imagegpu.getBitmapWithFilterApplied());
                Toast.makeText(this, "Set intensity to Box", Toast.LENGTH_LONG).show();
                Blur.setOnSeekBarChangeListener(boxIntensity);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                zoomMode = false;

                break;
            case R.id.grunge7:
                img7.setBackgroundColor(Color.parseColor("#FF6F00"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                img8.setBackgroundColor(Color.TRANSPARENT);
                dv.firstsetupdrawing(Pixelate.fromBitmap(squareImage,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(24).setOffset(10).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(24).setSize(9).setOffset(10).build()
                ));
                Toast.makeText(this, "Set intensity to Circle", Toast.LENGTH_LONG).show();
                Blur.setOnSeekBarChangeListener(circleIntensity);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(2);
                zoomMode = false;

                break;
            case R.id.grunge8:
                img8.setBackgroundColor(Color.parseColor("#FF6F00"));
                img2.setBackgroundColor(Color.TRANSPARENT);
                img3.setBackgroundColor(Color.TRANSPARENT);
                img4.setBackgroundColor(Color.TRANSPARENT);
                img5.setBackgroundColor(Color.TRANSPARENT);
                img6.setBackgroundColor(Color.TRANSPARENT);
                img7.setBackgroundColor(Color.TRANSPARENT);
                img1.setBackgroundColor(Color.TRANSPARENT);
                // Preview uses 10 for every value that randomIntensity takes from the bar,
                // matching the setProgress(10) that follows.
                dv.firstsetupdrawing(Pixelate.fromBitmap(squareImage,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square).setResolution(32).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(32).setOffset(10).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square).setResolution(32).setOffset(0).setAlpha(10).build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle).setResolution(16).setSize(10).setOffset(0).setAlpha(10).build()
                ));
                Toast.makeText(this, "Set intensity to Random", Toast.LENGTH_LONG).show();
                Blur.setOnSeekBarChangeListener(randomIntensity);
                Blur.setVisibility(View.VISIBLE);
                intensitytext.setVisibility(View.VISIBLE);
                filterscroll.setVisibility(View.INVISIBLE);
                Blur.setProgress(10);
                zoomMode = false;
                break;

        }

    }

    /**
     * YES opens ChooseOption and finishes this activity, discarding the edit; NO only closes the
     * dialog, since AlertDialog buttons dismiss it on click. The builder uses context, so onCreate
     * must already have set it.
     */
    public void showdialogbox() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Do you want to exit");
        alertDialog.setMessage("You will loose the current Process.\nClick Yes to go back else click No");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(ImageEffect.this, ChooseOption.class));
                finish();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * super.onBackPressed is not called, so the back key never finishes the screen directly;
     * leaving goes through the dialog's YES.
     */
    @Override
    public void onBackPressed() {
        showdialogbox();
    }


    //Method to fetch the screenshot.
    public Bitmap getScreenShot() {
        // The drawing-cache copy only supplies the size: the cache is turned off right away, and
        // the returned bitmap is the view drawn fresh onto a blank ARGB_8888 canvas.
        View view = findViewById(R.id.drawing);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        // create bitmap screen capture
        Bitmap bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        view.draw(c);
        return bm;
    }


    //Method used to save the image in external storage and register it with the media store.
    public void saveBitmap(Bitmap sourceBitmap) {
        // Nothing is written for a null or recycled bitmap, and savedImageUri then keeps whatever
        // value it had.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            // Folder at the external storage root, created together with any missing parents; the
            // mkdirs result is not checked, so a failure shows up as an error when the stream
            // below is opened.
            storagePath = new File(Environment.getExternalStorageDirectory()
                    + "/Focus Blur");
            if (!storagePath.exists()) {
                storagePath.mkdirs();
            }

            // The name is fixed as ".Temp.png", so each save replaces the previous file.
            File imageFile = new File(storagePath,
                    String.format("%s.png", ".Temp"));
            // An existing file is deleted and created again empty; the FileOutputStream opened
            // below would truncate it as well.
            if (imageFile.exists()) {
                if (imageFile.delete()) {
                    try {
                        imageFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

            }
            try {
                FileOutputStream out = new FileOutputStream(imageFile);
                try {
                    // PNG is lossless, so the quality 100 has no effect; a false return becomes an
                    // IOException so that the catch below sets savedImageUri to null.
                    if (!sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("PNG not written: " + imageFile);
                    }
                } finally {
                    // The finally closes the stream on success and on failure, before MediaStore
                    // is touched.
                    out.close();
                }
                // Only a file that was written is registered with MediaStore and passed on.
                ContentValues values = new ContentValues(3);
                values.put(Images.Media.TITLE, "Focus Blur");
                values.put(Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.DATA,
                        imageFile.getAbsolutePath());
                savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
                ImageEffect.this.getContentResolver().insert(
                        Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                savedImageUri = null;
            }

        }

    }

    /**
     * Called on the main thread by AsyncTaskRunnerSave, which the Toast below needs. Takes its
     * bitmap from dv.changeScalefactorTranslate and opens Effect only when saveBitmap has set
     * savedImageUri, passing it as a string under "imageToShare-uri".
     */
    public void saveImage() {

        Bitmap bitmap = dv.changeScalefactorTranslate();

        // save bitmap to external storage
        saveBitmap(bitmap);
        if (savedImageUri == null) {
            Toast.makeText(this, "Unable to save the image", Toast.LENGTH_LONG).show();
            return;
        }

        Intent shareIntent = new Intent(ImageEffect.this, Effect.class);
        shareIntent.putExtra("imageToShare-uri", savedImageUri.toString());
        startActivityForResult(shareIntent, RQS_IMAGE1);
    }

    /**
     * Each row of the 4×5 ColorMatrix gives one output channel: R' = 255 - R, G' = 255 - G, B' =
     * 255 - B and A' = A. An opaque pixel (200, 50, 0) becomes (55, 205, 255). The result is a new
     * ARGB_8888 bitmap of src's size, and src is only read.
     */
    private Bitmap createInvertedBitmap(Bitmap src) {
        ColorFilter invertFilter = new ColorMatrixColorFilter(
                new ColorMatrix(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0,

                        0, -1, 0, 255, 0, 0, 0, 1, 0 }));

        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColorFilter(invertFilter);

        c.drawBitmap(src, 0, 0, paint);

        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, so the LocalBroadcastManager stops holding the
        // receiver once the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    /**
     * Shows a progress dialog on the main thread, sleeps params[0] seconds on a worker thread ("4"
     * gives 4000 ms), then dismisses it; it applies no filter itself. A non-numeric argument is
     * caught, so the sleep is skipped and the dialog closes at once. Because execute runs tasks
     * one at a time, a motionblur task started while it sleeps, such as the one from
     * Blur1.setProgress(10) in grunge3, runs only after the sleep ends.
     */
    private class AsyncTaskRunnerMotionDialog extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;


        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                int time = Integer.parseInt(params[0]) * 1000;
                Thread.sleep(time);
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ImageEffect.this,
                    "Motion Blur process",
                    "The Motion Blur Process takes time to apply ");
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * The worker thread only posts a runnable, so the radius-15 stack blur is computed on the main
     * thread; the result is also kept in the static b1.
     */
    private class AsyncTaskRunnerBlur extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            runOnUiThread(new Runnable() {
                public void run() {
                    b1 = NativeStackBlur.process(squareImage, 15);
                    dv.firstsetupdrawing(b1);
                }
            });
            return null;
        }
    }

    /**
     * Like AsyncTaskRunnerBlur, posts a pixelate of squareImage with value 10 to the main thread,
     * where the filter runs.
     */
    private class AsyncTaskRunnerMosaic extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            runOnUiThread(new Runnable() {
                public void run() {
                    dv.firstsetupdrawing(ImageFilter.applyFilter(squareImage, ImageFilter.Filter.PIXELATE, 10));
                }
            });
            return null;
        }
    }

    /**
     * Shows a wait dialog, sleeps params[0] seconds (Done passes "5", so 5000 ms), then posts
     * saveImage to the main thread. The post is queued before doInBackground returns, so saveImage
     * runs ahead of onPostExecute and the dialog stays up through the save.
     */
    private class AsyncTaskRunnerSave extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;


        @Override
        protected String doInBackground(String... params) {
            publishProgress("Sleeping..."); // Calls onProgressUpdate()
            try {
                int time = Integer.parseInt(params[0]) * 1000;
                Thread.sleep(time);
                resp = "Slept for " + params[0] + " seconds";
            } catch (InterruptedException e) {
                e.printStackTrace();
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            // An interrupted or failed sleep is caught above, and the save is still posted.
            runOnUiThread(new Runnable() {
                public void run() {
                    saveImage();
                }
            });
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ImageEffect.this,
                    "Please wait",
                    "Image is getting processed");
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

    }

    /**
     * Posts a motion blur of squareImage to the main thread, using the seekvalue current when the
     * runnable runs. AsyncTask.execute runs tasks one at a time, so the posts happen in the order
     * the tasks were started.
     */
    public class motionblur extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Runs on the thread that calls execute, here the main thread, before each motion blur
            // redraw is queued; the runtime may ignore the request.
            Runtime.getRuntime().gc();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The filter runs inside the posted runnable, on the main thread. seekvalue is read at
            // that point and not when the task was created, so after a quick drag from 10 to 13
            // the queued tasks may all draw strength 13.
            runOnUiThread(new Runnable() {
                public void run() {
                    dv.firstsetupdrawing(ImageFilter.applyFilter(squareImage, ImageFilter.Filter.MOTION_BLUR, seekvalue, 0, 0));
                }
            });
            return null;
        }
    }


}
