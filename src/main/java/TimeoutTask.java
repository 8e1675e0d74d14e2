import java.util.TimerTask;

/** Polls the canvas; once it is ready, finishes loading and cancels itself. */
final class TimeoutTask extends TimerTask {
  /** TimeoutTask keeps a reference to the Dictionary MIDlet. */
  private final Dictionary m;

  TimeoutTask(Dictionary m) {
    this.m = m;
  }

  /**
   * Called on each timer tick; once the canvas is ready, loading finishes and cancel stops later
   * ticks.
   */
  public final void run() {
    if (DictionaryCanvas.isReady(Dictionary.getCanvas(m))) {
      Dictionary.getCanvas(m).finishLoading();
      cancel();
    }
  }
}
