// Stand-in for the Android Image Cropper's CropImageView: only its crop shape and result types.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {

  private CropImageView() {
  }

  public enum CropShape {
    RECTANGLE,
    OVAL
  }

  public static class CropResult {
    private final Uri originalUri;
    private final Uri uri;
    private final Exception error;

    protected CropResult(Uri originalUri, Uri uri, Exception error) {
      this.originalUri = originalUri;
      this.uri = uri;
      this.error = error;
    }

    /** The image that was cropped. */
    public Uri getOriginalUri() {
      return originalUri;
    }

    /** The file:// Uri of the cropped image, or null when cropping failed. */
    public Uri getUri() {
      return uri;
    }

    public Exception getError() {
      return error;
    }

    public boolean isSuccessful() {
      return error == null;
    }
  }
}
