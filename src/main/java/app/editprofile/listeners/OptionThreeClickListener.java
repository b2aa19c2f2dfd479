/*
 * Click handler for the third option on the photo sheet. It dismisses the sheet and then, if the
 * callback returned by getGenderSelection is set, reports 3 to it. With no callback set, the click
 * only closes the sheet.
 */
package app.editprofile.listeners;

import android.view.View;

import app.ui.common.listeners.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class OptionThreeClickListener implements View.OnClickListener {

  public final EditProfilePhotoSheet sheet;

  public OptionThreeClickListener(EditProfilePhotoSheet editProfilePhotoSheet) {
    this.sheet = editProfilePhotoSheet;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(this.sheet, "this$0");
    this.sheet.dismiss();
    ResultCallback<Integer> resultCallback = this.sheet.getGenderSelection();
    if (resultCallback != null) {
      resultCallback.onResult(3);
    }
  }
}
