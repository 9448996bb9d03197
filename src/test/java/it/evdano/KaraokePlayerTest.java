/*
 * Starts the MIDlet in the emulator and checks that the splash screen comes first and stays over
 * four seconds before the player screen.
 */
package it.evdano;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.KaraokeCanvas;
import unnamed.SplashScreen;

public class KaraokePlayerTest
{
	@Test
	public void startShowsTheSplashThenThePlayerScreen() throws Exception
	{
		KaraokePlayer midlet = Phone.start();
		Phone.await(midlet, SplashScreen.class, 1000);
		long shown = System.currentTimeMillis();
		Phone.await(midlet, KaraokeCanvas.class, 8000);
		assertTrue(System.currentTimeMillis() - shown > 4000);
	}
}
