// Stand-in for the Android Image Cropper's CropImage: intent keys, codes and the result CropImageActivity returns.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImage {

  /** Extra of the starting intent: a Bundle holding the source Uri and the options. */
  public static final String CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE";
  public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
  public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
  /** Extra of the result intent: an {@link ActivityResult}. */
  public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

  public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
  public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

  private CropImage() {
  }

  public static final class ActivityResult extends CropImageView.CropResult implements Parcelable {

    public ActivityResult(Uri originalUri, Uri uri, Exception error) {
      super(originalUri, uri, error);
    }

    private ActivityResult(Parcel in) {
      super(in.<Uri>readParcelable(Uri.class.getClassLoader()),
          in.<Uri>readParcelable(Uri.class.getClassLoader()),
          (Exception) in.readSerializable());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Only the Uris and error are written; the real result also carries crop points, rectangles,
      // rotation and sample size.
      dest.writeParcelable(getOriginalUri(), flags);
      dest.writeParcelable(getUri(), flags);
      dest.writeSerializable(getError());
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
      @Override
      public ActivityResult createFromParcel(Parcel in) {
        return new ActivityResult(in);
      }

      @Override
      public ActivityResult[] newArray(int size) {
        return new ActivityResult[size];
      }
    };
  }
}
