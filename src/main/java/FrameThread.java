/** Repeatedly runs the shared scroller task while the pending count is non-zero. */
public final class FrameThread extends Thread {
  private boolean paused = false;

  private volatile int pendingFrames;

  private int sleepMillis = 0; /* Delay in ms before each run of the task. */

  /** The argument is ignored; the delay is fixed at 250 ms. */
  public FrameThread(int frames) {
    sleepMillis = 250;
  }

  public final synchronized void setPendingFrames(int frames) {
    pendingFrames = frames;
  }

  public final synchronized void resetPending() {
    pendingFrames = 0;
  }

  /**
   * Spins on yield while the count is zero; otherwise sleeps, then runs AppState.scroller holding
   * this object's lock, so the setters wait until it finishes.
   */
  public final void run() {
    for (;;) {
      if (pendingFrames == 0) {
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
