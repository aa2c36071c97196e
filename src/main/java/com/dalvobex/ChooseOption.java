package com.dalvobex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.stelazoneapps.blurphotoeditorblurfocus.R;

import java.io.File;

/**
 * Lets the user choose the photo to edit, from the gallery or the camera, and opens ImageEffect
 * with its Uri in the "image_Uri" extra.
 */
public class ChooseOption extends AppCompatActivity implements View.OnClickListener {
    /**
     * Temporary folder that a camera photo goes into. Effect deletes it after a save; a gallery
     * pick leaves it as it was.
     */
    public static File storagePath1;

    static final int PICK_GALLERY = 1;
    static final int TAKE_PHOTO = 2;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_option);
        addListener();
    }

    private void addListener() {
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_GALLERY);
                break;
            case R.id.camera:
                storagePath1 = new File(Environment.getExternalStorageDirectory() + "/.Focus Blur Camera");
                storagePath1.mkdirs();
                photoFile = new File(storagePath1, System.currentTimeMillis() + ".jpg");
                // The camera is handed a file Uri, as Share_Activity.Facebook relaxes the VM policy.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(camera, TAKE_PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or photo opens nothing and stays on this screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri picked = requestCode == TAKE_PHOTO ? Uri.fromFile(photoFile) : data.getData();
        Intent edit = new Intent(this, ImageEffect.class);
        edit.putExtra("image_Uri", picked.toString());
        startActivity(edit);
    }
}
