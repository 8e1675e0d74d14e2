import javax.microedition.lcdui.Graphics;

/**
 * Reading panel for one row: title in a box, body wrapped to at most AppState.columns chars per
 * line, scrolled one line at a time.
 */
public final class EntryListView {
  private int maxLines;
  private int lineCount;

  private int visibleLines;
  private int maxVisible;

  /**
   * Static, so all instances share it; each constructor replaces it.
   */
  private static int[][] wrappedLines;
  private String title;
  private String body;
  
  private int[] lineLengths;
  private int scrollOffset;

  private DictionaryView owner;
  private int lastPointerY;

  private int listHeight;

  public EntryListView(DictionaryView owner) {
    this.owner = owner;
    maxLines = 50;
    scrollOffset = 0;  
    lineLengths = new int[maxLines];
    wrappedLines = new int[maxLines][AppState.columns];
    // Height of the body area: screenHeight 320, a 20 px image and glyphHeight 12 give 277 px, so
    // maxVisible 23.
    listHeight = AppState.screenHeight - AppState.backImage.getHeight() - 1
      - 10 - BitmapFont.glyphHeight;
    maxVisible = listHeight / BitmapFont.glyphHeight;
  }

  /** Wraps the incoming String in the maximum possible number of columns. */
  public final void setText(String line) {
    int charCount = 0;
    int lineIndex = 0;
    int column;
    int lineLength;
    int sliceLength;

    // The line must contain a tab.
    title = line.substring(0, line.indexOf('\t'));
    /*  The text after the tab is the body. */
    body = line.substring(line.indexOf('\t') + 1);
    // Every line takes at least one char, so a body needs at most its length in lines.
    if (body.length() >= maxLines) {
      maxLines = body.length() + 1;
      lineLengths = new int[maxLines];
      wrappedLines = new int[maxLines][AppState.columns];
    }
    do {
      sliceLength = lineLength = Math.min(AppState.columns,
        body.length() - charCount);
      if (lineLength == AppState.columns) {
        /*  Back off to the last character outside '$'..'\u00fa', so that a
        * word is not split; keep the full width if there is none. */
        for (sliceLength = lineLength; sliceLength > 0
            && body.charAt(sliceLength - 1 + charCount) >= '$'
            && body.charAt(sliceLength - 1 + charCount) <= 'ú';
            sliceLength--) {
        }
        if (sliceLength == 0) {
          sliceLength = lineLength;
        }
      }
      String temp = body.substring(charCount, charCount
        + sliceLength);
      lineLengths[lineIndex] = 0;
      /*  creating a single row; 0xff ends it early */
      for (column = 0; column < temp.length(); column++) {
        char ch;
        // 0xff ends the row early; the increment makes charCount skip the marker too.
        if ((ch = temp.charAt(column)) == (char) 0xff) {
          ++column;
          break;
        }
        wrappedLines[lineIndex][column] = ch;
        lineLengths[lineIndex] = column + 1;
      }
      lineIndex++;
    } while ((charCount += column) < body.length());
    lineCount = lineIndex;
    visibleLines = Math.min(lineCount, maxVisible);
    scrollOffset = 0;
  }

  /** Paints the reading panel. */
  public final void paint(Graphics g) {
    /*  Form backdrop. */
    g.setColor(0xffcddeff);
    g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
    g.setColor(0xffffff);
    g.fillRect(5, 5, AppState.screenWidth - 10, BitmapFont.glyphHeight + 1);
    g.setColor(0, 0, 0);
    g.drawRect(5, 5, AppState.screenWidth - 10, BitmapFont.glyphHeight + 1);
    BitmapFont.drawTextRight(g, title, 0xffffffff, 6, 6);
    /*  Background of the text area. */
    g.setColor(0xffcedeef);
    g.fillRect(5, (5
        + BitmapFont.glyphHeight + 5), AppState.screenWidth - 10,
        (AppState.screenHeight - AppState.backImage.getHeight() - 1 - 10 - BitmapFont.glyphHeight));
    g.setColor(0, 0, 0);
    g.drawRect(5, (5
        + BitmapFont.glyphHeight + 5), AppState.screenWidth - 10,
        listHeight);
    // scroll keeps scrollOffset at most lineCount - visibleLines, so indexes stay below lineCount.
    for (int line = 0; line < visibleLines; line++) {
      BitmapFont.drawGlyphsRight(g,
        wrappedLines[line + scrollOffset],
        lineLengths[line + scrollOffset],
        0xffcedeef,
        10,
        11 + BitmapFont.glyphHeight + line * BitmapFont.glyphHeight);
    }
    g.drawImage(AppState.backImage, AppState.screenWidth
      - AppState.backImage.getWidth(), AppState.screenHeight
      - AppState.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
  }

  /** Records the pointer position on press. */
  public final void onPress(int x, int y) {
    lastPointerY = y;
  }

  public final void onDrag(int x, int y) {
    // Content follows the finger: dragging down shows earlier lines.
    if (y > lastPointerY) {
      scroll(-1);
    } else if (y < lastPointerY) {
      scroll(-2);
    }
    lastPointerY = y;
  }

  /** Scrolls up or down in the reading panel, or moves to the previous or
   * next entry. */
  public final void scroll(int keyCode) {
    // -1 and -2 scroll one line within bounds; -3 and -4 show the previous or next entry; other
    // codes are ignored. Callers repaint.
    if (keyCode == -2) {
      if (scrollOffset < (lineCount - visibleLines)) {
        scrollOffset++;
      } else {
        return;
      }
    } else if (keyCode == -1) {
      if (scrollOffset > 0) {
        --scrollOffset;
      } else {
        return;
      }
    } else if (keyCode == -3) {
      owner.showCurrentEntry(-1);
    } else if (keyCode == -4) {
      owner.showCurrentEntry(-2);
    }
  }

}
