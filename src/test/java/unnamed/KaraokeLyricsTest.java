/*
 * Reads small songs built with Kar and checks what KaraokeLyrics derives: tick times turned into
 * milliseconds under the tempos in force, the title, info and lyric track chosen from "@" lines,
 * and lines laid out in pages of eight.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KaraokeLyricsTest
{
	private static KaraokeLyrics lyrics(byte[][] tracks) throws Exception
	{
		return Kar.read(Kar.song(96, tracks)).lyrics;
	}

	private static byte[] words(String[] texts)
	{
		byte[][] events = new byte[texts.length][];
		for (int i = 0; i < texts.length; i++) {
			// The first entry is at tick 0 and each next one 10 ticks on, about 52 ms apart at
			// 500000 µs a quarter.
			events[i] = Kar.text(i == 0 ? 0 : 10, texts[i]);
		}
		return Kar.track(events);
	}

	@Test
	public void ticksBecomeMillisecondsUnderEachTempoInTurn() throws Exception
	{
		byte[] tempos = Kar.track(new byte[][] {Kar.tempo(0, 500000), Kar.tempo(96, 250000), Kar.tempo(96, 1000000)});
		byte[] words = Kar.track(new byte[][] {Kar.text(0, "@L"), Kar.text(48, "a"), Kar.text(72, "b"), Kar.text(72, "c"), Kar.text(96, "d")});
		KaraokeLyrics lyrics = lyrics(new byte[][] {tempos, words});
		// "a" at tick 48 under 500000 µs is 250 ms; "b" at 120 is 500 ms for 96 ticks plus 24
		// ticks at 250000 µs, 62.5 ms, kept as 562; "c" at 192 is 750; "d" at 288 adds 96 ticks at
		// 1000000 µs for 1750.
		assertEquals(250, lyrics.lineTimes[1]);
		assertEquals(562, lyrics.lineTimes[2]);
		assertEquals(750, lyrics.lineTimes[3]);
		assertEquals(1750, lyrics.lineTimes[4]);
	}

	@Test
	public void titleLinesAndTheLyricTrack() throws Exception
	{
		byte[] tempo = Kar.tempo(0, 500000);
		KaraokeLyrics lyrics = lyrics(new byte[][] {tempo, words(new String[] {"@TSong", "@TSinger", "\\sung"}), words(new String[] {"\\not"})});
		assertEquals("Song\nSinger\n", lyrics.title);
		assertEquals("sung", lyrics.getPageLines(1000)[0]);

		// The "@LENGL" line makes the third words track the lyric track, though the first holds
		// text too.
		lyrics = lyrics(new byte[][] {tempo, words(new String[] {"@IInfo", "\\not"}), words(new String[] {"\\not"}), words(new String[] {"@LENGL", "\\sung"})});
		assertEquals("Info", lyrics.info);
		assertEquals("sung", lyrics.getPageLines(1000)[0]);

		// With no "@" lines the title is empty and the later words track is sung.
		lyrics = lyrics(new byte[][] {tempo, words(new String[] {"\\not"}), words(new String[] {"\\sung"})});
		assertEquals("", lyrics.title);
		assertEquals("sung", lyrics.getPageLines(1000)[0]);
	}

	@Test
	public void pagesAndLinesAndTheTextAlreadyDue() throws Exception
	{
		// at 500000 us a quarter of 96 ticks, the entries fall 52 ms apart, "\One" at 52
		KaraokeLyrics lyrics = lyrics(new byte[][] {Kar.tempo(0, 500000),
			words(new String[] {"@L", "\\One", "/two", " too", "/3", "/4", "/5", "/6", "/7", "/8", "/nine", "\\Last"})});
		// A backslash line starts a page, a "/" line a new line, and " too" goes on with the line
		// before; a page holds eight lines.
		assertArrayEquals(new String[] {"", "", "", "", "", "", "", ""}, lyrics.getPageLines(20));
		assertArrayEquals(new String[] {"One", "two too", "3", "4", "5", "6", "7", "8"}, lyrics.getPageLines(300));
		assertArrayEquals(new String[] {"nine", "", "", "", "", "", "", ""}, lyrics.getPageLines(540));
		assertEquals("Last", lyrics.getPageLines(1000)[0]);

		// Active lines hold only the text already due: " too", due at 156 ms, is out at 130 and in
		// at 170.
		assertArrayEquals(new String[] {"One", "two", "", "", "", "", "", ""}, lyrics.getActiveLines(130));
		assertArrayEquals(new String[] {"One", "two too", "", "", "", "", "", ""}, lyrics.getActiveLines(170));
		assertArrayEquals(new String[] {"nine", "", "", "", "", "", "", ""}, lyrics.getActiveLines(540));
	}

	@Test
	public void aTempoInALaterTrackIsASynchronizationProblem() throws Exception
	{
		byte[] tempo = Kar.tempo(0, 500000);
		byte[] words = words(new String[] {"@L", "\\la"});
		assertFalse(lyrics(new byte[][] {tempo, words}).syncProblems);
		assertTrue(lyrics(new byte[][] {Kar.track(new byte[][] {Kar.text(0, "x")}), words, tempo}).syncProblems);

		// tempos at ticks 0 and 100 in the first track, and at 50 in the second, which counts from 0
		byte[] tempos = Kar.track(new byte[][] {Kar.tempo(0, 500000), Kar.tempo(100, 1000000)});
		KaraokeLyrics lyrics = lyrics(new byte[][] {tempos, Kar.tempo(50, 250000),
			Kar.track(new byte[][] {Kar.text(0, "@L"), Kar.text(75, "a"), Kar.text(50, "b")})});
		// 325 is 260 ms for ticks 0 to 50 at 500000 µs plus 65 ms for 25 ticks at 250000 µs; 650
		// is 260 + 130 + 260 ms through the three tempos.
		assertEquals(325, lyrics.lineTimes[1]);
		assertEquals(650, lyrics.lineTimes[2]);
	}

	@Test
	public void aSingleTrackWithNoTempoHoldsTheLyricsAtTheDefaultTempo() throws Exception
	{
		KaraokeLyrics lyrics = lyrics(new byte[][] {words(new String[] {"\\la", "/la"})});
		assertArrayEquals(new String[] {"la", "la", "", "", "", "", "", ""}, lyrics.getPageLines(1000));
		// With no tempo, 500000 µs a quarter applies, so 10 ticks give 52 ms.
		assertEquals(52, lyrics.lineTimes[1]);
	}
}
