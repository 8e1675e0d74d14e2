/*
 * Loads a proportional bitmap font from a resource image and a companion "Info" byte stream, then
 * draws text right-aligned from horizontal slices of that image. loadFont must succeed before
 * either draw method runs, since both read the static image, width and offset tables it fills, and
 * those tables are shared by every instance.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *
 * This class contains to load bitmap font data from resource and print it
 *
 */
public final class BitmapFont {
    private static Image glyphImage;

    public static int glyphHeight;
    private char[] charMap;

    public static int[] glyphWidths;
    private static int[] glyphOffsets;
    public static int maxGlyphWidth;

    /**
     * Clears the shared static tables, so a new instance discards any font loaded through another
     * one; maxGlyphWidth is kept.
     */
    public BitmapFont() {
	glyphImage = null;
	glyphHeight = 0;
	charMap = null;
	glyphWidths = null;
	glyphOffsets = null;
    }

    public final boolean loadFont(String filePath) {
	int charCount;
	try {
	    InputStream fontInfo = this.getClass().getResourceAsStream("/data/" + filePath + "Info");
	    // The Info stream holds one count byte, then for each glyph a big-endian two-byte code and
	    // one width byte read as signed. A zero count or any exception, a missing resource
	    // included, gives false.
	    if ((charCount = fontInfo.read()) == 0) {
		return false;
	    }
	    charMap = new char[charCount];
	    glyphWidths = new int[charCount];
	    glyphOffsets = new int[charCount];
	    int offset = 0;
	    for (int i = 0; i < charCount; ++i) {
		charMap[i] = (char) ((fontInfo.read() << 8) + fontInfo.read());
		glyphWidths[i] = (byte) fontInfo.read();
		if (glyphWidths[i] > maxGlyphWidth) {
		    maxGlyphWidth = glyphWidths[i];
		}
		// Glyphs sit side by side in the image, so each offset is the running sum of earlier
		// widths: widths 5, 7, 6 give offsets 0, 5, 12.
		glyphOffsets[i] = offset;
		offset += glyphWidths[i];
	    }
	    fontInfo.close();
	    glyphImage = Image.createImage("/data/" + filePath);
	    glyphHeight = glyphImage.getHeight();
	    return true;
	} catch (Exception e) {
	    System.out.println(e.getMessage());
	    return false;
	}
    }

    /**
     * Draws string right aligned by specified color, right margin and y point
     */
    public static void drawTextRight(Graphics graphics, String text, int color, int x, int y) {
	graphics.setColor(color);
	// The background allows 10 pixels per character, and the glyph tables are indexed by the
	// character code itself, so each code must be below the loaded count.
	graphics.fillRect(AppState.screenWidth - x - (text.length() * 10) - 1, y + 1, text.length() * 10, glyphHeight - 2);
	graphics.setColor(0xFF000000);
	int glyphRight = AppState.screenWidth - x;
	if (text.length() > 0) {
	    for (int i = 0; i < text.length(); i++) {
		char c = text.charAt(i);
		// Each glyph's right edge goes at glyphRight, so the first character is rightmost and
		// later ones step left.
		graphics.drawRegion(glyphImage, glyphOffsets[c], 0, glyphWidths[c], glyphHeight, 0, glyphRight, y, Graphics.TOP | Graphics.RIGHT);
		glyphRight -= glyphWidths[c];
	    }
	}
    }

    /**
     * draws glyphs right aligned ending 10 pixels before the right screen edge, in background of specified color
     */
    public static void drawGlyphsRight(Graphics graphics, int[] codes, int count, int color, int x, int y) {
	graphics.setColor(color);
	graphics.fillRect(AppState.screenWidth - 10 - (count * 10) - 1, y + 1, count * 10, glyphHeight - 2);
	graphics.setColor(0);
	int glyphRight = AppState.screenWidth - 10;
	if (count > 0) {
	    for (int i = 0; i < count; i++) {
		int c = codes[i];
		graphics.drawRegion(glyphImage, glyphOffsets[c], 0, glyphWidths[c], glyphHeight, 0, glyphRight, y, Graphics.TOP | Graphics.RIGHT);
		glyphRight -= glyphWidths[c];
	    }
	}
    }
}
