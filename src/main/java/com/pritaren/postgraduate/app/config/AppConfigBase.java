package com.pritaren.postgraduate.app.config;

import com.obdera.baselib.base.BaseModel;

/**
 * 配置类
 *
 */

public class AppConfigBase extends BaseModel {

}
