/*
 * Full-screen canvas that shows a splash image while loading, then forwards painting, pointer and
 * key events to a DictionaryView. loadDictionary reads the word index into AppState, computes the
 * column count, starts the key-repeat thread, creates the view and then sets ready. View calls are
 * skipped while loading is true, and only finishLoading clears that flag.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class DictionaryCanvas extends Canvas {

    private Font font;

    private final Dictionary midlet;

    private boolean loading;
    private boolean ready;
    private DictionaryView view;
    private FrameThread keyRepeater;
    private int keyCode;
    private Dictionary app;
    private Image background;

    public DictionaryCanvas(
	    Dictionary midlet,
	    Dictionary app) {
	this.midlet = midlet;
	font = Font.getFont(Font.FONT_STATIC_TEXT, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	loading = true;
	ready = false;
	setFullScreenMode(true);
	this.app = app;
        AppState.screenWidth = getWidth();
        AppState.screenHeight = getHeight();
        try{
          // Screens narrower than 240 pixels get the smaller splash image.
          if (AppState.screenWidth<240){
            background = Image.createImage("/data/cvf2");
          }
          else {
            background = Image.createImage("/data/cvf");
          }
        } 
        catch(Exception e){
          
        }
       
    }

    public final void loadDictionary() {
	// Load layout font.
	AppState.font = new BitmapFont();
	// Widths above 240 load cou16, and all others, including exactly 240, load cou12.
	if (AppState.screenWidth > 240) {
	    AppState.font.loadFont("cou16");
	} else {
	    AppState.font.loadFont("cou12");
	}
	// The index holds the word count, then that many words, then the title, each read by
	// DictionaryView.readStream. Any failure, including a non-numeric count, ends the MIDlet.
	try {
	    // Load the index to search.
	    InputStream ist = getClass().getResourceAsStream("/dbc/index");
	    // Word count
	    AppState.wordCount = Integer.parseInt(DictionaryView.readStream(ist));
	    // Words list
	    AppState.words = new String[AppState.wordCount];
	    for (int i = 0; i < AppState.wordCount; i++) {
		AppState.words[i] = DictionaryView.readStream(ist);
	    }
	    // Dictionary title.
	    AppState.title = DictionaryView.readStream(ist);
	    ist.close();
	} catch (Exception e) {
	    midlet.destroyApp(true);
	    midlet.notifyDestroyed();
	    return;
	}
	// Calculate columns count.
	int maxWidth = (AppState.screenWidth / BitmapFont.maxGlyphWidth) * BitmapFont.maxGlyphWidth;

	// Leaves 20 pixels and one glyph spare: with width 240 and maxGlyphWidth 12, maxWidth is 240,
	// and columns = 220/12 - 1 = 18 - 1 = 17.
	AppState.columns = (((maxWidth - 20) / BitmapFont.maxGlyphWidth) - 1);
	// Create binding.
	AppState.scroller = new BoundRunnable(this);
	// Create repeater thread.
	keyRepeater = new FrameThread(250);
	// Start repeater.
	keyRepeater.start();
	// Create new view.
	view = new DictionaryView(app, this);
	// Allow view to be shown.
	ready = true;
    }

    protected final void sizeChanged(int w, int h) {
	this.repaint();
    }

    protected final void paint(Graphics g) {
	// The user might have changed screen mode.
	AppState.screenHeight = getHeight();
	AppState.screenWidth = getWidth();
	g.setFont(font);
	if (loading) {
          g.setColor(0xffffff);
          g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
          g.drawImage(background, AppState.screenWidth/2, AppState.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
	} else {
	    view.paint(g);
	}
    }

    /**
     * Applies the most recently stored keyCode to the view once loading has finished.
     */
    public final void handleKeyRepeat() {
	if (!loading) {
	    view.handleAction(keyCode);
	}
    }

    protected final void pointerDragged(int x, int y) {
	if (!loading) {
	    view.onDrag(x, y);
	}
    }

    protected final void pointerPressed(int x, int y) {
	if (!loading) {
	    view.onPress(x, y);
	}
    }

    protected final void pointerReleased(int x, int y) {
	if (!loading) {
	    view.onRelease(x, y);
        }
    }

    protected final void keyRepeated(int keyCode) {
	this.keyCode = keyCode;
	if (hasRepeatEvents()) {
	    handleKeyRepeat();
        }
    }

    protected final void keyPressed(int keyCode) {
	this.keyCode = keyCode;
	// Without platform repeat events, the held key goes to keyRepeater, and keyReleased later
	// releases it.
	if (!hasRepeatEvents()) {
	    keyRepeater.setHeldKey(keyCode);
        }
	// The press itself acts once, straight away.
	handleKeyRepeat();
    }

    protected final void keyReleased(int keyCode) {
	if (!hasRepeatEvents()) {
            keyRepeater.releaseKey();
        }
    }

    /**
     * After this, events reach the view and the next paint draws it instead of the splash.
     */
    public final void finishLoading() {
	loading = false;
	repaint();
    }

    static boolean isReady(DictionaryCanvas dictionaryCanvas) {
	return dictionaryCanvas.ready;
    }
}
