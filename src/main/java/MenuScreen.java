/*
 * Drives a three-mode screen: a two-item main list, a scrolling credits page and a scrolling about
 * page, each centred on textX. Key codes and pointer taps change the mode flags, selection and
 * scroll offsets, paint reads them, and reset returns to the list with position restored. Line
 * height comes from BitmapFont.glyphHeight, so a font must be loaded before painting or
 * hit-testing.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 
 * This class contains displaying and controlling major parts of menu 
 *
 */
public final class MenuScreen {
    private String[] authors = {
	"Jordan Reed",
	"Casey Reed"
    };
    private String[] aboutLines = {
	"OpenLexicon Persian-Kurdish",
	"",
	"OpenLexicon is a project for",
	"plannig, building and distributing",
	" Kurdish softwares for free",
	"in different platforms",
	"For more information visit:",
	"", "http://dictionary.example",
	"",
	"Contact Us:",
	"",
	"contact@dictionary.example"
    };
    private int textX;
    private int scrollY;
    private int lastY;
    private int selected = 0;
    /**
     * The select and soft-key transitions, with reset, keep exactly one of the three mode flags
     * true.
     */
    private boolean menuVisible = true;
    private boolean creditsVisible = false;
    private boolean aboutVisible = false;

    public MenuScreen() {
	this.reset();
    }

    public final void reset() {
	this.textX = AppState.screenWidth / 2;
	this.scrollY = 10;
	this.menuVisible = true;
	this.creditsVisible = false;
	this.aboutVisible = false;
	this.selected = 0;
    }

    public final void paint(Graphics g) {
	if (this.menuVisible) {
	    g.setColor(0xFFCEDEEF);
	    g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
	    g.setColor(0xFF9EBEFF);
	    // Item 0 sits at mid-screen and item 1 one glyph height lower; the highlight follows
	    // selected.
	    g.fillRect(0, (this.selected * BitmapFont.glyphHeight) + (AppState.screenHeight / 2), AppState.screenWidth, BitmapFont.glyphHeight);
	    g.setColor(0, 0, 0);
	    g.drawString("Dictionary", this.textX, AppState.screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
	    g.drawString("Partners", this.textX, (AppState.screenHeight / 2) + BitmapFont.glyphHeight, Graphics.TOP | Graphics.HCENTER);
	} else if (this.creditsVisible) {
	    g.setColor(0xFFCEDEEF);
	    g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
	    g.setColor(0, 0, 0);
	    for (int i = 0; i < this.authors.length; i++) {
		// Line i is drawn at scrollY + i * glyphHeight, so changing scrollY moves the whole page;
		// with glyphHeight 16 and scrollY 10 the second author lands at 26.
		g.drawString(this.authors[i], this.textX, this.scrollY + (i * BitmapFont.glyphHeight), Graphics.TOP | Graphics.HCENTER);
	    }
	    g.drawImage(AppState.backImage, AppState.screenWidth - AppState.backImage.getWidth(), AppState.screenHeight - AppState.backImage.getHeight(), 0);
	    // Credits draws its back image here and returns; the about page falls through to the
	    // shared drawImage after the chain.
	    return;
	} else if (this.aboutVisible) {
	    g.setColor(0xFFCEDEEF);
	    g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
	    g.setColor(0, 0, 0);
	    for (int i = 0; i < this.aboutLines.length; i++) {
		g.drawString(this.aboutLines[i], this.textX, this.scrollY + (i * BitmapFont.glyphHeight), Graphics.TOP | Graphics.HCENTER);
	    }
	} else {
	    return;
	}
	g.drawImage(AppState.backImage, AppState.screenWidth - AppState.backImage.getWidth(), AppState.screenHeight - AppState.backImage.getHeight(), 0);
    }

    public final void setLastY(int lastX, int lastY) {
	// Stores the y a drag starts from, for pointerDragged to compare against.
	this.lastY = lastY;
    }

    public final void pointerPressed(int x, int y) {
	if (this.menuVisible) {
	    // Row bounds are inclusive, so a y exactly on the shared border hits item 0. Tapping the
	    // already selected row activates it; otherwise the tap only moves the highlight.
	    if (x >= 0 && x <= AppState.screenWidth && y >= AppState.screenHeight / 2 && y <= (AppState.screenHeight / 2) + BitmapFont.glyphHeight) {
		if (this.selected == 0) {
		    this.handleKeyAction(-5);	//select current item
		} else {
		    this.selected = 0;
		}
	    } else if (x >= 0 && x <= AppState.screenWidth && y >= (AppState.screenHeight / 2) + BitmapFont.glyphHeight && y <= (AppState.screenHeight / 2) + (2 * BitmapFont.glyphHeight)) {
		if (this.selected == 1) {
		    this.handleKeyAction(-5);	//select current item
		} else {
		    this.selected = 1;
		}
	    }
	}
    }

    public final void pointerDragged(int x, int y) {
	// Each drag event shifts scrollY by one pixel whatever the distance moved; an unchanged y
	// counts as upward.
	if (this.lastY >= y) {
	    this.scrollY++;
	} else if (this.lastY < y) {
	    this.scrollY--;
	}
	this.lastY = y;
    }

    /**
     * handles the main menu key actions
     */
    public final void handleKeyAction(int key) {
	if (key == -1) {		//up
	    if (menuVisible) {
		// With only two items, up and down both toggle the selection.
		selected = (selected == 0) ? 1 : 0;
	    } else if (creditsVisible || aboutVisible) {
		scrollY += BitmapFont.glyphHeight;
	    }
	} else if (key == -2) {	//down
	    if (menuVisible) {
		selected = (selected == 0) ? 1 : 0;
	    } else if (creditsVisible || aboutVisible) {
		scrollY -= BitmapFont.glyphHeight;
	    }
	} else if (key == -3) {	//left
	    if (creditsVisible || aboutVisible) {
		textX += BitmapFont.maxGlyphWidth;
	    }
	} else if (key == -4) { //right
	    if (creditsVisible || aboutVisible) {
		textX -= BitmapFont.maxGlyphWidth;
	    }
	} else if (key == -5) { //select
	    if (menuVisible) {
		// Item 0 opens the about page and item 1 the credits page.
		if (selected == 1) {
		    menuVisible = false;
		    creditsVisible = true;
		} else if (selected == 0) {
		    menuVisible = false;
		    aboutVisible = true;
		}
	    }
	} else if (key == -7) {	//right soft key
	    // The right soft key leaves either text page; reset then also restores textX, scrollY and
	    // the selection.
	    if (creditsVisible) {
		creditsVisible = false;
		menuVisible = true;
		this.reset();
	    } else if (aboutVisible) {
		aboutVisible = false;
		menuVisible = true;
		this.reset();
	    }
	}
    }

    public final boolean isMenuVisible() {
	return this.menuVisible;
    }
}
