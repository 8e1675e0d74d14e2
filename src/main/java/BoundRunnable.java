/**
 * Wraps the canvas's handleKeyRepeat call as a Runnable.
 */
final class BoundRunnable implements Runnable {
  /** BoundRunnable keeps a reference to the DictionaryCanvas. */
  private final DictionaryCanvas canvas;

  BoundRunnable(DictionaryCanvas canvas) {
    this.canvas = canvas;
  }

  /** Delegates to the canvas. */
  public final void run() {
    canvas.handleKeyRepeat();
  }
}
