/*
 * Loads the on-screen keypad's background and overlay images, centres the keypad horizontally with
 * its bottom 22 pixels above the screen's bottom edge, and publishes its bounds in AppState for
 * tap tests; paint draws the overlay over the background there.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class KeyboardPanel {
   private Image keyboardImage;
   private Image keyboardOverlay;

   public KeyboardPanel() {
      try {
         keyboardImage = Image.createImage("/data/kbbk");
         keyboardOverlay = Image.createImage("/data/kbb");
      } catch (Exception e) {
      }
      AppState.keypadX = AppState.screenWidth / 2 - keyboardImage.getWidth() / 2;
      AppState.keypadY = AppState.screenHeight - keyboardImage.getHeight()
         - 22;
      AppState.keypadWidth = keyboardImage.getWidth();
      AppState.keypadHeight = keyboardImage.getHeight();
   }

   public final void paint(Graphics g) {
      g.drawImage(keyboardImage, AppState.keypadX, AppState.keypadY,
         Graphics.TOP | Graphics.LEFT);
      g.drawImage(keyboardOverlay, AppState.keypadX, AppState.keypadY,
         Graphics.TOP | Graphics.LEFT);
   }
}
