/*
 * Runs the application's screens over its lifecycle. The first startApp shows a splash screen, and
 * the splash reports back through splashScreenDone, which opens the main KaraokeCanvas. Later
 * startApp calls go straight back to that canvas. pauseApp and destroyApp stop any playback.
 * showError is the shared way to show a failure as an alert.
 */
package it.evdano;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.KaraokeCanvas;
import unnamed.MidiFile;
import unnamed.SplashCanvas;
import unnamed.SplashScreen;

public class KaraokePlayer extends MIDlet {
    private KaraokeCanvas playerCanvas;
    private SplashScreen splashScreen;

    public KaraokePlayer() {
    }

    public void startApp() {
        // The canvas exists only once the splash has finished. A resume after pauseApp therefore
        // skips the splash and returns to it.
        if (playerCanvas == null) {
            splashScreen = new SplashScreen(this);
            Display.getDisplay(this).setCurrent(splashScreen);
        } else {
            Display.getDisplay(this).setCurrent(playerCanvas);
        }
    }

    private void showFirstScreen() {
        try {
            showMainScreen(null);
        }
        catch (Exception e) {
            // A failure while building the canvas becomes an alert with no next screen.
            showError(e.getMessage(), null);
        }
    }

    public void pauseApp() {
        if (playerCanvas != null) {
            playerCanvas.stopPlayback();
        }
    }

    public void destroyApp(boolean unconditional) {
        if (playerCanvas != null) {
            playerCanvas.stopPlayback();
        }
    }

    public void showMainScreen(MidiFile midiFile) {
        // The canvas is created lazily and then reused, so its loaded song and state survive later
        // calls.
        if (playerCanvas == null) {
            playerCanvas = new KaraokeCanvas(this);
        }
        // A null file keeps whatever song the canvas already holds.
        if (midiFile != null) {
            playerCanvas.setSong(midiFile);
        }
        Display.getDisplay(this).setCurrent(playerCanvas);
    }

    public void splashScreenPainted() {
    }

    public void splashScreenDone() {
        showFirstScreen();
    }

    public MIDlet getApplicationMidlet() {
        return this;
    }

    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    public void quit() {
        notifyDestroyed();
    }

    public void bye() {
        // Shows a SplashCanvas instead of exiting; the canvas calls this from its close button.
        getDisplay().setCurrent(new SplashCanvas(this));
    }

    public void showError(String message, Displayable next) {
        Alert alert = new Alert("Error!",message,null,AlertType.ERROR);
        // FOREVER keeps the alert up until the user dismisses it.
        alert.setTimeout(Alert.FOREVER);
        // With a next screen, dismissing the alert leads to it; without one, the display returns
        // to the screen that was current before.
        if (next != null) {
            getDisplay().setCurrent(alert,next);
        } else {
            getDisplay().setCurrent(alert);
        }
    }
}
