// Stand-in for the EasyImage (easyphotopicker) library, which no registry here serves: takes a
// photo with the system camera (ACTION_IMAGE_CAPTURE) into a file in the app's cache and hands
// that file to the callback given to handleActivityResult. The camera writes through a
// FileProvider with the authority <package>.easyphotopicker.fileprovider, which the app's
// manifest declares (paths: res/xml/easyimage_filepaths.xml).
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EasyImage {
    /** Request code of the camera intent; only the lower 16 bits, as fragments require. */
    private static final int TAKE_PICTURE = 0x236c;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_PHOTO_PATH = "last_photo";
    private static final String KEY_TYPE = "type";

    /**
     * Only the camera source exists here. The library's enum also has GALLERY and DOCUMENTS, for
     * its gallery, document and chooser pickers, which this stub doesn't offer.
     */
    public enum ImageSource {
        CAMERA_IMAGE
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /** Opens the camera; the photo comes back through handleActivityResult with this type. */
    public static void openCameraForImage(Fragment fragment, int type) {
        Context context = fragment.requireContext();
        try {
            File dir = new File(context.getCacheDir(), "EasyImage");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            File photo = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", photo);
            prefs(context).edit()
                    .putString(KEY_PHOTO_PATH, photo.getAbsolutePath())
                    .putInt(KEY_TYPE, type)
                    .apply();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivityForResult(intent, TAKE_PICTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the photo taken after openCameraForImage to the callbacks; results with any other
     * request code are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != TAKE_PICTURE || activity == null) return;
        SharedPreferences prefs = prefs(activity);
        String path = prefs.getString(KEY_PHOTO_PATH, null);
        int type = prefs.getInt(KEY_TYPE, 0);
        prefs.edit().remove(KEY_PHOTO_PATH).remove(KEY_TYPE).apply();
        File photo = path == null ? null : new File(path);
        if (resultCode == Activity.RESULT_OK) {
            if (photo != null && photo.length() > 0) {
                callbacks.onImagesPicked(new ArrayList<>(Collections.singletonList(photo)), ImageSource.CAMERA_IMAGE, type);
            } else {
                callbacks.onImagePickerError(new IOException("The camera left no photo"), ImageSource.CAMERA_IMAGE, type);
            }
        } else {
            if (photo != null) photo.delete();
            callbacks.onCanceled(ImageSource.CAMERA_IMAGE, type);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
