/*
 * Static bitmap and file helpers. They decode images at reduced size from a content Uri or a file
 * path, save bitmaps as JPEG, copy a bundled asset over the app's database file, and check for a
 * camera. The decoders work in two passes: a bounds-only decode reads the dimensions, then a real
 * decode runs with a power-of-two inSampleSize. copyDatabase and hasCamera go through
 * BazartcheApp.appContext, and no method uses instance state of the activity class it extends.
 */
package ir.valritec.app.bazartche.libraries;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import ir.valritec.app.bazartche.ActivityEnhanced;
import ir.valritec.app.bazartche.BazartcheApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HelperFile extends ActivityEnhanced {

    /**
     * Doubles the sample size while both halved dimensions, divided by the current size, still
     * exceed the request. For 4000x3000 with 500x500 it goes 1, then 2, then 4 and stops, because
     * 2000/4 = 500 is not greater than 500. The result, 1000x750, never drops below the request,
     * and the size stays 1 when the image is already small enough.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;// original height
        int width = options.outWidth;// original width
        int sampleSize = 1;

        if (height > reqHeight || width > reqWidth) {//If the original size is larger than the required size
            while ((height / 2) / sampleSize > reqHeight &&
                    (width / 2) / sampleSize > reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri imageUri, int maxSize) {
        int inSampleSize = 1;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            int width = options.outWidth;
            int height = options.outHeight;

            // Halves while both halves stay at or above maxSize. For 4000x3000 with maxSize 1000,
            // one step gives 2000x1500 with inSampleSize 2; the next half height, 750, is too
            // small, so the loop stops there.
            while (true) {
                if ((width / 2) >= maxSize && (height / 2) >= maxSize) {
                    width /= 2;
                    height /= 2;
                    inSampleSize *= 2;
                } else {
                    break;
                }
            }

            // decode with inSampleSize
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The stream is reopened because the bounds pass consumed the first one. The fresh
            // Options leaves inJustDecodeBounds false, so this pass returns pixels. An IOException
            // in either pass leaves the result null.
            try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void setSampledImage(ImageView imageView, String path, boolean needToHalf, int reqWidth, int reqHeight) {
        Bitmap bmp = null;
        // Only the needToHalf path limits memory with calculateInSampleSize; otherwise the file
        // decodes at full size. A failed decode yields null, which is passed to the view as is.
        if (needToHalf) {
            // First decode with inJustDecodeBounds=true to check dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeFile(path, options);
        } else {
            bmp = BitmapFactory.decodeFile(path);
        }

        imageView.setImageBitmap(bmp);
    }

    /**
     * Deletes any existing file and writes the bitmap as JPEG at quality 100. Flush and close sit
     * in separate try blocks so that a failed flush still lets the stream close.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        if (file.exists())
            file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites the database file with the bundled asset of the same name, but only when that
     * file already exists; if it is absent, the method copies nothing and returns false. The
     * result is true only when the copy loop finishes without an exception.
     */
    public static boolean copyDatabase() {
        String path = BazartcheApp.appContext.getDatabasePath("bazartche_api").getPath();
        File dbFile = new File(path);
        AssetManager assetManager = BazartcheApp.appContext.getAssets();
        boolean copied = false;

        if (dbFile.exists()) {
            OutputStream myOutput = null;

            InputStream myInput = null;
            try {
                myOutput = new FileOutputStream(path);

                myInput = assetManager.open("bazartche_api");

                byte[] buffer = new byte[1024];
                int length;

                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                Log.i("Log Tag", "************ Successfully Copy db ************");
                copied = true;

            } catch (Exception ignored) {
                Log.i("Log Tag", "************ Error in Copy db ************");
            } finally {
                try {
                    if (myOutput != null) {
                        myOutput.flush();
                        myOutput.close();
                    }

                    if (myInput != null) {
                        myInput.close();
                    }

                } catch (Exception ignored) {
                }
            }
        }
        return copied;
    }

    public static boolean hasCamera() {
        return BazartcheApp.appContext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }
}
