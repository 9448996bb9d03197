/*
 * Shows an about screen full screen and closes the player shortly afterwards. The constructor
 * starts a thread whose run waits about 4 seconds and then calls player.quit(), while paint draws
 * seven text lines centred on a blue background.
 */
package unnamed;

import it.evdano.KaraokePlayer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Splash canvas: who am I and website with more free apps. */
public final class SplashCanvas extends Canvas implements Runnable {

	public KaraokePlayer player;

	public SplashCanvas(KaraokePlayer player) {

		setFullScreenMode(true);
		this.player = player;
		// The thread starts inside the constructor, so the 4-second wait starts when the canvas is
		// created, not when it is first shown.
		new Thread(this).start();

	}

	/** Waits 4 seconds, then quits the player. */
	public final void run() {

		synchronized (this) {

			try {
				// Returns after the timeout or on an earlier notify on this canvas; an interrupt
				// is ignored, so quit runs in every case.
				wait(4000);
			} catch (InterruptedException e) {}

			player.quit();

		}

	}

	/** Paints about info and site. */
	public final void paint(Graphics g) {

		final Font f0 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		final Font f1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

		final int w = getWidth();
		final int h = getHeight();

		g.setColor(0, 0, 128);
		g.fillRect(0, 0, w, h);

		g.setFont(f0);
		g.setColor(255, 255, 255);
		// Font height plus 6 pixels of spacing between baselines.
		final int lineH = f0.getHeight() + 6;

		// text height
		final int th = lineH * 7;
		// Baselines run from y to y + 7 * lineH, so the block is centred; for example, with h 320
		// and font height 14, lineH is 20, th is 140, y starts at 90 and the last baseline is at
		// 230.
		int y = (h - th) / 2;

		g.drawString("Karao 60", w / 2, y, Graphics.HCENTER | Graphics.BASELINE);

		y += lineH;
		g.drawString("Ver. 5.0", w / 2, y, Graphics.HCENTER | Graphics.BASELINE);

		y += lineH;
		g.drawString("by", w / 2, y, Graphics.HCENTER | Graphics.BASELINE);

		y += lineH;
		g.drawString("Sample Studio", w / 2, y, Graphics.HCENTER | Graphics.BASELINE);

		// Doubled step leaves one blank line between the two groups of text.
		y += 2 * lineH;
		g.drawString("For more FREE applications", w / 2, y, Graphics.HCENTER | Graphics.BASELINE);

		y += lineH;
		g.drawString("visit", w / 2, y, Graphics.HCENTER | Graphics.BASELINE);

		// Only the last line is bold.
		g.setFont(f1);
		y += lineH;
		g.drawString("www.freeapps.example", w / 2, y, Graphics.HCENTER | Graphics.BASELINE);

	}

}
