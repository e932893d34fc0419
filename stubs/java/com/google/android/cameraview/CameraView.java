// Stand-in for the camera device behind com.google.android.cameraview (no camera here).
// takePicture() hands over the JPEG bytes of the scene image named by the system property
// "cameraview.scene" (a file path), so that runs can photograph different things.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * This stub only shows a black background and has no live camera preview, unlike the library's
 * CameraView, which displays the camera's preview.
 */
public class CameraView extends FrameLayout {
    public static final String SCENE_PROPERTY = "cameraview.scene";
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        opened = true;
        for (Callback callback : callbacks) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (opened) {
            opened = false;
            for (Callback callback : callbacks) {
                callback.onCameraClosed(this);
            }
        }
    }

    public void takePicture() {
        String scene = System.getProperty(SCENE_PROPERTY);
        if (!opened || scene == null) {
            Log.e("CameraView", "no camera open or no scene set in " + SCENE_PROPERTY);
            return;
        }
        try {
            byte[] jpeg = Files.readAllBytes(Paths.get(scene));
            post(() -> {
                for (Callback callback : callbacks) {
                    callback.onPictureTaken(this, jpeg);
                }
            });
        } catch (IOException e) {
            Log.e("CameraView", "scene not readable: " + scene);
        }
    }
}
