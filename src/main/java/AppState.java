import javax.microedition.lcdui.Image;

/**
 * Global static state; DictionaryCanvas fills words, wordCount, title and columns before creating
 * the view.
 */
public final class AppState {

    public static int screenWidth;
    public static int screenHeight;
    public static String[] words;
    public static int wordCount;
    public static String title;
    public static int columns;
    public static BitmapFont layout;
    public static int selectedIndex;
    public static int scrollOffset;
    public static int pageIndex;
    public static int lastHit;
    public static Runnable scroller;
    public static Image cachedImage;
}
