/*
 * Document layer that picks a concrete implementation from the SDK creator type reported by the
 * manager singleton and forwards each of the four calls to it. Only the TENCENT type creates a
 * delegate here; for any other type the delegate stays null until inflateViews creates the same
 * Tencent implementation.
 */
package com.pritaren.liveplus.doc;

import android.content.Context;
import android.view.View;

import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

public class LivePlusDocAgent implements ILivePlusDoc {
  private ILivePlusDoc iLivePlusDoc;

  public LivePlusDocAgent() {
    SDKCreatorType sdkCreatorType = DLLivePlusICManager.getInstance().getSDKCreatorType();
    //在不同的情况下选择创造不同的SDK
    switch (sdkCreatorType) {
      case TENCENT:
        //腾讯SDK
        iLivePlusDoc = new LivePlusTDocImpl();
        break;
      // Other types leave iLivePlusDoc null, so destroy and snapshot do nothing before
      // inflateViews runs.
      default:
        break;
    }
  }

  @Override
  public View inflateViews(Context context) {
    if (iLivePlusDoc == null) {
      iLivePlusDoc = new LivePlusTDocImpl();
    }
    return iLivePlusDoc.inflateViews(context);
  }

  @Override
  public void setDocBackgroundColor(int color) {
    // Unlike the other calls this one has no null check, so it needs a delegate from the TENCENT
    // case or an earlier inflateViews call.
    iLivePlusDoc.setDocBackgroundColor(color);
  }

  @Override
  public void onDestroy() {
    if (iLivePlusDoc != null) {
      iLivePlusDoc.onDestroy();
    }
  }

  @Override
  public void onSnapShot(String filePath) {
    if (iLivePlusDoc != null) {
      iLivePlusDoc.onSnapShot(filePath);
    }
  }
}
