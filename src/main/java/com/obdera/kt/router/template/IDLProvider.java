package com.obdera.kt.router.template;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's provider type: every router interface extends it, so that ARouter hands out its
 * implementations by path or by class.
 */
public interface IDLProvider extends IProvider {
}
