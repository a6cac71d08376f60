/*
 * Runnable that calls setChanged and then notifyObservers on the LoginManager, passing the stored
 * int.
 */
package com.oa.eastfirst.account;

class ObserverNotifier implements Runnable
{
  final LoginManager observable;
  private final int value;

  ObserverNotifier(LoginManager paramLoginManager, int paramInt)
  {
    this.observable = paramLoginManager;
    this.value = paramInt;
  }

  @Override
  public void run()
  {
    this.observable.setChanged();
    this.observable.notifyObservers(this.value);
  }
}
