/*
 * Fills CheckInDetailsActivity's count and checkedInHiScore fields from int extras of the same
 * names on its launch intent. The activity triggers this through ARouter.inject at the start of
 * its init.
 */
package com.zx.caohai.ui.mine.chaohipoints.check_in_details;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into the activity's fields.
 */
public class CheckInDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckInDetailsActivity substitute = (CheckInDetailsActivity)target;
    // A missing extra makes getIntExtra return the field's current value, so the field keeps -1
    // from its initializer.
    substitute.count = substitute.getIntent().getIntExtra("count", substitute.count);
    substitute.checkedInHiScore = substitute.getIntent().getIntExtra("checkedInHiScore", substitute.checkedInHiScore);
  }
}
