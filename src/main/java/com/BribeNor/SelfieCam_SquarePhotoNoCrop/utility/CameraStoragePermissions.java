/*
 * Lazily created singleton that checks the camera and external-storage-write permissions and, when
 * one is missing, starts the system request for it. A check returns true only when the permission
 * is already held. False means a request was started, and the answer arrives later through the
 * activity's permission callback with request code 102 for the camera or 101 for storage.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CameraStoragePermissions {

    private static CameraStoragePermissions instance;

    private CameraStoragePermissions(){}

    public static CameraStoragePermissions getInstance() {
        if (instance == null){
            instance = new CameraStoragePermissions();
        }
        return instance;
    }

    private boolean hasPermission(Context context,String permission){
        // Below API 23 permissions are granted at install time, so every check passes without a
        // request.
        if (Build.VERSION.SDK_INT < 23)
            return true;
        else {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
                return true;
            else
                return false;
        }
    }

    public boolean checkCameraPermission(Context context){

        if (!hasPermission(context, Manifest.permission.CAMERA)){
            // context must be an AppCompatActivity, since the request is started from it; any
            // other Context throws ClassCastException.
            ActivityCompat.requestPermissions((AppCompatActivity) context,
                    new String[]{Manifest.permission.CAMERA},
                    102);
            return false;
        }else
            return true;
    }

    public  boolean checkStoragePermission(Context context){
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            ActivityCompat.requestPermissions((AppCompatActivity) context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
            return false;
        }else
            return true;
    }
}
