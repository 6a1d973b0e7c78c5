package com.obdera.dlupdate.callback;

import com.obdera.dlupdate.UpdateInfo;

/**
 * 更新可用性回调
 */
public interface UpdateStatusListener {
    /**
     * 发现可用更新
     */
    void onUpdateFound(UpdateInfo info);

    /**
     * 更新被忽略
     */
    void onUpdateIgnored(UpdateInfo info);
}
