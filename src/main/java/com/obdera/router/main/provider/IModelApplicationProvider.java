/*
 * Routing-service contract that adds one call taking a long message identifier.
 */
package com.obdera.router.main.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IModelApplicationProvider extends IProvider {
    void applyModel(long messageId);
}
