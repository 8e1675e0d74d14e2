/*
 * Drives the dictionary's main screen: a search field, a window of entry rows, a popup menu, an
 * on-screen keypad, and hand-offs to a reading view or a secondary menu screen. Entries come from
 * numbered resources under /dbc/, each a zero-terminated row count followed by zero-terminated
 * name-tab-body rows, and AppState.words holds one sorted key per block for a binary search.
 * seekEntry positions the window by query and moveSelection slides it one row; both leave
 * blockIndex and blockOffset at the row shown in rows[0]. Taps on icons, menu and list map onto
 * the same codes that handleAction takes for keys.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DictionaryView {
  /**
   * Set by every list-mode drag and cleared on release, so a drag that ends over the list does not
   * also count as a tap on a row.
   */
  private boolean suppressTap;
  /** The owning MIDlet. */
  private Dictionary midlet;

  private TextInputField searchPanel;
  /**
   * Row count read from the header of block blockIndex.
   */
  private int blockHeaderCount;
  /**
   * Number of rows in the window; fixes the length of rows and the height of the painted list.
   */
  private int visibleRows;

  /**
   * Together with blockOffset this locates the entry shown in rows[0]; moveSelection depends on
   * both being kept in step with rows.
   */
  private int blockIndex;
  private int blockOffset;

  /**
   * Index into rows of the highlighted row, from 0 to visibleRows - 1.
   */
  private int selectedRow;

  /**
   * Shared by seekEntry and moveSelection; each opens it, reads forward and closes it before
   * returning.
   */
  private InputStream currentStream;
  private String[] rows;

  /**
   * Bounds of the binary search in seekEntry, reset at the start of every search.
   */
  private int searchLow = 0;
  private int searchHigh;

  /**
   * Rows consumed from the open block while filling the window, compared against blockRowLimit to
   * decide when to open the next block.
   */
  private int rowsRead = 0;
  private int blockRowLimit = 0;

  /**
   * Last row read while seekEntry skips rows sorting before the query; it becomes rows[0].
   */
  private String currentLine;

  private int contentWidth;

  /** Height in pixels of the popup menu. */
  private int footerHeight;

  /** The currently selected menu item. */
  private int menuIndex;
  /**
   * Y of the previous press or drag event; the sign of the change picks the scroll direction in
   * onDrag.
   */
  private int lastPointerY;
  private boolean menuOpen;
  private Image closeIcon;
  private Image keypadIcon;
  private Image menuIcon;

  private EntryListView entryView;
  /**
   * Three screens: list (listMode), secondary menu screen (secondaryMode), and reading view when
   * both are false.
   */
  private boolean listMode;
  private boolean secondaryMode;
  private int rowWidth;

  private int leftX;
  private int listTop;

  /**
   * Alternating row backgrounds; the same colour is also passed as the text background when a
   * row's name is drawn.
   */
  private int[] rowColors = {0xffcedeef, 0xfffddeff};

  /** Index for the above array. Toggles between 0 and 1. Indicates the colour
   * of the next row to be painted. */
  private int colorIndex = 0;

  private Canvas canvas;
  private boolean keypadVisible;
  private KeyboardPanel keyboardPanel;
  private MenuScreen secondaryView;
  /**
   * Glyph indices for BitmapFont; row 0 is the label of menu item 0 and row 1 of menu item 1.
   */
  private int[][] optionLabels = {{148, 152, 118, 115, 152, 232},
    {146, 153, 228, 132}};

  public DictionaryView(Dictionary m, Canvas canv) {
    midlet = m;
    canvas = canv;
    leftX = 10;
    // The list starts below the search field, which occupies one glyph row from y = 5.
    listTop = 12 + BitmapFont.glyphHeight;
    rowWidth = AppState.screenWidth - (10 + 10);
    searchPanel = new TextInputField(canv, 5, 5, AppState.screenWidth - 10,
            BitmapFont.glyphHeight);
    // With a 320-pixel screen and 16-pixel glyphs, listTop is 28 and (320 - 28 - 22) / 16 gives 16
    // rows.
    visibleRows = (AppState.screenHeight - listTop - 1 - 21) / BitmapFont
      .glyphHeight;
    rows = new String[visibleRows];
    // An empty query sorts before every non-empty key, so the window starts at the first row of
    // block 0.
    seekEntry("");
    menuOpen = false;
    keypadVisible = false;
    listMode = true;
    secondaryMode = false;
    try {
      menuIcon = Image.createImage("/data/m");
      closeIcon = Image.createImage("/data/e");
      keypadIcon = Image.createImage("/data/k2");
      AppState.backImage = Image.createImage("/data/b");
    } catch (Exception e) {
    }
    secondaryView = new MenuScreen();
    keyboardPanel = new KeyboardPanel();
    // Reads AppState.backImage in its constructor, so it must follow the image loads.
    entryView = new EntryListView(this);
    contentWidth = AppState.screenWidth;
    // Three glyph rows ("Select:" and the two items) plus room for the back image in the bottom
    // corner.
    footerHeight = 3 * BitmapFont.glyphHeight + AppState.backImage.getHeight();
  }

  /** This method paints the main list, the popup menu or the current
   * secondary screen. */
  public final void paint(Graphics g) {
    if (listMode) {
      if (menuOpen) {
        if (menuOpen) {
          // Everything in the popup is drawn relative to the top of the footer, which sits at the
          // bottom of the screen.
          g.translate(0, AppState.screenHeight - footerHeight);
          g.setColor(0);
          g.drawRect(0, 0, AppState.screenWidth, footerHeight);
          g.setColor(0xffceebff);
          g.fillRect(1, 1, AppState.screenWidth - 2, footerHeight - 2);
          g.setColor(0x8eaacd);
          // The highlight band sits one glyph row below the header, so item 0 is row 1 and item 1
          // is row 2.
          g.fillRect(0, (menuIndex + 1) * BitmapFont.glyphHeight,
                  contentWidth, BitmapFont.glyphHeight);
          g.setColor(0);
          g.drawString("Select:", 5, 0, Graphics.TOP | Graphics.LEFT);
          g.drawLine(0, BitmapFont.glyphHeight, contentWidth,
                  BitmapFont.glyphHeight);
          /*  First menu item is highlighted. */
          if (menuIndex == 0) {
            // Each label's background colour matches what is behind it: the band colour for the
            // highlighted item, the panel colour for the other.
            BitmapFont.drawGlyphsRight(g, optionLabels[0],
                    optionLabels[0].length, 0xff8eaacd, 10, BitmapFont.glyphHeight);
            BitmapFont.drawGlyphsRight(g, optionLabels[1],
                    optionLabels[1].length, 0xffceebff, 10, BitmapFont.glyphHeight << 1);
          } else {
            BitmapFont.drawGlyphsRight(g, optionLabels[0],
                    optionLabels[0].length, 0xffceebff, 10, BitmapFont.glyphHeight);
            BitmapFont.drawGlyphsRight(g, optionLabels[1],
                    optionLabels[1].length, 0xff8eaacd, 10, BitmapFont.glyphHeight << 1);
          }
          g.drawLine(0, 3 * BitmapFont.glyphHeight,
                  contentWidth,
                  3 * BitmapFont.glyphHeight);
          g.drawImage(AppState.backImage, contentWidth
                  - AppState.backImage.getWidth(),
                  footerHeight
                  - AppState.backImage.getHeight(),
                  Graphics.TOP | Graphics.LEFT);
        }
        return;
      } else {
        // Resetting here makes the top row always take rowColors[0], so the stripes stay fixed
        // when the window scrolls.
        colorIndex = 0;
        g.setColor(0xffcddeef);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
        g.setColor(0xffffff);
        g.fillRect(5, 11 + BitmapFont.glyphHeight, AppState.screenWidth - 8,
                AppState.screenHeight - 22 - 2 * BitmapFont.glyphHeight);
        /*  Render search text field. */
        searchPanel.paint(g);
        /*  Render current word list. */
        for (int loop = 0; loop < visibleRows; loop++) {
          g.setColor(rowColors[colorIndex++ % 2]);
          g.fillRect(leftX, listTop + loop * BitmapFont.glyphHeight, rowWidth,
                  BitmapFont.glyphHeight);
          g.setColor(0, 0, 0);
          // Each row is name, tab, body; only the name is listed.
          String name = rows[loop].substring(0,
                  rows[loop].indexOf('\t'));
          BitmapFont.drawTextRight(g, name, rowColors[(colorIndex - 1) % 2],
                  15,
                  listTop + loop * BitmapFont.glyphHeight);
        }
        /*  Draw selection marker. */
        g.setColor(0);
        // Rectangle around the selected row; the two lines after it lie one pixel outside its
        // bottom and right edges to thicken those sides.
        g.drawRect(7, listTop - 1 + selectedRow * BitmapFont.glyphHeight,
                AppState.screenWidth - 20 + 1, BitmapFont.glyphHeight);
        g.drawLine(9, listTop + selectedRow * BitmapFont.glyphHeight
                + BitmapFont.glyphHeight, 9 + AppState.screenWidth - 21 + 1,
                listTop + selectedRow * BitmapFont.glyphHeight
                + BitmapFont.glyphHeight);
        g.drawLine(9 + AppState.screenWidth - 21 + 1,
                1 + listTop + selectedRow * BitmapFont.glyphHeight + 1,
                9 + AppState.screenWidth - 21 + 1,
                listTop + selectedRow * BitmapFont.glyphHeight
                + BitmapFont.glyphHeight);
        /*  Bottom bar icons. */
        g.drawImage(closeIcon, AppState.screenWidth - closeIcon.getWidth(),
                AppState.screenHeight - closeIcon.getHeight(),
                Graphics.TOP | Graphics.LEFT);
        // Centred along the bottom edge; the tap test in onRelease uses the same half-width on
        // each side.
        g.drawImage(keypadIcon, AppState.screenWidth / 2
                - keypadIcon.getWidth() / 2, AppState.screenHeight
                - keypadIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
        g.drawImage(menuIcon, 0, AppState.screenHeight - menuIcon.getHeight(),
                Graphics.TOP | Graphics.LEFT);
        /*  Draw keypad. */
        if (keypadVisible) {
          keyboardPanel.paint(g);
        }
        g.setColor(0, 0, 0);
      }
    } else if (secondaryMode) {
      secondaryView.paint(g);
      return;
    } else {
      entryView.paint(g);
    }
  }

  public final void showCurrentEntry(int direction) {
    moveSelection(direction);
    // Used by the reading view to step to the previous (-1) or next (-2) entry and show it without
    // returning to the list.
    entryView.setText(rows[selectedRow]);
  }

  protected final void onPress(int x, int y) {
    if (listMode) {
      // Only records the start point for onDrag; list-mode actions happen on release.
      lastPointerY = y;
      return;
    }
    if (secondaryMode) {
      secondaryView.setLastY(x, y);
      return;
    }
    entryView.onPress(x, y);
    canvas.repaint();
  }

  protected final void onRelease(int x, int y) {
    if (listMode) {
      if (menuOpen) {
        // First band below the menu header; a tap there first moves the highlight to item 0, and a
        // second tap activates it.
        if (y >= AppState.screenHeight - footerHeight + BitmapFont.glyphHeight
                && y <= AppState.screenHeight - footerHeight + 2
                * BitmapFont.glyphHeight) {
          if (menuIndex == 1) {
            menuIndex = 0;
            canvas.repaint();
          } else {
            // menuOpen must still be true when handleAction runs so that -5 opens the highlighted
            // item; the popup is closed afterwards.
            handleAction(-5);
            menuOpen = false;
          }
        } else if (y >= AppState.screenHeight - footerHeight + 2
                * BitmapFont.glyphHeight
                && y <= AppState.screenHeight - footerHeight + 3
                * BitmapFont.glyphHeight) {
          if (menuIndex == 0) {
            menuIndex = 1;
            canvas.repaint();
          } else {
            // Closing the popup first makes -7 take the exit branch instead of just closing the
            // menu.
            menuOpen = false;
            handleAction(-7);
          }
        } else if (x >= AppState.screenWidth - AppState.backImage.getWidth()
                && x <= AppState.screenWidth && y >= AppState.screenHeight
                - AppState.backImage.getHeight() && y <= AppState.screenHeight) {
          handleAction(-7);
        }
      } else {
        /*  Keypad tap handler. */
        if (keypadVisible && x >= AppState.keypadX
                && x <= AppState.keypadX + AppState.keypadWidth
                && y >= AppState.keypadY
                && y <= AppState.keypadY + AppState.keypadHeight) {
          // Keys are 13 pixels wide and 12 tall, 11 per row: a tap 30 right and 15 down from the
          // keypad's corner gives column 2, row 1, key 2 + 11 = 13.
          int offsetY = y - AppState.keypadY;
          int offsetX = x - AppState.keypadX;
          int x2 = offsetX / 13;
          int y2 = offsetY / 12;
          int keyIndex = x2 + y2 * 11;
          searchPanel.pressKeySequence(keyIndex);
          // Re-seeks on the edited text so the list follows each keypad press.
          seekEntry(searchPanel.getText());
          canvas.repaint();
          selectedRow = 0;
          suppressTap = false;
          return;
        }
        // Tap within the painted list rows.
        if (y >= listTop && y < listTop + visibleRows * BitmapFont.glyphHeight) {
          if (suppressTap) {
            suppressTap = false;
            return;
          }
          int loop;
          /*  We translate the tapped pixel position to an entry. */
          if ((loop = (y - listTop) / BitmapFont.glyphHeight) != selectedRow) {
            selectedRow = loop;
            // Copies the chosen name into the search field without re-seeking, so the window stays
            // where it is.
            searchPanel.setText(rows[selectedRow].substring(
                    0,
                    rows[selectedRow].indexOf('\t')));
            canvas.repaint();
          } else {
            /*  User tapped currently selected entry. */
            handleAction(-5);
          }
        } else if (x >= AppState.screenWidth - closeIcon.getWidth()
                && x <= AppState.screenWidth && y >= AppState.screenHeight
                - closeIcon.getHeight() && y <= AppState.screenHeight) {
          /*  Tap on 'exit' icon. */
          handleAction(-7);
        } else if (x >= AppState.screenWidth / 2 - keypadIcon.getWidth() / 2
                && x <= AppState.screenWidth / 2 + keypadIcon.getWidth() / 2
                && y >= AppState.screenHeight - keypadIcon.getHeight()
                && y <= AppState.screenHeight) {
          /*  Tap on 'keypad' icon. */
          keypadVisible = !keypadVisible;
          canvas.repaint();
        } else if (x >= 0 && x <= menuIcon.getWidth() && y >= AppState.screenHeight
                - menuIcon.getHeight() && y <= AppState.screenHeight) {
          /*  Tap on 'menu' icon. */
          handleAction(-6);
        }
      }
    } else if (secondaryMode) {
      if (x >= AppState.screenWidth - AppState.backImage.getWidth()
              && x <= AppState.screenWidth && y >= AppState.screenHeight
              - AppState.backImage.getHeight() && y <= AppState.screenHeight) {
        handleAction(-7);
      } else {
        /*  Pass the tap on to the secondary view. */
        secondaryView.pointerPressed(x, y);
        canvas.repaint();
      }
    } else {
      /*  Tap on the back icon. */
      if (x >= AppState.screenWidth - AppState.backImage.getWidth()
              && x <= AppState.screenWidth && y >= AppState.screenHeight
              - AppState.backImage.getHeight() && y <= AppState.screenHeight) {
        handleAction(-7);
      }
    }
    // Every release ends the gesture, so the next tap is not suppressed.
    suppressTap = false;
  }

  protected final void onDrag(int x, int y) {
    if (listMode) {
      suppressTap = true;
      /*  Drags over the visible keypad are ignored. */
      if (keypadVisible && x >= AppState.keypadX
              && x <= AppState.keypadX + AppState.keypadWidth
              && y >= AppState.keypadY && y <= AppState.keypadY + AppState.keypadHeight) {
        return;
      } else {
        if (menuOpen) {
          return;
        } else {
          if (y >= listTop
                  && y <= listTop + visibleRows * BitmapFont.glyphHeight) {
            // Finger moving up (or not moving) advances the selection down; moving down steps it
            // up; each drag event moves one row.
            if (y <= lastPointerY) {
              handleAction(-2);
            } else {
              handleAction(-1);
            }
          }
        }
      }
      // Not reached when the drag is over the keypad or the menu is open, so those events do not
      // move the reference point.
      lastPointerY = y;
      return;
    }
    if (secondaryMode) {
      secondaryView.pointerDragged(x, y);
      canvas.repaint();
      return;
    }
    entryView.onDrag(x, y);
    canvas.repaint();
  }

  /** Handles key presses. */
  protected final void handleAction(int keyCode) {
    // -7 exits from the list, closes the popup if open, leaves the secondary screen only when its
    // menu is visible, and returns from the reading view with the keypad hidden.
    if (keyCode == -7) {
      if (listMode) {
        if (!menuOpen) {
          midlet.destroyApp(true);
          midlet.notifyDestroyed();
        } else {
          menuOpen = false;
          menuIndex = 0;
        }
      } else if (secondaryMode) {
        if (secondaryView.isMenuVisible()) {
          secondaryMode = false;
          secondaryView.reset();
          listMode = true;
          menuOpen = false;
          menuIndex = 0;
        } else {
          secondaryView.handleKeyAction(keyCode);
        }
      } else {
        menuOpen = false;
        menuIndex = 0;
        listMode = true;
        keypadVisible = false;
      }
    } else if (keyCode == -5) {
      if (listMode) {
        if (!menuOpen) {
          // Opens the highlighted entry in the reading view.
          entryView.setText(rows[selectedRow]);
          listMode = false;
        } else {
          if (menuIndex == 1) {
            /*  Quit menu item is tapped. */
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
          } else {
            if (menuIndex == 0) {
              /*  Open the secondary view. */
              listMode = false;
              secondaryMode = true;
            }
          }
        }
      } else if (secondaryMode) {
        secondaryView.handleKeyAction(keyCode);
      }
    } else if (keyCode == -6) {
      menuOpen = !menuOpen;
    } else if (keyCode == -1) {
      if (listMode) {
        if (!menuOpen) {
          moveSelection(keyCode);
          searchPanel.setText(rows[selectedRow].substring(
                  0,
                  rows[selectedRow].indexOf('\t')));
        } else {
          // With two items, both -1 and -2 just swap menuIndex between 0 and 1.
          menuIndex = menuIndex > 0 ? menuIndex - 1 : 1;
        }
      } else if (secondaryMode) {
        secondaryView.handleKeyAction(keyCode);
      } else {
        entryView.scroll(keyCode);
      }
    } else if (keyCode == -2) {
      if (listMode) {
        if (!menuOpen) {
          moveSelection(keyCode);
          searchPanel.setText(rows[selectedRow].substring(
                  0,
                  rows[selectedRow].indexOf('\t')));
        } else {
          menuIndex = (menuIndex + 1) % 2;
        }
      } else if (secondaryMode) {
        secondaryView.handleKeyAction(keyCode);
      } else {
        entryView.scroll(keyCode);
      }
    } else if (keyCode == -3) {
      if (listMode) {
        // -3 and -4 edit within the search field in list mode and page between entries in the
        // reading view.
        searchPanel.handleKey(keyCode);
      } else if (secondaryMode) {
        secondaryView.handleKeyAction(keyCode);
      } else {
        entryView.scroll(keyCode);
      }
    } else if (keyCode == -4) {
      if (listMode) {
        searchPanel.handleKey(keyCode);
      } else if (secondaryMode) {
        secondaryView.handleKeyAction(keyCode);
      } else {
        entryView.scroll(keyCode);
      }
    } else {
      // Any other key edits the search text and re-seeks from the top of the window; outside list
      // mode EntryListView.scroll ignores such codes.
      if (listMode) {
        selectedRow = 0;
        searchPanel.handleKey(keyCode);
        seekEntry(searchPanel.getText());
      } else {
        entryView.scroll(keyCode);
      }
    }
    // Every branch that does not return early ends with a repaint, so callers need not request
    // one.
    canvas.repaint();
  }

  /** Reads bytes up to a zero byte or the end of the stream into a String.
   * Returns null for a null stream or on error. */
  public static String readStream(InputStream inStream) {
    // Each byte becomes one char, so only single-byte text is read as intended.
    int datum;
    StringBuffer sb = new StringBuffer("");
    if (inStream == null) {
      return null;
    }
    try {
      // A zero byte ends a row; an immediate end of stream gives an empty string rather than null.
      while ((datum = inStream.read()) != 0x00) {
        if (datum == -1) {
          return sb.toString();
        }
        sb.append((char) datum);
      }
      return sb.toString();
    } catch (Exception e) {
      return null;
    }
  }

  /** Closes the specified stream. */
  private static void closeStream(InputStream inStream) {
    // Any exception, including one from a null stream, is swallowed.
    try {
      inStream.close();
    } catch (Exception e) {
    }
  }

  /** Finds the block for the query by a binary search on the sorted block
   * keys, then fills the rows starting at the first entry not less than the
   * query. */
  private void seekEntry(String query) {
    int seekResult;
    // A query sorting after AppState.title leaves the window and the block position unchanged.
    if (query.compareTo(AppState.title) > 0) {
      return;
    }
    searchLow = 0;
    searchHigh = AppState.wordCount - 1;
    while (true) {
      if (searchLow > searchHigh) {
        // Standard not-found result: minus the insertion point, minus one.
        seekResult = -(searchLow + 1);
        break;
      }
      int mid = (searchLow + searchHigh) >> 1;
      int compareResult;
      if ((compareResult = query.compareTo(AppState.words[mid])) > 0) {
        searchLow = mid + 1;
      } else if (compareResult >= 0) {
        seekResult = mid;
        break;
      } else {
        searchHigh = mid - 1;
      }
    }
    // For keys b, d, f: query a gives -1 and block 0; query c gives -2 and block 0; query d is
    // found at 1; so the block is the last key not greater than the query.
    if (seekResult < 0) {
      if (seekResult == -1) {
        blockIndex = 0;
      } else {
        blockIndex = -1 * seekResult - 2;
      }
    } else {
      blockIndex = seekResult;
    }
    try {
      int loop = 1;
      rowsRead = 0;
      currentStream = getClass().getResourceAsStream("/dbc/"
              + String.valueOf(blockIndex % AppState.wordCount));
      // A missing resource gives null here, and parseInt on null throws, which the catch below
      // handles.
      blockHeaderCount = Integer.parseInt(readStream(currentStream));
      blockOffset = 0;
      // Skips rows sorting before the query, so rows[0] is the first row not less than it; past
      // the block's last row it goes on at row 0 of the next block, wrapping to 0.
      while (true) {
        if (blockOffset == blockHeaderCount) {
          closeStream(currentStream);
          blockIndex = (blockIndex + 1) % AppState.wordCount;
          currentStream = getClass().getResourceAsStream("/dbc/"
                  + String.valueOf(blockIndex));
          blockHeaderCount = Integer.parseInt(readStream(currentStream));
          blockOffset = 0;
        }
        currentLine = readStream(currentStream);
        if (currentLine.substring(0, currentLine.indexOf('\t'))
                .compareTo(query) < 0) {
          blockOffset++;
        } else {
          break;
        }
      }
      // blockIndex and blockOffset now describe this row, which moveSelection relies on.
      rows[0] = currentLine;
      rowsRead = blockOffset;
      blockRowLimit = blockHeaderCount;
      while (loop < visibleRows) {
        // rows[0] already took the row at blockOffset, so with count 10 and offset 7 this reads
        // rows 8 and 9 of the block into rows[1] and rows[2].
        if (rowsRead < blockRowLimit - 1) {
          rows[loop] = readStream(currentStream);
          rowsRead++;
          loop++;
        } else {
          // When this block runs out the block after blockIndex is opened and its count becomes
          // the new limit, so the window continues into it.
          closeStream(currentStream);
          rowsRead = 0;
          currentStream = getClass().getResourceAsStream(
                  "/dbc/"
                  + String.valueOf((blockIndex + 1) % AppState.wordCount));
          blockRowLimit = Integer.parseInt(readStream(currentStream));
        }
      }
      closeStream(currentStream);
    } catch (Exception e) {
      // Any read or parse failure ends the fill early; slots not yet reached keep their previous
      // rows.
      closeStream(currentStream);
    }
  }

  /** Updates the highlighted entry. */
  private void moveSelection(int direction) {
    int loop;
    int loop2 = 0;
    if (direction == -1) {
      // Inside the window only the highlight moves and no resource is read.
      if (selectedRow > 0) {
        selectedRow--;
        return;
      }
      // Stepping back from block 0 wraps to block wordCount - 1; with its count 12, blockOffset
      // becomes 12 and the decrement below makes it 11, that block's last row.
      if (blockOffset == 0) {
        blockIndex = blockIndex > 0 ? blockIndex - 1 : AppState.wordCount - 1;
        /* The previous block begins with the number of entries inside it. */
        currentStream = getClass().getResourceAsStream(
                "/dbc/"
                + String.valueOf(blockIndex % AppState.wordCount));
        blockHeaderCount = Integer.parseInt(readStream(currentStream));
        closeStream(currentStream);
        blockOffset = blockHeaderCount;
      }
      currentStream = getClass().getResourceAsStream("/dbc/"
              + String.valueOf(blockIndex % AppState.wordCount));
      // The block is reread from its start: this skips the count header, then the loop skips
      // blockOffset rows.
      readStream(currentStream);
      blockOffset--;
      for (loop = 0; loop < blockOffset; loop++) {
        readStream(currentStream);
      }
      rowsRead = blockOffset;
      blockRowLimit = blockHeaderCount;
      loop = 0;
      while (loop < visibleRows) {
        // No row was read ahead here, so the full count is the limit, unlike in seekEntry.
        if (rowsRead < blockRowLimit) {
          rows[loop] = readStream(currentStream);
          rowsRead++;
          loop++;
        } else {
          closeStream(currentStream);
          rowsRead = 0;
          currentStream = getClass().getResourceAsStream(
                  "/dbc/"
                  + String.valueOf((blockIndex + 1) % AppState.wordCount));
          blockRowLimit = Integer.parseInt(readStream(currentStream));
        }
      }
      closeStream(currentStream);
    }
    /*  The user requested to move the highlighted entry down. */
    else if (direction == -2) {
      // The highlight stays on the bottom row while the window slides down underneath it.
      if (selectedRow < visibleRows - 1) {
        ++selectedRow;
        return;
      } else {
        // Past the last row of the block, blockOffset -1 plus the increment below gives 0, the
        // first row of the next block.
        if (blockOffset == blockHeaderCount - 1) {
          /*  Update to next block. */
          blockIndex = (blockIndex + 1) % AppState.wordCount;
          currentStream = getClass().getResourceAsStream(
                  "/dbc/"
                  + String.valueOf(blockIndex % AppState.wordCount));
          blockHeaderCount = Integer.parseInt(readStream(currentStream));
          closeStream(currentStream);
          blockOffset = -1;
        }
        currentStream = getClass().getResourceAsStream("/dbc/"
                + String.valueOf(blockIndex % AppState.wordCount));
        readStream(currentStream);
        blockOffset++;
        for (loop2 = 0; loop2 < blockOffset; loop2++) {
          readStream(currentStream);
        }
        rowsRead = blockOffset;
        blockRowLimit = blockHeaderCount;
        loop2 = 0;
        while (loop2 < visibleRows) {
          if (rowsRead < blockRowLimit) {
            rows[loop2] = readStream(currentStream);
            rowsRead++;
            loop2++;
          } else {
            closeStream(currentStream);
            rowsRead = 0;
            currentStream = getClass().getResourceAsStream(
                    "/dbc/"
                    + String.valueOf((blockIndex + 1) % AppState.wordCount));
            blockRowLimit = Integer.parseInt(readStream(currentStream));
          }
        }
        closeStream(currentStream);
      }
    }
  }
}
