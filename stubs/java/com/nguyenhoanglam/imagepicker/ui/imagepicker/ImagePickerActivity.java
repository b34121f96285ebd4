// Stand-in for the nguyenhoanglam ImagePicker library, which no registry here serves: the picker
// screen. It has no view of its own: it opens the system's image chooser (ACTION_GET_CONTENT),
// copies the chosen images into the app's cache so they are plain files, and returns them to the
// caller as Image objects under "ImagePickerImages". Must be declared in the app's manifest.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.WindowManager;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
    private static final int RC_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_KEEP_SCREEN_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(ImagePicker.EXTRA_MULTIPLE, true));
            String title = getIntent().getStringExtra(ImagePicker.EXTRA_TITLE);
            startActivityForResult(Intent.createChooser(pick, title), RC_SYSTEM_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_SYSTEM_PICKER) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) uris.add(clipData.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int maxSize = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_SIZE, Integer.MAX_VALUE);
        // The library's own gallery stops the user at the max size and shows the limit message
        // then; here the system chooser lets any number through, so the extra images are dropped
        // afterwards and the message comes after the choice.
        if (uris.size() > maxSize) {
            String limitMessage = getIntent().getStringExtra(ImagePicker.EXTRA_LIMIT_MESSAGE);
            if (limitMessage != null) Toast.makeText(this, limitMessage, Toast.LENGTH_SHORT).show();
            uris = uris.subList(0, maxSize);
        }
        ArrayList<Image> images = new ArrayList<>();
        File dir = new File(getCacheDir(), "ImagePicker");
        dir.mkdirs();
        for (Uri uri : uris) {
            String name = displayName(uri);
            File file = new File(dir, System.currentTimeMillis() + "_" + images.size() + "_" + name);
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) continue;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            // The id is the image's position in the returned list, whereas the library takes it
            // from the media store entry of the picked image.
            images.add(new Image(images.size(), name, file.getAbsolutePath()));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, images));
        finish();
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return new File(cursor.getString(0)).getName();
        } catch (RuntimeException ignored) {
        }
        String last = uri.getLastPathSegment();
        return last != null ? new File(last).getName() : "image";
    }
}
