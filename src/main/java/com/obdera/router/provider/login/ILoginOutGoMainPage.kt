package com.obdera.router.provider.login

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * desc   : 处理登出跳首页
 */
interface ILoginOutGoMainPage : IProvider {

}
