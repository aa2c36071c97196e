/*
 * Shows the image whose URI string arrives in the imageToShare-uri intent extra, and offers ways
 * to pass it on: a system share chooser, share intents aimed at two specific apps, setting it as
 * the wallpaper, or opening the saved-images list. onCreate runs loadAd, then bindview, then
 * addListener. bindview opens an InputStream on the image, and addListener decodes that stream to
 * a Bitmap and closes it, so those two calls must stay in that order. Every share method reads the
 * URI string from the launching intent again rather than from a field. The shared int id tells the
 * interstitial's close callback which screen to open once the ad is dismissed.
 */
package com.dalvobex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.stelazoneapps.blurphotoeditorblurfocus.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The annotation only silences lint for the API 23 permission calls below. The SDK_INT >= M
 * checks are what keep those calls off older devices.
 */
@TargetApi(Build.VERSION_CODES.M)
public class Share_Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView wallpaperView;
    /**
     * These buttons get click listeners only when the image stream opened in bindview, so
     * otherwise tapping them does nothing.
     */
    ImageButton set_walpaperBtn, fb_btn, insta_btn, multipleSharing_btn;
    /**
     * Opened once in bindview, then decoded once and closed in addListener. It stays
     * null if the URI cannot be opened.
     */
    InputStream inputStream = null;
    TextView shareText;

    /**
     * Request code for the read-permission dialog; onRequestPermissionsResult has no case for it.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;


    /**
     * Request code for the write-permission dialog, the only code onRequestPermissionsResult
     * switches on.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    private InterstitialAd interstitial;
    /**
     * Id of the view whose click showed the interstitial; onAdClosed reads it to pick the next
     * screen, so it must be set before show().
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        System.gc();
        loadAd();
        // bindview must come before addListener, which reads inputStream and the button fields
        // that bindview fills.
        bindview();
        addListener();
    }

    private void bindview() {
        shareText=findViewById(R.id.share_title);
        fb_btn = findViewById(R.id.facebook);
        insta_btn = findViewById(R.id.instagram_1);
        set_walpaperBtn = findViewById(R.id.wallpaper);
        multipleSharing_btn = findViewById(R.id.multiple);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        wallpaperView = this.findViewById(R.id.shareimageview);
        // The launching intent must carry this extra, since the raw string goes straight to
        // Uri.parse; the same key is read again by each share method below.
        Uri imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));

        wallpaperView.setImageURI(imageUri);

        // If the URI can't be opened the exception is only logged and inputStream stays null,
        // which makes addListener skip the share and wallpaper buttons.
        try {
            inputStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void addListener() {
        // These two listeners are set whether or not the image opened.
        findViewById(R.id.mylist).setOnClickListener(this);

        findViewById(R.id.ivGetMore).setOnClickListener(this);

        if (inputStream != null) {
            // The full image is decoded once here and captured by the wallpaper listener;
            // BitmapFactory returns null when the data can't be decoded.
            final Bitmap imageBitmap = BitmapFactory.decodeStream(inputStream);
            try {
                // Once closed, the stream can't be read again, so later shares pass the URI rather
                // than bytes.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            fb_btn.setOnClickListener(this);
            insta_btn.setOnClickListener(this);

            // Sets the bitmap decoded above as the system wallpaper and reports the outcome, or an
            // IOException, in a toast.
            set_walpaperBtn.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onClick(View v) {
                    try {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        wallpaperManager.setBitmap(imageBitmap);
                        Toast.makeText(getApplicationContext(), "Image set into WallPaper", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unable to set WallPaper", Toast.LENGTH_LONG).show();
                    }
                }
            });

            multipleSharing_btn.setOnClickListener(this);
        }
        // Both checks run on every creation and their boolean results are ignored; on API 23 and
        // up, each one whose permission is missing calls requestPermissions, write first, then
        // read.
        checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
        checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

    }

    /**
     * Loads the banner once and the first interstitial; the listener loads a fresh interstitial
     * after every close so the next click can show one.
     */
    private void loadAd() {
        AdView ad = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);

        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Only the saved-list id leads anywhere after the ad; any other value just closes
                // it.
                switch (id) {
                    case R.id.mylist:
                        loadMyCreationActivity();
                        break;

                    default:
                        break;
                }
                // An interstitial can be shown only once, so a new one is requested each time one
                // closes.
                requestNewInterstial();
            }
        });

    }

    private void requestNewInterstial() {

        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivGetMore:
                loadGetMore();
                break;

            case R.id.facebook:
                Facebook(v);
                break;
            case R.id.instagram_1:
                Instagram(v);
                break;
            case R.id.multiple:
                ShareImage(v);
                break;

            case R.id.mylist:
                id = R.id.mylist;
                // When no ad is loaded yet, the list opens at once, so the user reaches it either
                // way.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadMyCreationActivity();
                }
                break;
            default:
                break;
        }

    }

    private void loadMyCreationActivity() {
        startActivity(new Intent(this, MyCreationActivity.class));
        // finish() takes this screen off the back stack, so going back from the list does not
        // return here.
        finish();
    }


    private void loadGetMore() {

        Intent intentG = new Intent(Intent.ACTION_VIEW);
        // Searches the store for the publisher name in Utils.DEV_ACC_NAME; without a store app the
        // exception is caught and a toast shown.
        intentG.setData(Uri.parse("market://search?q=pub:" + Utils.DEV_ACC_NAME));
        try {
            startActivity(intentG);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the image URI plus a store link for this package to whichever app the user picks from
     * the chooser.
     */
    public void ShareImage(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri imageuri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, imageuri);
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Try it Now : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_SUBJECT, "Created by BlurImage ");
        // setFlags replaces any earlier flags and addFlags then adds write, so the receiver gets
        // both read and write grants on the URI.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.app_name)));
    }

    public void Instagram(View view) {
        PackageManager packManager = getPackageManager();
        // A non-null launch intent is taken as proof that the package is installed; otherwise its
        // store page is opened.
        if (packManager.getLaunchIntentForPackage("com.instagram.android") != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri imageuri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
            shareIntent.setType("image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            startActivity(shareIntent);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse("market://details?id=com.instagram.android"));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Returns true when write access is already granted, or when the device is below API 23 where
     * access is granted at install; returns false after asking, because the answer arrives later
     * in onRequestPermissionsResult.
     */
    private boolean checkPermissionWriteExtStorage(int requestCode) {
        boolean returnValue = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // No explanation needed, we can request the permission.
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, requestCode);
            } else {
                returnValue = true;
            }
        } else {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Same pattern as the write check, for read access.
     */
    private boolean checkPermissionReadExtStorage(int requestCode) {
        boolean returnValue = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // No explanation needed, we can request the permission.
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions, requestCode);
            } else {
                returnValue = true;
            }
        } else {
            returnValue = true;
        }
        return returnValue;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                // grantResults can be empty when the request is cancelled, so its length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Environment.getExternalStorageDirectory().canWrite()) {
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one ACTION_SEND intent with text, subject and the image URI, then starts each
     * activity found for it whose class name contains facebook.
     */
    @SuppressLint("NewApi")
    public void Facebook(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Try it Now : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // This second setType replaces text/plain, so activities are matched on image/png.
        shareIntent.setType("image/png");

        // The VM policy is installed from a builder with no checks enabled, replacing whatever
        // policy was active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        final PackageManager packManager = getApplicationContext().getPackageManager();

        Uri uri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Flags of 0 return every matching activity, not only those in the default category.
        List<ResolveInfo> resInfos = packManager.queryIntentActivities(shareIntent, 0);

        // Iterate through the ResolveInfo list and extract the specific activities that the user wants
        for (ResolveInfo ri : resInfos) {
            // The match is case-sensitive on the activity class name. If several activities match,
            // each is started in turn with the same intent, and if none match, nothing happens.
            if (ri.activityInfo.name.contains("facebook")) {
                ActivityInfo activity = ri.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // setComponent pins the intent to this one activity, and NEW_TASK starts it in its
                // own task.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shareIntent.setComponent(name);

                startActivity(shareIntent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling has already finished this activity; the saved list is then
        // started and finish is called again.
        loadMyCreationActivity();
    }
}
