/*
 * Shrinks an image file. compressBitmap decodes the file under a pixel budget, rotates it upright
 * from its EXIF orientation, fits its longer side to 1280 and writes a JPEG next to the original.
 * Decoding makes two passes over an InputStreamLoader: a bounds-only pass picks a power-of-two
 * sample factor, then a full decode doubles that factor and retries on OutOfMemoryError. After the
 * existence check, failures fall back to returning the original file.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.kwai.opensdk.allin.internal.log.Flog;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {
    private static final String TAG = "ImageUtil";
    /**
     * Returns null only when the file does not exist. A decode failure, an exception, or a JPEG
     * larger than the input all return the original file; otherwise the new JPEG is returned.
     * quality goes straight to Bitmap.compress.
     */
    public static File compressBitmap(File file,int quality) {
        if (!file.exists()) //文件不存在
            return null;

        FileOutputStream fileOutputStream =  null;
        Bitmap image = null;

        try {
            try {
                // 1638400 caps the decoded pixel count through the sample size. An
                // OutOfMemoryError here is logged and leaves image null, so the original file is
                // returned.
                image = decodeFileAndCorrectOrientation(file.getAbsolutePath(), 1638400);
                if (image != null) {
                    image = compressBitmapByMaxBound(image, 1280);
                }
            } catch (OutOfMemoryError error) {
                Flog.e(TAG, error.getMessage());
            }
            if (image == null) {
                if (image != null) {
                    image.recycle();
                }
                return file;
            }
            // Builds the output name by replacing the extension, e.g. /a/b.png becomes
            // /a/btemp.jpg. A path with no dot makes substring throw, and the outer catch then
            // returns the original file.
            String path = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("."));
            File tempFile = new File(path + "temp" + ".jpg");

            fileOutputStream = new FileOutputStream(tempFile);
            image.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);

            if(tempFile.length() > file.length()){// 压缩完文件变大
                return file;
            }
            return tempFile;

        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception ex) {
                Flog.e(TAG, ex.getMessage());
            }
            if (image != null) {
                image.recycle();
            }
        }
        return file;
    }

    /**
     * 将文件解码, 并且修正图片方向.
     */
    public static Bitmap decodeFileAndCorrectOrientation(String pathName, int maxPixels) {
        // maxPixels flows into the sample size. A null decode, or an OutOfMemoryError during
        // decode or rotation, yields null.
        try {
            Bitmap captureBitmap = getBitmap(pathName, maxPixels);
            if (captureBitmap == null) {
                return null;
            }
            double degrees = 0.0F;
            try {
                int orientation = new ExifInterface(pathName)
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                // An unreadable or missing EXIF tag leaves the angle at 0, so the image stays
                // unrotated.
                degrees = exifOrientationToDegrees(orientation);
            } catch (Exception e) {
                Flog.e(TAG, e.getMessage());
            }

            Matrix m = new Matrix();
            m.postRotate((float)degrees);
            // With a 0-degree matrix createBitmap may hand back the same instance, so the source
            // is recycled only when a new bitmap was made.
            Bitmap result = Bitmap.createBitmap(captureBitmap, 0, 0,
                    captureBitmap.getWidth(), captureBitmap.getHeight(), m, true);
            if (result != captureBitmap) {
                captureBitmap.recycle();
            }
            return result;
        } catch (OutOfMemoryError ex){
            Flog.e(TAG, "decode file out of memory");
            return null;
        }
    }

    /**
     * Null or empty paths yield null. Otherwise the file is decoded in RGB_565 with a sample size
     * computed from maxPixels.
     */
    public static Bitmap getBitmap(String filePath, int maxPixels) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        InputStreamLoader loader = new InputStreamLoader(filePath);
        return getBitmap(loader, maxPixels, getDefaultOptions());
    }


    public static BitmapFactory.Options getDefaultOptions() {
        return getDefaultOptions(Bitmap.Config.RGB_565);
    }

    /**
     * inSampleSize 1 is what lets getBitmap compute its own sample size, and inScaled false keeps
     * density scaling from resizing the decode.
     */
    public static BitmapFactory.Options getDefaultOptions(Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        options.inSampleSize = 1;
        options.inScaled = false;
        return options;
    }

    public static final Bitmap getBitmap(InputStreamLoader loader, int maxPixels,
                                         BitmapFactory.Options options) {
        // A sample size above 1 chosen by the caller is kept; only 1 or less is replaced by the
        // computed one.
        if (options.inSampleSize <= 1) {
            options.inSampleSize = computeSampleSize(loader, maxPixels);
        }
        int retry = 0;
        // Makes up to three attempts, each calling loader.get() and closing the loader afterwards.
        // An OutOfMemoryError doubles the sample size, e.g. 2 to 4 to 8, and after the third
        // failure null is returned. Any other exception returns null at once.
        while (retry < 3) {
            try {
                return BitmapFactory.decodeStream(loader.get(), null, options);
            } catch (OutOfMemoryError OOM) {
                Flog.d(TAG, "getBitmap out of memory, try to GC");
                // 尝试内存清理
                Runtime.getRuntime().gc();
                // 尝试提高抽样率
                options.inSampleSize = (options.inSampleSize << 1);
                Flog.d(TAG, "getBitmap try to increase sample size to " + options.inSampleSize);
                retry++;
            } catch (Exception e) {
                Flog.e(TAG, e.getMessage());
                return null;
            } finally {
                loader.close();
            }
        }
        return null;
    }

    /**
     * Picks the largest power of two not above the square root of the pixel ratio. For 4000x3000
     * and 1638400 the ratio is about 7.32 and its root about 2.71, so 2 is returned. The decode is
     * then 2000x1500, which can still exceed maxPixels.
     */
    public static final int computeSampleSize(InputStreamLoader loader, int maxPixels) {
        BitmapFactory.Options options = getBitmapSize(loader);
        int sampleSize = 1;
        double bmPixels = (double) options.outWidth * (double) options.outHeight;
        double deltaFactor = bmPixels / (double) maxPixels;
        while ((sampleSize << 1) <= Math.sqrt(deltaFactor)) {
            sampleSize = (sampleSize << 1);
        }
        return sampleSize;
    }

    /**
     * inJustDecodeBounds makes the decode fill only outWidth and outHeight without allocating
     * pixels. Errors are logged and the options are returned as they are.
     */
    public static final BitmapFactory.Options getBitmapSize(InputStreamLoader loader) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(loader.get(), null, options);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        } finally {
            loader.close();
        }
        return options;
    }

    /**
     * Converts an EXIF standard orientation code to angle in degree
     * EXIF Rotation Code List:
     * ROTATION_90 	6
     * ROTATION_180 	3
     * ROTATION_270 	8
     * @param exifOrientation
     * @return the angle in degree
     */
    public static float exifOrientationToDegrees(int exifOrientation)
    {
        if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
        {
            return 90;
        }
        else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
        {
            return 180;
        }
        else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
        {
            return 270;
        }
        // Any other code, including the mirrored ones, maps to 0.
        return 0;
    }

    /**
     * Keeps the aspect ratio while fitting the longer side to maxBoundValue: 2000x1500 with 1280
     * gives 1280x960, and 1500x2000 gives 960x1280. A bitmap already within bounds is returned as
     * the same instance.
     */
    public static Bitmap compressBitmapByMaxBound(Bitmap orig, int maxBoundValue) {
        int oriWidth = orig.getWidth();
        int oriHeight = orig.getHeight();
        if (oriWidth <= maxBoundValue && oriHeight <= maxBoundValue) {
            return orig;
        } else {
            return oriWidth > oriHeight ? ThumbnailUtils.extractThumbnail(orig, maxBoundValue, (int)((float)(oriHeight * maxBoundValue) / (float)oriWidth)) : ThumbnailUtils.extractThumbnail(orig, (int)((float)(oriWidth * maxBoundValue) / (float)oriHeight), maxBoundValue);
        }
    }

}
