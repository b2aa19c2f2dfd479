// Stand-in for the Android Image Cropper's CropImageActivity: crops without UI (centre crop, oval mask) and returns the file.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the source Uri and CropImageOptions from the Bundle extra CROP_IMAGE_EXTRA_BUNDLE, writes
 * the crop to the cache dir (JPEG; PNG with transparent corners for OVAL) and finishes with
 * RESULT_OK and a CropImage.ActivityResult under CROP_IMAGE_EXTRA_RESULT, or with
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and a result carrying the error.
 */
public class CropImageActivity extends Activity {

  /** Longer side the source is subsampled to before cropping. */
  private static final int MAX_SIDE = 2048;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri source = null;
    CropImageOptions options = null;
    Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
    if (bundle != null) {
      bundle.setClassLoader(CropImageOptions.class.getClassLoader());
      source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
      options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
    }
    if (options == null) {
      options = new CropImageOptions();
    }
    try {
      if (source == null) {
        throw new IllegalArgumentException("No image to crop");
      }
      Uri output = crop(source, options);
      finishWith(RESULT_OK, new CropImage.ActivityResult(source, output, null));
    } catch (Exception e) {
      finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
          new CropImage.ActivityResult(source, null, e));
    } catch (OutOfMemoryError e) {
      finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
          new CropImage.ActivityResult(source, null, new Exception(e)));
    }
  }

  private void finishWith(int resultCode, CropImage.ActivityResult result) {
    Intent data = new Intent();
    data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
    setResult(resultCode, data);
    finish();
  }

  private Uri crop(Uri source, CropImageOptions options) throws IOException {
    if (source.getScheme() == null) {
      source = Uri.fromFile(new File(source.getPath()));
    }
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    try (InputStream in = open(source)) {
      BitmapFactory.decodeStream(in, null, bounds);
    }
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
      throw new IOException("Not an image: " + source);
    }
    BitmapFactory.Options decode = new BitmapFactory.Options();
    decode.inSampleSize = 1;
    while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) {
      decode.inSampleSize *= 2;
    }
    Bitmap bitmap;
    try (InputStream in = open(source)) {
      bitmap = BitmapFactory.decodeStream(in, null, decode);
    }
    if (bitmap == null) {
      throw new IOException("Cannot decode " + source);
    }
    bitmap = rotateUpright(bitmap, source);

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int cropWidth = width;
    int cropHeight = height;
    if (options.fixAspectRatio) {
      if ((long) width * options.aspectRatioY > (long) height * options.aspectRatioX) {
        cropWidth = Math.max(1, Math.round((float) height * options.aspectRatioX / options.aspectRatioY));
      } else {
        cropHeight = Math.max(1, Math.round((float) width * options.aspectRatioY / options.aspectRatioX));
      }
    }
    Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
        cropWidth, cropHeight);

    // An OVAL shape is cut out here with transparent corners, unlike the library, whose crop
    // result stays rectangular whatever the crop shape.
    boolean oval = options.cropShape == CropImageView.CropShape.OVAL;
    if (oval) {
      cropped = ovalOf(cropped);
    }
    File file = File.createTempFile("cropped", oval ? ".png" : ".jpg", getCacheDir());
    try (OutputStream out = new FileOutputStream(file)) {
      // The format and quality are fixed here (JPEG, or PNG for OVAL, at 90), unlike the library,
      // which takes them from the output settings in CropImageOptions.
      if (!cropped.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
        throw new IOException("Cannot write " + file);
      }
    }
    return Uri.fromFile(file);
  }

  private InputStream open(Uri uri) throws FileNotFoundException {
    InputStream in = getContentResolver().openInputStream(uri);
    if (in == null) {
      throw new FileNotFoundException("Cannot open " + uri);
    }
    return in;
  }

  /** Applies the EXIF rotation of a camera photo, so that the crop is taken from the upright image. */
  private Bitmap rotateUpright(Bitmap bitmap, Uri source) {
    int orientation;
    try (InputStream in = open(source)) {
      orientation = new ExifInterface(in)
          .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    } catch (IOException e) {
      return bitmap;
    }
    int degrees;
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        degrees = 90;
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        degrees = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        degrees = 270;
        break;
      default:
        return bitmap;
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }

  /** The oval inscribed in the bitmap; the pixels outside it are transparent. */
  private static Bitmap ovalOf(Bitmap source) {
    Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    new Canvas(result).drawOval(new RectF(0, 0, source.getWidth(), source.getHeight()), paint);
    return result;
  }
}
