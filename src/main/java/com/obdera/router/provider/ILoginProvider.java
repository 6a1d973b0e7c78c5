package com.obdera.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Declares no methods of its own; its whole contract comes from IProvider.
 */
public interface ILoginProvider extends IProvider {
}
