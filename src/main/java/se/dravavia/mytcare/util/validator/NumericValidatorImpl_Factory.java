package se.dravavia.mytcare.util.validator;

import dagger.internal.Factory;

public final class NumericValidatorImpl_Factory implements Factory<NumericValidatorImpl> {
  @Override
  public NumericValidatorImpl get() {
    return newInstance();
  }

  public static NumericValidatorImpl_Factory create() {
    // The factory holds no state, so one lazily created shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static NumericValidatorImpl newInstance() {
    return new NumericValidatorImpl();
  }

  private static final class InstanceHolder {
    private static final NumericValidatorImpl_Factory INSTANCE = new NumericValidatorImpl_Factory();
  }
}
