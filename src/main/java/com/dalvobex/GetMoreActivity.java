package com.dalvobex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.stelazoneapps.blurphotoeditorblurfocus.R;

/**
 * The screen that Back on StartActivity leads to: leave the app, or go back to StartActivity.
 */
public class GetMoreActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_more);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_back_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // StartActivity finished itself on the way here, so finishing leaves the app.
        if (v.getId() == R.id.btn_back_start) {
            startActivity(new Intent(this, StartActivity.class));
        }
        finish();
    }
}
