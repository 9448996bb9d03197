/*
 * Shows a full-screen dark blue canvas with a centered splash image while a thread started in the
 * constructor waits up to five seconds and then calls player.splashScreenDone().
 */
package unnamed;

import it.evdano.KaraokePlayer;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Canvas implements Runnable
{
	private Image splashImage;
	public KaraokePlayer player;

	public SplashScreen(KaraokePlayer player)
	{
		setFullScreenMode(true);	
		this.player = player;

		try {
			splashImage = Image.createImage("/splash.png");
		} catch (java.io.IOException e) { e.printStackTrace(); }

		Thread thread = new Thread(this);
		thread.start();
	}

	public final void run()
	{
		synchronized (this) {
			try {
				// Returns after five seconds, or sooner if something notifies this object.
				wait(5000);
			} catch (InterruptedException e) {
			}

			player.splashScreenDone();
		}
	}

	public final void paint(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();

		g.setColor(0x000080);
		g.fillRect(0, 0, w, h);

		if (splashImage != null) {
			g.drawImage(splashImage, w/2, h/2, Graphics.HCENTER | Graphics.VCENTER);
			// The image is drawn once; later repaints show only the background.
			splashImage = null;
		}

		player.splashScreenPainted();
	}
}
