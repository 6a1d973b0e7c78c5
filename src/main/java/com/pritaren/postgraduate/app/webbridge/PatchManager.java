/*
 * Checks a server for a newer hotfix patch and starts the Sophix loader. queryPatch returns early
 * when patching is disabled in AppConfigBase or AppConfig. If a patch that has already loaded
 * still awaits bookkeeping, applyPendingPatch records it and event 1 is posted instead of a query.
 * Otherwise a request goes out only when more than queryInterval ms have passed since
 * lastQueryTime, or when the call is manual. The static fields carry this state between calls and
 * the request callback.
 */
package com.pritaren.postgraduate.app.webbridge;

import com.pritaren.postgraduate.app.ui.SophixStubApplication;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppConfigBase;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.net.request.ApiRequest;
import com.pritaren.postgraduate.app.net.api.ApiEndpoint;
import com.pritaren.postgraduate.app.entity.PatchBean;
import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlnet.base.core.request.RequestCallback;
import com.obdera.dlnet.base.request.callback.ApiResponse;
import com.taobao.sophix.SophixManager;

import java.util.List;

import org.simple.eventbus.EventBus;

public class PatchManager {

    /**
     * Id of the patch whose load was started; 0 means nothing is pending, and applyPendingPatch
     * resets it to 0.
     */
    public  static int patchIdPending = 0 ;
    public  static  long  lastQueryTime  = 0 ;
    public  static  long  lastHotfixTime  = 0 ;

    /**
     * Evaluates to 3,600,000 ms, one hour; the next field evaluates to 7,200,000 ms.
     */
    public  static  long  queryInterval =  60*60*1000 ; //正常补丁查询时间间隔，per ms
    public  static  long  longQueryInterval = 60*60*2*1000; //较长的补丁查询时间间隔，per ms

    /**
     * 向服务器请求patch包
     */
    public static void queryPatch(boolean isManual) {

        LogUtil.d("PatchManager","queryPatch start");

        if (!AppConfigBase.enablePatch) {
            return;
        }

        if(!AppConfig.getInstance().isPatchOpen())
        {
            return;
        }

        boolean patched = applyPendingPatch();  //有patch言外之意尚未应用
        if (patched) {
            EventBus.getDefault().post(1, "sophix_patch_event");
            return;
        }


        // Seeded from the persisted sync time the first time through, while the field still holds
        // 0.
        if(lastHotfixTime == 0 ){  //获取上次热修时间
            lastHotfixTime = AppState.getSyncTime();
        }

        long cur  =  System.currentTimeMillis() ;
        // Strictly greater is required. Example: 30 minutes after the last query, 1,800,000 is not
        // above 3,600,000, so only a manual call proceeds; on the first call lastQueryTime is 0,
        // so the check passes.
        boolean canquery =  (cur -lastQueryTime) > queryInterval  ||  isManual  ;
        if(canquery) {

            LogUtil.d("PatchManager", "query programHotfix "   );
            // Set before the request is sent, so a request that fails still counts against the
            // interval.
            lastQueryTime = System.currentTimeMillis() ;

        ApiEndpoint programPatch = ApiEndpoint.PATCH_PROGRAM;
        ApiRequest<PatchBean> request = new ApiRequest<PatchBean>(programPatch, new RequestCallback<PatchBean>() {
            @Override
            public void onResult(ApiResponse<PatchBean> response) {
                // A null response posts event 32 and skips all patch handling.
                if (response == null) {
                    EventBus.getDefault().post(32, "sophix_patch_event");
                   return;
                }

                List<PatchBean> results = response.getList();
                // A null or empty list ends the callback without posting any event.
                if (results != null && results.size() > 0) {

                    // Only the first entry is compared.
                    PatchBean bean = results.get(0);
                    int patchId = bean.getPackageID();

                    int patchIdLoacl = AppState.getPackageTag();
                    LogUtil.d("PatchManager", "patchId:" +patchId +  "    patchIdLoacl:" + patchIdLoacl  );

                    // An id equal to the stored tag counts as already applied and takes the event
                    // 6 path.
                    if (patchId > patchIdLoacl ) {
                        boolean available =  bean.isStatus(); //当前补丁不可用则不修复
                        if(available) {
                            patchIdPending = patchId ;
                            startHotfix();
                        }else{
                            EventBus.getDefault().post(6, "sophix_patch_event");
                            LogUtil.e("PatchManager", "patch lose" ) ;
                        }

                    } else {
                        EventBus.getDefault().post(6, "sophix_patch_event");
                        LogUtil.d("PatchManager", " 没有可修复的版本");
                    }
                }

            }
        });

        request.send();

    }

    }

    /**
     * 发起一次热修之旅
     */
    private static  void startHotfix(){
        LogUtil.d("PatchManager", "hotfix service start" );
        // Stored both in memory and through AppState.setSyncTime, which queryPatch reads back
        // through getSyncTime.
        lastHotfixTime  =  System.currentTimeMillis();
        AppState.setSyncTime(lastHotfixTime);
        // The result is not awaited here; applyPendingPatch later depends on
        // SophixStubApplication.patchLoaded having been set.
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    /**
     * 尝试应用补丁
     */
    public static  boolean  applyPendingPatch(){

        // Both conditions must hold: a loaded patch with no pending id returns false and leaves
        // patchLoaded set.
        if(SophixStubApplication.patchLoaded&&patchIdPending!=0){                 //补丁加载成功未存储版本号
            int patchIdLoacl = AppState.getPackageTag();                //读取本地补丁包id
            if(patchIdLoacl !=patchIdPending){
               // The pending id is written through AppState.setExamYear, and the write is skipped
               // when the stored package tag already equals it.
               AppState.setExamYear(patchIdPending);
                LogUtil.d("PatchManager", "save patch id sucess" ) ;
            }

            // Both flags are cleared, so the next queryPatch does not record the same patch again
            // and goes on to a normal query.
            patchIdPending = 0 ;

            SophixStubApplication.patchLoaded = false;
            return  true ;
        }

        return  false ;
    }
}
