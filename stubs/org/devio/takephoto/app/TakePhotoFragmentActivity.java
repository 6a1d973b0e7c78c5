// Stand-in for TakePhoto (org.devio.takephoto, not served): the FragmentActivity base whose take* callbacks
// the subclass overrides. Nothing here starts a camera; the callbacks are only reached through the subclass.
package org.devio.takephoto.app;

import androidx.fragment.app.FragmentActivity;

import org.devio.takephoto.model.TResult;

public class TakePhotoFragmentActivity extends FragmentActivity {
    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
