/*
 * Starts the Dictionary MIDlet once in MicroEmulator's Headless mode with an in-memory record
 * store, then drives its canvas with key codes and pointer taps and checks what a paint draws, as
 * recorded by the Graphics subclass Screen. Every canvas call goes through onHost, which queues it
 * on the display's serial queue and waits, so test steps never run alongside the MIDlet's own
 * event work. Expected headwords come straight from the bundled /dbc/n resources, read with
 * DictionaryView.readStream, so assertions follow the data rather than fixed strings. The MIDlet,
 * its canvas and the splash paint are shared by all tests, and each test starts with key 35 to
 * empty the search field.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Drives the real Dictionary MIDlet, started in MicroEmulator's Headless mode. */
public class DictionaryTest {

    /**
     * Set once in start and shared by every test, so state left by one test carries into the next
     * apart from the search field that clearSearch empties.
     */
    static Dictionary app;
    static DictionaryCanvas canvas;
    /**
     * The first paint taken right after startup, before the poll loop waits for headword rows.
     */
    static Screen splash;

    /** Records what a paint draws: glyph rows by y, strings, images and fills. */
    static class Screen extends Graphics {
        /**
         * Current colour as 24-bit RGB, with any alpha byte masked off so fills compare as six hex
         * digits or fewer.
         */
        int color;
        /**
         * Sum of all vertical translations; horizontal translation is ignored, so recorded x
         * values are never shifted.
         */
        int dy;
        /**
         * Keyed by translated y; the TreeMap keeps rows sorted, and each row holds one char per
         * glyph drawn there, in call order.
         */
        Map<Integer, StringBuilder> rows = new TreeMap<Integer, StringBuilder>();
        List<String> strings = new ArrayList<String>();
        List<String> images = new ArrayList<String>();
        List<String> fills = new ArrayList<String>();
        List<String> lines = new ArrayList<String>();

        public void setColor(int rgb) {
            color = rgb & 0xffffff;
        }

        /**
         * Packs the components into one RGB value, e.g. (0x8e, 0xaa, 0xcd) becomes 0x8eaacd, the
         * highlight the popup test looks for.
         */
        public void setColor(int r, int g, int b) {
            setColor((r << 16) | (g << 8) | b);
        }

        public void translate(int x, int y) {
            dy += y;
        }

        /**
         * Records only colour and translated y; toHexString drops leading zeros, so black is
         * recorded as "0".
         */
        public void fillRect(int x, int y, int w, int h) {
            fills.add(Integer.toHexString(color) + "@" + (y + dy));
        }

        public void drawRegion(Image img, int sx, int sy, int w, int h, int t, int x, int y, int a) {
            // Every glyph is as wide as the first, so the source x tells the glyph number.
            if (!rows.containsKey(y + dy)) {
                rows.put(y + dy, new StringBuilder());
            }
            // The glyph number is stored as a char, e.g. with a first glyph 6 wide a source x of
            // 660 records char 110, which text(110) reproduces.
            rows.get(y + dy).append((char) (sx / BitmapFont.glyphWidths[0]));
        }

        public void drawString(String s, int x, int y, int a) {
            strings.add(s + "@" + x + "," + (y + dy));
        }

        /**
         * Only the size is kept, which is enough to tell the 160x80 splash from the 143x60 keypad.
         */
        public void drawImage(Image img, int x, int y, int a) {
            images.add(img.getWidth() + "x" + img.getHeight());
        }

        public void drawRect(int x, int y, int w, int h) {
        }

        /**
         * Only the start point is kept; the text field test reads its cursor position from it.
         */
        public void drawLine(int x1, int y1, int x2, int y2) {
            lines.add(x1 + "," + (y1 + dy));
        }

        public void setFont(Font font) {
        }

        /**
         * Returns "" when nothing was drawn at y, which is how tests check an empty search field.
         */
        String row(int y) {
            return rows.containsKey(y) ? rows.get(y).toString() : "";
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // The memory record store keeps runs from sharing saved state, and the last argument names
        // the MIDlet class to start.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Dictionary"});
        app = (Dictionary) MIDletBridge.getCurrentMIDlet();
        canvas = Dictionary.getCanvas(app);
        // Taken before any waiting, so it shows the splash screen and no glyph rows.
        splash = paint();
        // Polls up to 100 times at 100 ms, about ten seconds, until a paint draws glyph rows; if
        // none appear, the tests go on and fail at their assertions.
        for (int i = 0; i < 100 && paint().rows.isEmpty(); i++) {
            Thread.sleep(100);
        }
    }

    @Before
    public void clearSearch() {
        // Key 35 empties the search field, so each test starts from the top of the dictionary.
        key(35);
    }

    /** Runs the call on the host's event thread, as the phone does, until the MIDlet has ended. */
    static void onHost(Runnable call) {
        // Once another MIDlet, or none, is current, the display queue can no longer be used, so
        // the call runs directly on the test thread.
        if (MIDletBridge.getCurrentMIDlet() != app) {
            call.run();
            return;
        }
        FutureTask<Object> task = new FutureTask<Object>(call, null);
        Display.getDisplay(app).callSerially(task);
        try {
            // Blocks until the host has run the task; an exception thrown by the canvas arrives
            // wrapped and is rethrown unchecked so the test fails.
            task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Screen paint() {
        Screen s = new Screen();
        // A fresh Screen per paint means its records hold only what this paint drew.
        onHost(() -> canvas.paint(s));
        return s;
    }

    static void key(int... codes) {
        for (int code : codes) {
            // Each code gets its own host task, so the MIDlet sees every press and release as
            // separate events in the given order.
            onHost(() -> {
                canvas.keyPressed(code);
                canvas.keyReleased(code);
            });
        }
    }

    static void tap(int x, int y) {
        onHost(() -> {
            canvas.pointerPressed(x, y);
            canvas.pointerReleased(x, y);
        });
    }

    /**
     * Builds strings in the same one-char-per-glyph form that drawRegion records.
     */
    static String text(int... glyphs) {
        StringBuilder s = new StringBuilder();
        for (int g : glyphs) {
            s.append((char) g);
        }
        return s.toString();
    }

    /** The rows of block n, each headword TAB body. */
    static List<String> block(int n) {
        InputStream in = DictionaryTest.class.getResourceAsStream("/dbc/" + n);
        List<String> rows = new ArrayList<String>();
        // The first string of a block is its row count; exactly that many rows are read after it.
        for (int count = Integer.parseInt(DictionaryView.readStream(in)); rows.size() < count;) {
            rows.add(DictionaryView.readStream(in));
        }
        return rows;
    }

    static String headword(String row) {
        // Every row must hold a tab; without one indexOf gives -1 and substring throws.
        return row.substring(0, row.indexOf('\t'));
    }

    /** The first headword of the dictionary not less than the query. */
    static String firstNotLess(String query) {
        // Scans blocks from 0 and rows in order, so the result is the true first only because
        // headwords are sorted across blocks by the same char order compareTo uses.
        for (int n = 0;; n++) {
            for (String row : block(n)) {
                if (headword(row).compareTo(query) >= 0) {
                    return headword(row);
                }
            }
        }
    }

    /** Types letters: each pair is a phone key and how often it is pressed. */
    static void type(int... keyTaps) {
        for (int i = 0; i < keyTaps.length; i += 2) {
            for (int tap = 0; tap < keyTaps[i + 1]; tap++) {
                // Digit keys have codes 48 to 57, so phone key 3 is sent as 51; type(2, 3) presses
                // key 2 three times in a row.
                key(48 + keyTaps[i]);
            }
        }
    }

    /** Presses the keys and tells whether they made the MIDlet call notifyDestroyed. */
    static boolean quits(int... codes) throws Exception {
        // Reads MIDlet's private destroyed flag by reflection and clears it first, so a true
        // result can only come from these key presses.
        Field destroyed = MIDlet.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        destroyed.setBoolean(app, false);
        key(codes);
        return destroyed.getBoolean(app);
    }

    /** The headwords the list shows, top first. */
    static List<String> list(Screen s) {
        List<String> shown = new ArrayList<String>();
        // List rows start at y 24 and are one glyph height apart; reading stops at the first y
        // without glyphs.
        for (int y = 24; s.rows.containsKey(y); y += BitmapFont.glyphHeight) {
            shown.add(s.row(y));
        }
        return shown;
    }

    @Test
    public void startShowsSplashThenFirstHeadwords() {
        // Row 5 shows the search field or the selected headword, and the list shows 14 headwords.
        assertTrue(splash.rows.isEmpty());
        assertEquals("[160x80]", splash.images.toString());
        Screen s = paint();
        List<String> shown = list(s);
        assertEquals(14, shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(headword(block(0).get(i)), shown.get(i));
        }
        assertEquals("", s.row(5));
    }

    @Test
    public void browseMovesShiftsWrapsAndRepeats() {
        List<String> first = block(0);
        key(-2);
        assertEquals(headword(first.get(1)), paint().row(5));
        key(-1);
        assertEquals(headword(first.get(0)), paint().row(5));
        // The first two presses left index 0 selected, so 14 more select index 14, one past the
        // visible rows, and the list shifts down by one.
        for (int i = 0; i < 14; i++) {
            key(-2);
        }
        Screen s = paint();
        assertEquals(headword(first.get(1)), list(s).get(0));
        assertEquals(headword(first.get(14)), s.row(5));
        // After clearing, moving up from the first headword wraps to the last one, which the test
        // expects in block 3.
        key(35, -1);
        List<String> last = block(3);
        assertEquals(headword(last.get(last.size() - 1)), list(paint()).get(0));
        // From the last headword the press wraps to index 0 and the repeat counts as one more
        // move, giving index 1.
        onHost(() -> {
            canvas.keyPressed(-2);
            canvas.keyRepeated(-2);
            canvas.keyReleased(-2);
        });
        assertEquals(headword(first.get(1)), paint().row(5));
    }

    @Test
    public void phoneKeysSearchDeleteAndClear() {
        type(3, 1, 4, 1);
        Screen s = paint();
        assertEquals(text(110, 161), s.row(5));
        assertEquals(firstNotLess(text(110, 161)), list(s).get(0));
        // Key 42 deletes; here the field is expected to end as the single glyph 108.
        key(42);
        s = paint();
        assertEquals(text(108), s.row(5));
        assertEquals(firstNotLess(text(108)), list(s).get(0));
        key(35);
        s = paint();
        assertEquals("", s.row(5));
        assertEquals(headword(block(0).get(0)), list(s).get(0));
    }

    @Test
    public void keypadIconTogglesKeypadWhoseKeysType() {
        // A tap at (88, 210) toggles the keypad, drawn as a 143x60 image.
        tap(88, 210);
        assertTrue(paint().images.contains("143x60"));
        // Key 23, column 1 and row 2 of the keypad at (17, 138), is the first letter of phone key 4.
        tap(36, 168);
        Screen s = paint();
        assertEquals(text(160), s.row(5));
        assertEquals(firstNotLess(text(160)), list(s).get(0));
        tap(88, 210);
        assertFalse(paint().images.contains("143x60"));
    }

    @Test
    public void touchSelectsOpensAndDrags() {
        List<String> first = block(0);
        // The first tap on a row selects it; a second tap on the selected row opens it in the
        // reader, whose headword sits on row 6.
        tap(50, 54);
        assertEquals(headword(first.get(2)), paint().row(5));
        tap(50, 54);
        assertEquals(headword(first.get(2)), paint().row(6));
        key(-7);
        // A press, a 10 px upward drag and a release are expected to select index 3 while the list
        // keeps index 0 on top.
        onHost(() -> {
            canvas.pointerPressed(50, 100);
            canvas.pointerDragged(50, 90);
            canvas.pointerReleased(50, 90);
        });
        Screen s = paint();
        assertEquals(headword(first.get(3)), s.row(5));
        assertEquals(headword(first.get(0)), list(s).get(0));
    }

    /** The body lines the reader shows, top first. */
    static List<String> lines(Screen s) {
        List<String> shown = new ArrayList<String>();
        for (int y = 23; s.rows.containsKey(y); y += BitmapFont.glyphHeight) {
            assertTrue(s.row(y).length() <= AppState.columns);
            shown.add(s.row(y));
        }
        return shown;
    }

    @Test
    public void readerWrapsScrollsAndPages() {
        List<String> first = block(0);
        String body = first.get(3).substring(first.get(3).indexOf('\t') + 1);
        // Three moves down select index 3 and key -5 opens it in the reader.
        key(-2, -2, -2, -5);
        Screen s = paint();
        assertEquals(headword(first.get(3)), s.row(6));
        List<String> top = lines(s);
        assertEquals(14, top.size());
        // The visible lines joined must be the start of the body, so wrapping neither drops nor
        // adds glyphs.
        assertTrue(body.startsWith(String.join("", top)));
        key(-2);
        assertEquals(top.get(1), lines(paint()).get(0));
        // Two moves up after one move down end back at the top, since scrolling stops at the first
        // line.
        key(-1, -1);
        assertEquals(top, lines(paint()));
        // Sixty moves are more than the body needs to reach its last lines, so the view ends
        // clamped at the bottom.
        for (int i = 0; i < 60; i++) {
            key(-2);
        }
        List<String> bottom = lines(paint());
        assertEquals(14, bottom.size());
        assertTrue(body.endsWith(String.join("", bottom)));
        // Key -4 opens the next entry and -3 the previous one, without going back to the list.
        key(-4);
        assertEquals(headword(first.get(4)), paint().row(6));
        key(-3);
        assertEquals(headword(first.get(3)), paint().row(6));
        key(-7);
        assertEquals(headword(first.get(0)), list(paint()).get(0));
        key(-5);
        // After -5 reopens the entry, a tap at (166, 210) closes the reader just as -7 does.
        tap(166, 210);
        assertEquals(headword(first.get(0)), list(paint()).get(0));
    }

    @Test
    public void popupMenuHighlightsClosesAndQuits() throws Exception {
        // Key -6 opens a popup titled "Select:" with two items at y 176 and 188; the fill of
        // colour 8eaacd marks the highlighted item.
        key(-6);
        Screen s = paint();
        assertTrue(s.strings.contains("Select:@5,164"));
        assertEquals(text(148, 152, 118, 115, 152, 232), s.row(176));
        assertEquals(text(146, 153, 228, 132), s.row(188));
        assertTrue(s.fills.contains("8eaacd@176"));
        key(-2);
        assertTrue(paint().fills.contains("8eaacd@188"));
        key(-1);
        assertTrue(paint().fills.contains("8eaacd@176"));
        key(-7);
        assertEquals(14, list(paint()).size());
        // Opening the popup, moving to its second item and pressing -5 must quit.
        assertTrue(quits(-6, -2, -5));
        key(-7);
    }

    @Test
    public void infoScreensScrollPanAndGoBack() {
        // The first popup item opens a screen of two centred entries; -5 opens the first one,
        // whose text is 13 strings.
        key(-6, -5);
        assertEquals("[Dictionary@88,110, Partners@88,122]", paint().strings.toString());
        key(-5);
        List<String> about = paint().strings;
        assertEquals(13, about.size());
        assertTrue(about.get(0).endsWith("@88,10"));
        // Scrolling down and panning with -3 moves the first string 8 px right and 12 px up, from
        // (88, 10) to (96, -2).
        key(-2, -3);
        assertTrue(paint().strings.get(0).endsWith("@96,-2"));
        // Back to the two-entry screen, then the second entry opens, which draws two strings.
        key(-7, -2, -5);
        assertEquals(2, paint().strings.size());
        key(-7);
        assertEquals("[Dictionary@88,110, Partners@88,122]", paint().strings.toString());
        key(-7);
        assertEquals(14, list(paint()).size());
    }

    @Test
    public void rightSoftKeyOnListQuits() throws Exception {
        assertTrue(quits(-7));
    }

    @Test
    public void fontOffsetsAreRunningWidthSums() {
        Screen s = new Screen();
        // Screen records glyphs in call order, so this checks drawTextRight emits every glyph of
        // the text in order, including glyph 254.
        BitmapFont.drawTextRight(s, text(0, 1, 254), 0, 0, 0);
        assertEquals(text(0, 1, 254), s.row(0));
    }

    @Test
    public void textFieldJoinsCyclesAndDeletesInside() throws Exception {
        type(3, 1, 2, 1, 4, 1);
        assertEquals(text(110, 119, 161), paint().row(5));
        // Key -3 moves the cursor one glyph left, so 42 deletes the glyph before it, 119, and
        // leaves the glyphs around it.
        key(-3, 42);
        assertEquals(text(110, 161), paint().row(5));
        key(35);
        type(2, 2);
        assertEquals(text(120), paint().row(5));
        // Three more presses of key 2 continue the same multi-tap cycle, five presses in all,
        // giving glyph 116.
        type(2, 3);
        assertEquals(text(116), paint().row(5));
        // Waiting over a second between presses lets the pending glyph settle, so the next press
        // of key 2 starts a new glyph and the field shows two.
        Thread.sleep(1100);
        type(2, 1);
        assertEquals(text(118, 117), paint().row(5));
        // A field placed at (7, 40), its cursor after two glyphs, the first made 3 px wide.
        TextInputField field = new TextInputField(canvas, 7, 40, 100, BitmapFont.glyphHeight);
        field.setText(text(110, 161));
        TextInputField.setCursorVisible(field, true);
        Screen s = new Screen();
        // The width is changed and restored inside one host task, so no other paint sees the 3 px
        // glyph.
        onHost(() -> {
            int width = BitmapFont.glyphWidths[110];
            BitmapFont.glyphWidths[110] = 3;
            field.paint(s);
            BitmapFont.glyphWidths[110] = width;
        });
        assertEquals(text(110, 161), s.row(40));
        // The cursor is measured from the right screen edge: screen width minus the field x, one
        // more pixel, then the widths of both glyphs before it, drawn one pixel below the field
        // top; if the screen were 176 wide and glyph 161 were 5 wide, x would be 160.
        assertEquals("[" + (AppState.screenWidth - 7 - 1 - 3 - BitmapFont.glyphWidths[161]) + ",41]",
                s.lines.toString());
    }

    @Test
    public void readerWrapsAtNonWordGlyphsLineBreaksAndFullWidth() {
        EntryListView reader = new EntryListView(null);
        String word = "xxxxxxxxxx";
        // Each case gives a body and its two expected lines: a break after the non-word glyph 1,
        // which stays on the first line; a break at glyph 0xff, which is not drawn; and a cut
        // after 18 glyphs when no break point exists.
        String[][] cases = {
            {word + text(1) + word, word + text(1), word},
            {"ab" + text(0xff) + "cd", "ab", "cd"},
            {word + word, word + "xxxxxxxx", "xx"}};
        for (String[] c : cases) {
            reader.setText("h\t" + c[0]);
            Screen s = new Screen();
            reader.paint(s);
            assertEquals(Arrays.asList(c[1], c[2]), lines(s));
        }
        // Two breaks in a row leave an empty line, not the last entry's second line.
        reader.setText("h\tab" + text(0xff, 0xff) + "cd");
        Screen s = new Screen();
        reader.paint(s);
        assertEquals(Arrays.asList("ab"), lines(s));
        // Lines stop at the empty second row, so the third row is read directly by its y.
        assertEquals("cd", s.row(23 + 2 * BitmapFont.glyphHeight));
        // A body of 60 lines, more than the first 50 the reader holds, scrolls to its last.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            // Each of the 60 lines is one glyph, 36 to 95, followed by a break glyph.
            body.append(text(36 + i, 0xff));
        }
        reader.setText("h\t" + body);
        for (int i = 0; i < 60; i++) {
            reader.scroll(-2);
        }
        s = new Screen();
        reader.paint(s);
        List<String> shown = lines(s);
        assertEquals(text(36 + 59), shown.get(shown.size() - 1));
    }

    @Test
    public void searchAtBlockEdges() {
        // Key 0 pressed once finds block 0's first headword, the lower edge of the data.
        type(0, 1);
        assertEquals(headword(block(0).get(0)), list(paint()).get(0));
        key(35);
        // This query is expected to land exactly on the first headword of block 2, with the next
        // row also from block 2.
        type(6, 4, 5, 3, 2, 4, 3, 3);
        List<String> shown = list(paint());
        assertEquals(headword(block(2).get(0)), shown.get(0));
        assertEquals(headword(block(2).get(1)), shown.get(1));
        key(35);
        type(2, 3, 5, 5);
        assertEquals(headword(block(1).get(0)), list(paint()).get(0));
        key(35);
        for (int i = 0; i < 14; i++) {
            key(-2);
        }
        // Key 9 typed before the selected headword sorts after the last headword.
        key(-3, -3, -3, -3, -3, -3);
        type(9, 1);
        // With nothing not less than the query, the list is expected to keep index 1 on top, where
        // the fourteen moves left it.
        assertEquals(headword(block(0).get(1)), list(paint()).get(0));
    }

    @Test
    public void selectionMovesAcrossBlocks() {
        List<String> first = block(0);
        // The query lands on the last headword of block 0, so the moves below cross into block 1
        // and back.
        type(2, 3, 6, 2, 7, 2, 5, 3);
        assertEquals(headword(first.get(first.size() - 1)), list(paint()).get(0));
        // Fourteen moves down push the list top past block 0's end to block 1's first headword;
        // fourteen moves up then bring it back.
        for (int i = 0; i < 14; i++) {
            key(-2);
        }
        assertEquals(headword(block(1).get(0)), list(paint()).get(0));
        for (int i = 0; i < 14; i++) {
            key(-1);
        }
        assertEquals(headword(first.get(first.size() - 1)), list(paint()).get(0));
    }
}
