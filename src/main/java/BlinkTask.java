/*
 * Timer task that flips the text field's cursor visibility on each run and repaints only the
 * field's bounds, so scheduling it repeatedly makes the cursor blink.
 */
import java.util.TimerTask;

final class BlinkTask extends TimerTask {
  /** BlinkTask keeps a reference to the TextInputField. */
  private final TextInputField textField;

  BlinkTask(TextInputField textField) {
    this.textField = textField;
  }

  /** Handle the blinking cursor. */
  public final void run() {
    TextInputField.setCursorVisible(textField, !TextInputField.isCursorVisible(textField));
    TextInputField.getCanvas(textField).repaint(TextInputField.getOriginX(textField),
      TextInputField.getOriginY(textField), TextInputField.getWidth(textField),
      TextInputField.getHeight(textField));
  }
}
