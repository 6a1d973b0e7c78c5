/*
 * Empty subclass of AppConfig that adds no fields or methods.
 */
package com.obdera.baselib.base;

import com.obdera.businesscommon.settings.AppConfig;

public class BaseModel extends AppConfig  {

}
