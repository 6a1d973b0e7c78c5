/*
 * Router provider for the application model: init does nothing, and applyModel passes the given
 * period to ModelApplication's setLastTriggerTime, casting getInstance to ModelApplication.
 */
package com.pritaren.postgraduate.provider;

import android.content.Context;

import com.obdera.router.main.provider.IModelApplicationProvider;
import com.pritaren.postgraduate.app.ui.ModelApplication;

/**
 * <pre>
 *     desc   : IModelApplicationProvider 实现类
 * </pre>
 */
public class ModelApplicationProviderImpl implements IModelApplicationProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void applyModel(long guaranteePeriod) {
        ((ModelApplication) ModelApplication.getInstance()).setLastTriggerTime(guaranteePeriod);
    }
}
