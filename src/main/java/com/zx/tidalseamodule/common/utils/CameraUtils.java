/*
 * Opens PictureSelector gallery and camera screens and a MaterialFilePicker file browser, casting
 * the given context to AppCompatActivity in each method, so any other context type throws
 * ClassCastException. Results arrive in that activity's onActivityResult: the single, multiple and
 * mixed pickers and the camera all use PictureConfig.CHOOSE_REQUEST, the video picker uses 166,
 * and openFile uses the code the caller passes. Every image picker and the camera ask for
 * compression at quality 40 with a minimum compress size of 400, and the gallery screens load
 * thumbnails through GlideEngine.
 */
package com.zx.tidalseamodule.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.nbsp.materialfilepicker.MaterialFilePicker;

import java.io.File;

public class CameraUtils {
    public File cameraSavePath;//拍照照片路径
    public Uri uri = null;
    /**
     * 相册选择
     *
     * @param context
     */
    public void toPicture(Context context) {
        // Image-only gallery limited to one selection.
        PictureSelector.create((AppCompatActivity) context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCompress(true)
                .compressQuality(40)
                .minimumCompressSize(400)
                .previewImage(true)
                .previewVideo(true).loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相册选择Rz
     *
     * @param context
     */
    public void toMultiplePictures(Context context) {
        // Same settings as toPicture but allows up to six images.
        PictureSelector.create((AppCompatActivity) context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(6)
                .isCompress(true)
                .compressQuality(40)
                .minimumCompressSize(400)
                .previewImage(true)
                .previewVideo(true).loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相册选择Rz
     *
     * @param context
     */
    public void toPictures(Context context) {
        // ofAll lists images and videos together; no maxSelectNum is set here, so the selection
        // cap is whatever PictureSelector uses by default.
        PictureSelector.create((AppCompatActivity) context)
                .openGallery(PictureMimeType.ofAll())
                .isCompress(true)
                .compressQuality(40)
                .minimumCompressSize(400)
                .previewImage(true)
                .previewVideo(true).loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 相机拍照
     *
     * @param context
     */
    public void toCamera(Context context) {
        // Shares CHOOSE_REQUEST with the gallery pickers, so the caller's onActivityResult cannot
        // tell a camera shot from a gallery pick by request code alone.
        PictureSelector.create((AppCompatActivity) context)
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .compressQuality(40)
                .minimumCompressSize(400).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 视频选择
     */
    public void toVideo() {
    }


    public void toVideos(Context context) {
        // Up to three videos, returned under request code 166 rather than CHOOSE_REQUEST so the
        // caller can separate them from image results; recordVideoSecond limits recording to 60
        // seconds.
        PictureSelector.create((AppCompatActivity) context)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(3)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCompress(true)
                .compressQuality(40)
                .recordVideoSecond(60)
                .minimumCompressSize(400)
                .previewImage(true)
                .isGif(true)
                .previewVideo(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(166);
    }


    //管理拍照
    private Uri createImageUri(Context context) {
        // Inserts an empty row into MediaStore and returns its content Uri, using external storage
        // when it is mounted and internal storage otherwise; ContentResolver.insert can return
        // null.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    public void openFile(Context context, int PICK_FILE_RESULT_CODE) {
        // The request code is handed to the picker, so the chosen file comes back to the
        // activity's onActivityResult under PICK_FILE_RESULT_CODE.
        new MaterialFilePicker()
                .withActivity((AppCompatActivity) context)
                .withRequestCode(PICK_FILE_RESULT_CODE)
                .withFilterDirectories(true) // Set directories filterable (false by default)
                .withHiddenFiles(true) // Show hidden files and folders
                .start();
    }

}
