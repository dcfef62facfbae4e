/*
 * Turns a HomeMenuGroupActivity into a no-argument menu action. invoke casts the stored receiver,
 * runs startVipStatistics through the static entry point and returns Unit.
 * StartVipStatisticsAltAction reaches the same method.
 */
package com.brabedex.sp.activity.setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class StartVipStatisticsAction extends FunctionReferenceImpl implements Function0 {
  public StartVipStatisticsAction(Object receiver) {
    super(0, receiver, HomeMenuGroupActivity.class, "start2VipStatistics", "start2VipStatistics()V", 0);
  }

  public final void invokeAction() {
    HomeMenuGroupActivity.invokeStartVipStatistics((HomeMenuGroupActivity)this.receiver);
  }

  @Override
  public Object invoke() {
    invokeAction();
    return Unit.INSTANCE;
  }
}
