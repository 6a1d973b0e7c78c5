/*
 * Copies intent extras into LoginEntryActivity's package-private fields when the router injects
 * it. Each getXxxExtra call passes the field's current value as its default, so a missing extra
 * keeps the field initializer; for example, flag stays -1 when there is no "flag" extra.
 */
package com.obdera.dllogin.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginEntryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginEntryActivity substitute = (LoginEntryActivity)target;
    substitute.fromTag = substitute.getIntent().getIntExtra("from_tag", substitute.fromTag);
    substitute.scanToLogin = substitute.getIntent().getBooleanExtra("scanToLogin", substitute.scanToLogin);
    substitute.flag = substitute.getIntent().getIntExtra("flag", substitute.flag);
    substitute.forceOpenFlash = substitute.getIntent().getBooleanExtra("forceOpenFlash", substitute.forceOpenFlash);
    substitute.closeFlash = substitute.getIntent().getBooleanExtra("closeFlash", substitute.closeFlash);
  }
}
