/*
 * Turns a HomeMenuGroupActivity into a no-argument menu action. invoke casts the stored receiver,
 * runs startOrderConfig through the static entry point and returns Unit. Any other receiver type
 * fails the cast.
 */
package com.brabedex.sp.activity.setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class StartOrderConfigAction extends FunctionReferenceImpl implements Function0 {
  public StartOrderConfigAction(Object receiver) {
    super(0, receiver, HomeMenuGroupActivity.class, "start2OrderConfig", "start2OrderConfig()V", 0);
  }

  public final void invokeAction() {
    HomeMenuGroupActivity.invokeStartOrderConfig((HomeMenuGroupActivity)this.receiver);
  }

  @Override
  public Object invoke() {
    invokeAction();
    return Unit.INSTANCE;
  }
}
