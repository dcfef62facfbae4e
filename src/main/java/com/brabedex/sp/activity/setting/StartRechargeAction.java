/*
 * Turns a HomeMenuGroupActivity into a no-argument menu action. invoke casts the stored receiver,
 * runs startRecharge through the static entry point and returns Unit. Any other receiver type
 * fails the cast.
 */
package com.brabedex.sp.activity.setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class StartRechargeAction extends FunctionReferenceImpl implements Function0 {
  public StartRechargeAction(Object receiver) {
    super(0, receiver, HomeMenuGroupActivity.class, "start2Recharge", "start2Recharge()V", 0);
  }

  public final void invokeAction() {
    HomeMenuGroupActivity.invokeStartRecharge((HomeMenuGroupActivity)this.receiver);
  }

  @Override
  public Object invoke() {
    invokeAction();
    return Unit.INSTANCE;
  }
}
