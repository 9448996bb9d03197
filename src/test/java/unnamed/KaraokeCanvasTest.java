/*
 * Drives the player screen by taps on its bottom row, Play at (110, 340), Pause at (160, 340) and
 * Stop at (210, 340), and reads its private player and position fields by reflection. The MIDlet
 * starts once for the class, and stop after each test ends any playback so the next begins idle.
 * Painted output is judged by counting red pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.evdano.KaraokePlayer;
import it.evdano.Phone;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import org.microemu.MIDletBridge;

/** The player screen's buttons, pressed as a finger does, with a song that plays through Java Sound. */
public class KaraokeCanvasTest
{
	private static KaraokeCanvas canvas;
	private static KaraokePlayer midlet;

	/** A song of one note, with the title "Title" and the words "Hello", "Hel" sung at once. */
	static MidiFile song(int microseconds, int ticks) throws Exception
	{
		// The note-on falls with "lo" at tick ticks − 1 and the note-off ticks later; ticks must
		// stay below 128 so each delta takes one byte.
		byte[] words = Kar.track(new byte[][] {Kar.text(0, "@TTitle"), Kar.text(0, "\\Hel"), Kar.text(ticks - 1, "lo"),
			Kar.bytes(new int[] {0, 0xC0, 0, 0, 0x90, 60, 100, ticks, 0x80, 60, 0})});
		return Kar.read(Kar.song(96, new byte[][] {Kar.tempo(0, microseconds), words}));
	}

	@BeforeClass
	public static void start() throws Exception
	{
		canvas = Phone.player();
		midlet = (KaraokePlayer)MIDletBridge.getCurrentMIDlet();
	}

	@After
	public void stop()
	{
		canvas.stopPlayback();
	}

	/** Plays a song of about 22 s with the Play box, and returns its player once it has run for a while. */
	static Player play(KaraokePlayer midlet, KaraokeCanvas canvas) throws Exception
	{
		// 0xFFFFFF is the longest quarter note a tempo's three bytes hold, about 16.8 s, so the
		// song is still playing when the tests check it.
		midlet.showMainScreen(song(0xFFFFFF, 127));
		Phone.tap(canvas, 110, 340);
		Thread.sleep(800);
		return (Player)Phone.field(canvas, "player");
	}

	private static long position() throws Exception
	{
		return ((Long)Phone.field(canvas, "position")).longValue();
	}

	/** How many pixels of the painted screen are red, as the sung words are. */
	private static int red()
	{
		Image frame = Image.createImage(640, 360);
		// Painted into an off-screen image of the screen's size; the alpha byte is masked off
		// before comparing with pure red.
		canvas.paint(frame.getGraphics());
		int[] rgb = new int[640 * 360];
		frame.getRGB(rgb, 0, 640, 0, 0, 640, 360);
		int red = 0;
		for (int i = 0; i < rgb.length; i++) {
			if ((rgb[i] & 0xFFFFFF) == 0xFF0000) red++;
		}
		return red;
	}

	@Test
	public void playStartsThePlayerAndShowsTheSungWords() throws Exception
	{
		Player player = play(midlet, canvas);
		assertEquals(Player.STARTED, player.getState());
		assertTrue(position() > 0);
		assertTrue(red() > 0);
	}

	@Test
	public void theTitleViewWarnsOfSynchronizationProblems() throws Exception
	{
		midlet.showMainScreen(song(500000, 40));
		assertEquals(0, red());
		byte[] words = Kar.track(new byte[][] {Kar.text(0, "@TTitle"), Kar.tempo(0, 500000)});
		midlet.showMainScreen(Kar.read(Kar.song(96, new byte[][] {Kar.tempo(0, 500000), words})));
		// The tempo in the second track is a synchronization problem, which the title view paints
		// in red.
		assertTrue(red() > 0);
	}

	@Test
	public void pauseHaltsAndPlayGoesOnFromThere() throws Exception
	{
		Player player = play(midlet, canvas);
		Phone.tap(canvas, 160, 340);
		// Pause keeps the player prefetched rather than closed, and its media time holds still.
		assertEquals(Player.PREFETCHED, player.getState());
		long halted = player.getMediaTime();
		Thread.sleep(600);
		assertEquals(halted, player.getMediaTime());
		Phone.tap(canvas, 110, 340);
		// Play after Pause resumes the same player instead of making a new one.
		assertSame(player, Phone.field(canvas, "player"));
		Thread.sleep(400);
		assertTrue(player.getMediaTime() > halted);
	}

	@Test
	public void stopClosesThePlayerAndShowsTheTitle() throws Exception
	{
		Player player = play(midlet, canvas);
		Phone.tap(canvas, 210, 340);
		assertEquals(Player.CLOSED, player.getState());
		assertNull(Phone.field(canvas, "player"));
		assertEquals(0, position());
		assertEquals(0, red());
	}

	@Test
	public void theSongsEndShowsTheTitleAgain() throws Exception
	{
		midlet.showMainScreen(song(500000, 40));
		Phone.tap(canvas, 110, 340);
		Player player = (Player)Phone.field(canvas, "player");
		// The song ends 79 ticks in, about 411 ms at 500000 µs per 96 ticks, well within the 2 s
		// wait.
		Thread.sleep(2000);
		assertEquals(Player.CLOSED, player.getState());
		assertEquals(0, position());
		assertEquals(0, red());
	}

	@Test
	public void pauseAppStopsPlaybackAndStartAppShowsThePlayer() throws Exception
	{
		Player player = play(midlet, canvas);
		// pauseApp and startApp are called through the emulator, as the phone does when another
		// application takes the screen and gives it back.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		assertEquals(Player.CLOSED, player.getState());
		midlet.getDisplay().setCurrent(new Form("another application"));
		Phone.await(midlet, Form.class, 1000);
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertSame(canvas, Phone.await(midlet, KaraokeCanvas.class, 1000));
	}
}
