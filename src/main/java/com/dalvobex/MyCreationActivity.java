/*
 * Lists the PNG files in the "Focus Blur" folder under external storage whose names do not start
 * with a dot, as a grid of square thumbnails a third of the screen width on a side. Tapping one
 * opens Share_Activity with that file's Uri, as a string, in the "imageToShare-uri" extra. The
 * folder is read once, while onCreate runs, so pictures saved later show only when the screen is
 * created again. The same adapter is what the grid draws and where onItemClick looks up the tapped
 * file, so a cell's position always names the file that cell shows.
 */
package com.dalvobex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.stelazoneapps.blurphotoeditorblurfocus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures that Effect saved in the "Focus Blur" folder. Tapping one opens
 * Share_Activity with its Uri.
 */
public class MyCreationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    GridView grid;
    ArrayAdapter<File> creations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // bindview must run before the next line, since it is what assigns grid.
        bindview();
        grid.setOnItemClickListener(this);
    }

    private void bindview() {
        // Integer division: on a 1080-pixel-wide screen each cell is 360 by 360, and any remainder
        // pixels are dropped.
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        // The resource id 0 is never inflated, because getView below builds or reuses its own
        // ImageView instead of calling the superclass.
        creations = new ArrayAdapter<File>(this, 0, listCreations()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast holds because this adapter's getView only ever returns ImageViews.
                ImageView picture = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                picture.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picture.setImageURI(Uri.fromFile(getItem(position)));
                return picture;
            }
        };
        grid = findViewById(R.id.creation_grid);
        grid.setAdapter(creations);
    }

    /**
     * The PNGs in the folder; the hidden ".Temp.png" that ImageEffect leaves there is not a
     * creation. No folder yet gives an empty list.
     */
    private List<File> listCreations() {
        List<File> found = new ArrayList<File>();
        // listFiles gives null when the folder does not exist yet, which the check below turns
        // into an empty list.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/Focus Blur").listFiles();
        if (files != null) {
            for (File file : files) {
                // "Focus Blur_2.png" is kept; ".Temp.png" ends in .png but starts with a dot, so
                // it is dropped; a ".jpg" is dropped too.
                if (file.getName().endsWith(".png") && !file.getName().startsWith(".")) {
                    found.add(file);
                }
            }
        }
        // The order is whatever listFiles gives; nothing here sorts by name or date.
        return found;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent share = new Intent(this, Share_Activity.class);
        share.putExtra("imageToShare-uri", Uri.fromFile(creations.getItem(position)).toString());
        startActivity(share);
    }
}
