/*
 * Launches the system image picker and a crop activity, each under its own request code. It turns
 * the results that the activity forwards from onActivityResult into listener callbacks. A caller
 * can chain the steps: selectImageFromGallery, then onImageSelectedFromGallery with a cache copy,
 * then requestCropImage on that URI, then onImageCropped with the crop file. The listener must be
 * set before any OK result arrives.
 */
package com.elrilin.mototaxi.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts the gallery and crop screens for an activity and turns their results, forwarded from
 * its onActivityResult, into ImageActionListener calls.
 */
public class ImageInputHelper {

    /**
     * The activity must route results with these codes here; results with any other code are
     * ignored.
     */
    public static final int REQUEST_GALLERY = 1101;
    public static final int REQUEST_CROP = 1102;

    public interface ImageActionListener {
        void onImageSelectedFromGallery(Uri uri, File imageFile);

        void onImageTakenFromCamera(Uri uri, File imageFile);

        void onImageCropped(Uri uri, File imageFile);
    }

    private final Activity activity;
    /**
     * The file name is fixed, so each crop overwrites the previous one.
     */
    private final File cropFile;
    private ImageActionListener listener;

    public ImageInputHelper(Activity activity) {
        this.activity = activity;
        // The crop app writes here, so it lives in storage that other apps can reach.
        this.cropFile = new File(activity.getExternalCacheDir(), "crop.png");
    }

    public void setImageActionListener(ImageActionListener listener) {
        this.listener = listener;
    }

    public void selectImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * The output-size and aspect extras are read by whichever app handles the crop action. With
     * return-data false, the result is written as PNG to cropFile instead of being returned in the
     * intent.
     */
    public void requestCropImage(Uri uri, int outputX, int outputY, int aspectX, int aspectY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // This flag lets the crop app read a content URI that it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick or crop produces no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            Uri uri = data.getData();
            // The listener gets the original URI plus a private copy, and the copy is null if
            // reading failed.
            listener.onImageSelectedFromGallery(uri, copyToCache(uri));
        } else if (requestCode == REQUEST_CROP) {
            // The crop result's intent data is ignored; the image is read from the file named in
            // EXTRA_OUTPUT.
            listener.onImageCropped(Uri.fromFile(cropFile), cropFile);
        }
    }

    /**
     * Copies the picked image into the cache; null when it cannot be read.
     */
    private File copyToCache(Uri uri) {
        // The name is fixed, so each pick replaces the last copy.
        File file = new File(activity.getCacheDir(), "gallery");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
