/*
 * Base for config classes, giving each subclass the app-wide properties from AppManager.
 */
package com.obdera.framework.config;

import com.obdera.framework.helper.AppManager;

import java.util.Properties;

@Deprecated
public abstract class BaseConfig {

    protected Properties settings = AppManager.getInstance().getProperties();
}
