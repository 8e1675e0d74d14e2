/**
 * Wraps the canvas's handleKeyRepeat call as a Runnable.
 */
final class BoundRunnable implements Runnable {
  /** BoundRunnable keeps a reference to the DictionaryCanvas. */
  private final DictionaryCanvas m;

  BoundRunnable(DictionaryCanvas m) {
    this.m = m;
  }

  /** Delegates to the canvas. */
  public final void run() {
    m.handleKeyRepeat();
  }
}
