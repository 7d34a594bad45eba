// Stand-in for EasyImage (image picker): starts a chooser of gallery (ACTION_GET_CONTENT image/*) and
// camera (ACTION_IMAGE_CAPTURE) for a result, and copies what comes back into files in the cache dir.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class EasyImage {

    /** Request code of the chooser: this base plus the caller's type (0-255). */
    private static final int REQUEST_CODE = 0x3400;

    private static boolean allowMultiple;

    public enum ImageSource { GALLERY, CAMERA_IMAGE }

    public static final class Configuration {
        /** Lets the gallery return several images (EXTRA_ALLOW_MULTIPLE) until clearConfiguration. */
        public Configuration setAllowMultiplePickInGallery(boolean allow) {
            allowMultiple = allow;
            return this;
        }
    }

    private EasyImage() {
    }

    public static Configuration configuration(Context context) {
        return new Configuration();
    }

    public static void clearConfiguration(Context context) {
        allowMultiple = false;
    }

    public static void openChooserWithGallery(Fragment fragment, String chooserTitle, int type) {
        fragment.startActivityForResult(chooser(chooserTitle), REQUEST_CODE + (type & 0xFF));
    }

    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        activity.startActivityForResult(chooser(chooserTitle), REQUEST_CODE + (type & 0xFF));
    }

    private static Intent chooser(String title) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        return Intent.createChooser(gallery, title).putExtra(Intent.EXTRA_INITIAL_INTENTS,
                new Intent[] {new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
    }

    /**
     * Ignores request codes that are not the chooser's, and cancels. On RESULT_OK the picked
     * content (the clip data's URIs, else the data URI, else the camera's "data" Bitmap) is copied
     * into new files in the cache dir and handed to onImagesPicked; a result with none of them or a
     * read failure goes to onImagePickerError.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
            Activity activity, DefaultCallback callbacks) {
        if ((requestCode & ~0xFF) != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        int type = requestCode & 0xFF;
        ImageSource source = ImageSource.GALLERY;
        List<File> files = new ArrayList<>();
        try {
            ClipData clip = data == null ? null : data.getClipData();
            Object bitmap = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    files.add(copy(activity, clip.getItemAt(i).getUri()));
                }
            } else if (data != null && data.getData() != null) {
                files.add(copy(activity, data.getData()));
            } else if (bitmap instanceof Bitmap) {
                source = ImageSource.CAMERA_IMAGE;
                File file = newFile(activity);
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                files.add(file);
            } else {
                throw new IOException("No image came back");
            }
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, source, type);
            return;
        }
        callbacks.onImagesPicked(files, source, type);
    }

    private static File copy(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        File file = newFile(context);
        try (in; OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    private static File newFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return File.createTempFile("imagen", ".jpg", dir);
    }
}
