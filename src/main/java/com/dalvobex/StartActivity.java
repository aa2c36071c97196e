/*
 * Runs the start screen, whose buttons open the editor flow, the saved list, this app's store
 * page, a text share of its store link, the privacy policy, and the publisher's store search. The
 * editor and list buttons and the back key first record in id which action to take, then show the
 * interstitial if one is loaded. The ad's close callback carries out that action and loads the
 * next ad, and when no ad is ready the action runs at once. onCreate must call bindview before
 * addListener, since the listeners go on the fields that bindview fills.
 */
package com.dalvobex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.stelazoneapps.blurphotoeditorblurfocus.R;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    ImageButton start;
    private ImageButton myList;
    private InterstitialAd interstitial;
    Animation am1;
    Context context;
    /**
     * Action to take once the interstitial closes: a button id, or 1001 as set by onBackPressed.
     */
    private int id;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getSupportActionBar().hide();
        Permission_Class.checkPermission(this);
        // Below API 16 the fullscreen flag is set with setFlags; the next line adds it on every
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadAd();
        bindview();
        addListener();
    }

    private void bindview() {
        start = findViewById(R.id.button_id);
        myList = findViewById(R.id.btn_mylist);
    }

    private void addListener() {
        start.setOnClickListener(this);
        myList.setOnClickListener(this);

        findViewById(R.id.ivLikebtn).setOnClickListener(this);
        findViewById(R.id.ivPrivacy).setOnClickListener(this);
        findViewById(R.id.ivRateusbtn).setOnClickListener(this);
        findViewById(R.id.ivshareAppbtn).setOnClickListener(this);
        findViewById(R.id.ivMorebtn).setOnClickListener(this);
    }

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
                switch (id) {
                    // 1001 comes only from onBackPressed; closing the ad then opens
                    // GetMoreActivity and finishes this screen.
                    case 1001:
                        getMoreActivityLoding();
                        break;

                    case R.id.button_id:
                        loadChooseOption();
                        break;

                    case R.id.btn_mylist:
                        loadMyCreationActivity();
                        break;
                    default:
                        break;
                }
                // Each close requests a new interstitial so the next button press can show one.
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

            case R.id.button_id:
                // id is stored before show() because onAdClosed acts on it.
                id = R.id.button_id;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadChooseOption();
                }
                break;


            case R.id.btn_mylist:
                id = R.id.btn_mylist;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadMyCreationActivity();
                }
                break;

            // Like and rate-us share one handler, which opens this app's own store page.
            case R.id.ivLikebtn:
            case R.id.ivRateusbtn:
                loadRateUs();
                break;
            case R.id.ivPrivacy:
                loadPrivacy();
                break;
            case R.id.ivshareAppbtn:
                loadeShare();
                break;
            case R.id.ivMorebtn:
                loadGetMore();
                break;
            default:
                break;
        }
    }

    private void loadRateUs() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    private void loadMyCreationActivity() {
        // There is no finish() here, so this screen stays on the back stack under the list.
        startActivity(new Intent(this, MyCreationActivity.class));

    }

    private void loadChooseOption() {
        startActivity(new Intent(this, ChooseOption.class));

    }

    private void loadGetMore() {

        Intent intentG = new Intent(Intent.ACTION_VIEW);
        intentG.setData(Uri.parse("market://search?q=pub:" + Utils.DEV_ACC_NAME));
        try {
            startActivity(intentG);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    private void loadeShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Shares text only: the app name and a store link built from this package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Try it Now : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    private void loadPrivacy() {
        Intent intentR = new Intent(Intent.ACTION_VIEW);
        // Opens the policy URL from Utils in whatever app handles ACTION_VIEW for it.
        intentR.setData(Uri.parse(Utils.Privacy_policy));
        startActivity(intentR);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly: it stores 1001 so that, after any interstitial,
        // getMoreActivityLoding opens GetMoreActivity and finishes this one.
        id = 1001;
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            getMoreActivityLoding();
        }
    }

    private void getMoreActivityLoding() {

        Intent intent = new Intent(getApplicationContext(), GetMoreActivity.class);
        startActivity(intent);
        // Finishing after the start means back from GetMoreActivity does not return here.
        finish();
    }

}
