package com.obdera.router.provider.login

import com.obdera.kt.router.template.IDLProvider

/**
 * desc   : 处理登出跳首页
 */
interface ILoginOutGoMainPage : IDLProvider {

}
