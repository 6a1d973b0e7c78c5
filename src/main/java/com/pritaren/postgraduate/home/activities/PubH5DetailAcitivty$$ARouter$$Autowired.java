/*
 * ARouter's injection helper for PubH5DetailAcitivty: it fetches a SerializationService from
 * ARouter, then copies the "url" extra from the target's launch Intent into its url field. The
 * field keeps its current value when the Intent has no extras or no such key.
 */
package com.pritaren.postgraduate.home.activities;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PubH5DetailAcitivty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PubH5DetailAcitivty substitute = (PubH5DetailAcitivty)target;
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
  }
}
