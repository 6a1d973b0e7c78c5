/*
 * Launches a mini program from a JSON parameter string. The string is parsed into
 * MiniProgramParams, the launch goes ahead only when both the URL and the mini-program id are
 * non-empty, and WxQqLogin.loginWithCallback receives them as MiniProgramLaunchData.
 */
package com.pritaren.postgraduate.provider.miniprogram;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.share.model.MiniProgramLaunchData;
import com.obdera.router.share.provider.miniprogram.IMiniProgramProvider;
import com.pritaren.postgraduate.app.webbridge.WxQqLogin;
import com.pritaren.postgraduate.login.model.entity.MiniProgramParams;

public class MiniProgramProviderImpl implements IMiniProgramProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void launchMiniProgram(Activity activity, String paramString) {
        try {
            MiniProgramParams params = JsonParser2.getInstance().fromJson(MiniProgramParams.class, paramString);
            // A string that parses to nothing, or lacks either field, ends the call silently with
            // no launch and no error.
            if (params == null) {
                return;
            }
            String url = params.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String miniProgramId = params.getWechatMiniProgramId();
            if (TextUtils.isEmpty(miniProgramId)) {
                return;
            }

            WxQqLogin.loginWithCallback(activity, new MiniProgramLaunchData(0, miniProgramId, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
