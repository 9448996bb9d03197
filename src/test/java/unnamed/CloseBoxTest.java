/*
 * Taps at (620, 20), the top-right corner of the 640×360 screen, while a song plays; the player
 * must close, a SplashCanvas show, and the MIDlet end between three and five seconds later.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import it.evdano.KaraokePlayer;
import it.evdano.Phone;

import javax.microedition.media.Player;

import org.junit.Test;

import org.microemu.MIDletBridge;

public class CloseBoxTest
{
	@Test
	public void closeStopsPlaybackShowsTheAboutScreenThenEnds() throws Exception
	{
		KaraokeCanvas canvas = Phone.player();
		KaraokePlayer midlet = (KaraokePlayer)MIDletBridge.getCurrentMIDlet();
		Player player = KaraokeCanvasTest.play(midlet, canvas);
		Phone.tap(canvas, 620, 20);
		assertEquals(Player.CLOSED, player.getState());
		Phone.await(midlet, SplashCanvas.class, 1000);
		// The MIDlet must still be current at three seconds and gone by five.
		Thread.sleep(3000);
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		Thread.sleep(2000);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
