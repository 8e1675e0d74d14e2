/*
 * Static fields with no instance, shared across the program: DictionaryCanvas fills in the screen
 * size, words, title, font, column count and scroller, and reads them back.
 */
import javax.microedition.lcdui.Image;

public final class AppState {

    public static int screenWidth;
    public static int screenHeight;
    public static String[] words;
    public static int wordCount;
    public static String title;
    public static int columns;
    public static BitmapFont font;
    public static int keypadX;
    public static int keypadY;
    public static int keypadWidth;
    public static int keypadHeight;
    public static Runnable scroller;
    public static Image backImage;
}
