/*
 * Builds a temporary folder as the root of an emulated file system, holding a card with two songs,
 * a subfolder song, a text file and a .kar that is no song, and starts the MIDlet once for all
 * tests. Each test opens the browser from the player screen with a tap, climbs with ".." to the
 * roots list, then selects entries and gives Open, waiting after each step for the browser's queue
 * to drain before reading its list. The browser keeps its folder from one test to the next, so
 * each test first climbs to the roots.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import it.evdano.KaraokePlayer;
import it.evdano.Phone;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.io.file.FileSystemListener;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

import org.microemu.MIDletBridge;

/** The song browser on a memory card that the test makes, with the file system that the README starts. */
public class FileBrowserTest
{
	private static File fs;
	private static KaraokePlayer midlet;
	private static KaraokeCanvas canvas;

	private static void write(String name, byte[] bytes) throws Exception
	{
		FileOutputStream out = new FileOutputStream(new File(fs, name));
		out.write(bytes);
		out.close();
	}

	@BeforeClass
	public static void start() throws Exception
	{
		// A temporary file's name, deleted at once, gives an unused path that mkdirs then makes a
		// folder together with card/songs.
		fs = File.createTempFile("memory", "");
		fs.delete();
		new File(fs, "card/songs").mkdirs();
		byte[] song = Kar.song(96, new byte[][] {Kar.tempo(0, 500000), Kar.track(new byte[][] {Kar.text(0, "@TTitle"), Kar.text(0, "\\la")})});
		write("card/a.kar", song);
		write("card/b.kar", song);
		write("card/songs/c.kar", song);
		// notes.txt has no .kar name and must not be listed; bad.kar is listed but fails to read.
		write("card/notes.txt", "notes".getBytes());
		write("card/bad.kar", "not a song".getBytes());
		Map parameters = new HashMap();
		parameters.put("fsRoot", fs.getPath());
		// Registered before the MIDlet starts, so the file connections it opens are served from fs
		// through the wrapping stub.
		new it.evdano.emulator.FileSystem().registerImplementation(parameters);
		canvas = Phone.player();
		midlet = (KaraokePlayer)MIDletBridge.getCurrentMIDlet();
	}

	/** Shows the browser with the Open box, as it was left. */
	private static FileBrowser browser() throws Exception
	{
		// Going back to the player screen first lets each test begin there, whatever the previous
		// one left showing.
		midlet.showMainScreen(null);
		Phone.await(midlet, KaraokeCanvas.class, 1000);
		// (60, 340) is the bottom-left box of the player screen, the one that opens the browser.
		Phone.tap(canvas, 60, 340);
		FileBrowser browser = (FileBrowser)Phone.await(midlet, FileBrowser.class, 1000);
		settle(browser);
		return browser;
	}

	/** Waits for the browser's queued file work to end. */
	private static void settle(FileBrowser browser) throws Exception
	{
		// taskQueue is private, so it is read by reflection; the list is read only once the queue
		// is empty.
		EventQueue queue = (EventQueue)Phone.field(browser, "taskQueue");
		while (!queue.isEmpty()) {
			Thread.sleep(10);
		}
	}

	/** Selects the entry and gives the Open command, as the phone does. */
	private static void open(FileBrowser browser, String entry) throws Exception
	{
		// The entry is found by its shown text, so it must be given exactly as listed, with a
		// trailing "/" for a folder.
		browser.setSelectedIndex(Arrays.asList(entries(browser)).indexOf(entry), true);
		browser.commandAction((Command)Phone.field(browser, "openCommand"), browser);
		settle(browser);
	}

	private static String[] entries(FileBrowser browser)
	{
		String[] entries = new String[browser.size()];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = browser.getString(i);
		}
		return entries;
	}

	/** The paths of the files that this process holds open. */
	private static String openFiles() throws Exception
	{
		StringBuffer paths = new StringBuffer();
		// Each entry of /proc/self/fd links to something the process holds open, and its canonical
		// path follows the link; this needs the Linux /proc file system.
		File[] handles = new File("/proc/self/fd").listFiles();
		for (int i = 0; i < handles.length; i++) {
			paths.append(handles[i].getCanonicalPath()).append('\n');
		}
		return paths.toString();
	}

	private static void toRoots(FileBrowser browser) throws Exception
	{
		// At the roots no ".." is listed, so the title is checked before each step up.
		while (!"[Roots]".equals(browser.getTitle())) {
			open(browser, "..");
		}
	}

	@Test
	public void openStopsPlaybackThenBrowseRootsFoldersAndKarFilesOnly() throws Exception
	{
		Player player = KaraokeCanvasTest.play(midlet, canvas);
		FileBrowser browser = browser();
		assertEquals(Player.CLOSED, player.getState());
		toRoots(browser);
		assertEquals("[card/]", Arrays.asList(entries(browser)).toString());
		open(browser, "card/");
		assertEquals("[file:///card/]", browser.getTitle());
		String[] entries = entries(browser);
		// The first two entries stay in place; the files after them are sorted so the check does
		// not depend on listing order.
		Arrays.sort(entries, 2, entries.length);
		assertEquals("[.., songs/, a.kar, b.kar, bad.kar]", Arrays.asList(entries).toString());
		open(browser, "songs/");
		assertEquals("[file:///card/songs/]", browser.getTitle());
		assertEquals("[.., c.kar]", Arrays.asList(entries(browser)).toString());
		open(browser, "..");
		assertEquals("[file:///card/]", browser.getTitle());
		open(browser, "..");
		assertEquals("[Roots]", browser.getTitle());
	}

	@Test
	public void openingASongShowsItsTitle() throws Exception
	{
		FileBrowser browser = browser();
		toRoots(browser);
		open(browser, "card/");
		open(browser, "a.kar");
		Phone.await(midlet, KaraokeCanvas.class, 1000);
		// Each title line ends with a newline, so one "@TTitle" gives "Title\n".
		assertEquals("Title\n", ((MidiFile)Phone.field(canvas, "song")).lyrics.title);
		assertFalse(openFiles().contains("a.kar"));
	}

	@Test
	public void aFileThatIsNotASongShowsTheAlertThenTheList() throws Exception
	{
		FileBrowser browser = browser();
		toRoots(browser);
		open(browser, "card/");
		open(browser, "bad.kar");
		Alert alert = (Alert)Phone.await(midlet, Alert.class, 1000);
		assertEquals("Format not supported", alert.getString());
		// Dismissing the alert must lead back to the browser, which the Alert holds in
		// nextDisplayable.
		assertSame(browser, Phone.field(alert, "nextDisplayable"));
		assertFalse(openFiles().contains("bad.kar"));
	}

	@Test
	public void cancelGoesBackToThePlayerWithTheSongKept() throws Exception
	{
		MidiFile song = Kar.read(Kar.song(96, new byte[][] {Kar.tempo(0, 500000), Kar.track(new byte[][] {Kar.text(0, "@TKept")})}));
		midlet.showMainScreen(song);
		FileBrowser browser = browser();
		browser.commandAction((Command)Phone.field(browser, "cancelCommand"), browser);
		Phone.await(midlet, KaraokeCanvas.class, 1000);
		// Cancel must keep the very MidiFile shown before.
		assertSame(song, Phone.field(canvas, "song"));
	}

	@Test
	public void aCardGoingInReloadsTheRoots() throws Exception
	{
		FileBrowser browser = browser();
		toRoots(browser);
		open(browser, "card/");
		new File(fs, "second").mkdir();
		// Called as the platform would call it when a card goes in; "second" was made under fs so
		// it is found as a root.
		browser.rootChanged(FileSystemListener.ROOT_ADDED, "second/");
		settle(browser);
		assertEquals("[Roots]", browser.getTitle());
		String[] entries = entries(browser);
		Arrays.sort(entries);
		assertEquals("[card/, second/]", Arrays.asList(entries).toString());
		// Removed so later tests see card/ as the only root.
		new File(fs, "second").delete();
	}
}
