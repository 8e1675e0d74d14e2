import java.util.TimerTask;

final class BlinkTask extends TimerTask {
  /** BlinkTask keeps a reference to the TextInputField. */
  private final TextInputField t;

  BlinkTask(TextInputField t) {
    this.t = t;
  }

  /** Handle the blinking cursor. */
  public final void run() {
    // Toggles the cursor flag, then repaints only the field's rectangle rather than the whole
    // canvas.
    TextInputField.setCursorVisible(t, !TextInputField.isCursorVisible(t));
    TextInputField.getCanvas(t).repaint(TextInputField.getOriginX(t),
      TextInputField.getOriginY(t), TextInputField.getWidth(t),
      TextInputField.getHeight(t));
  }
}
