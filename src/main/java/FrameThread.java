/** Repeatedly runs the shared scroller task while a key is held. */
public final class FrameThread extends Thread {
  private volatile int heldKey;

  private int sleepMillis = 0; /* Delay in ms before each run of the task. */

  /** The argument is ignored; the delay is fixed at 250 ms. */
  public FrameThread(int frames) {
    sleepMillis = 250;
  }

  public final synchronized void setHeldKey(int keyCode) {
    heldKey = keyCode;
  }

  public final synchronized void releaseKey() {
    heldKey = 0;
  }

  /**
   * Spins on yield while no key is held; otherwise sleeps, then runs AppState.scroller holding
   * this object's lock, so the setters wait until it finishes.
   */
  public final void run() {
    for (;;) {
      if (heldKey == 0) {
        yield();
        continue;
      }
      synchronized (this) {
        try {
          sleep(sleepMillis);
        } catch (Exception e) {
        }
        AppState.scroller.run();
      }
    }
  }
}
