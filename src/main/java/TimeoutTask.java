import java.util.TimerTask;

/** Polls the canvas; once it is ready, finishes loading and cancels itself. */
final class TimeoutTask extends TimerTask {
  /** TimeoutTask keeps a reference to the Dictionary MIDlet. */
  private final Dictionary midlet;

  TimeoutTask(Dictionary midlet) {
    this.midlet = midlet;
  }

  /**
   * Called on each timer tick; once the canvas is ready, loading finishes and cancel stops later
   * ticks.
   */
  public final void run() {
    if (DictionaryCanvas.isReady(Dictionary.getCanvas(midlet))) {
      Dictionary.getCanvas(midlet).finishLoading();
      cancel();
    }
  }
}
