/*
 * MIDlet that builds the full-screen canvas and schedules a TimeoutTask to start after 2500 ms and
 * repeat every 200 ms. On start it shows the canvas and loads the dictionary only if an earlier
 * load has not completed.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Dictionary extends MIDlet {

    public Display disp;
    private DictionaryCanvas canvas;
    private Timer timer = new Timer();
    private TimeoutTask refreshTask = new TimeoutTask(this);

    public Dictionary() {
	disp = Display.getDisplay(this);
	canvas = new DictionaryCanvas(this,this);
        timer.schedule(refreshTask, 2500, 200);
    }

    public void startApp() {
	disp.setCurrent(canvas);
	// Resuming after pauseApp keeps what the first start loaded.
	if (!DictionaryCanvas.isReady(canvas)) {
	    canvas.loadDictionary();
	}
    }

    public void pauseApp() {
    // NOP;
    }

    public void destroyApp(boolean unconditional) {
    // NOP;
    }

    /**
     * Static accessor that lets classes in the package reach the canvas while the field stays
     * private.
     */
    static DictionaryCanvas getCanvas(Dictionary dictionary) {
	return dictionary.canvas;
    }


}
