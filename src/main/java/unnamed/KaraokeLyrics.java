/*
 * Turns a parsed MidiFile into timed karaoke text. The constructor merges tempo changes from every
 * track into tick-sorted arrays, takes info, title and the lyric track from @I, @T and @L texts,
 * times each lyric-track text in milliseconds with ticksToMillis and cuts the text into pages of
 * up to eight lines. pageAt then serves getPageLines and getActiveLines by playback time.
 */
package unnamed;

import java.util.Vector;

public final class KaraokeLyrics
{
	public String info = "";
	public String title = "";
	/**
	 * Parallel to lyricLines: the millisecond time of each event slot, 0 where the slot holds no
	 * lyric.
	 */
	public long[] lineTimes;
	public boolean initialized;
	/**
	 * Set when a tempo stands in a track other than the first, where a player may not follow it,
	 * so the lyrics may drift from the music.
	 */
	public boolean syncProblems;
	public String[] lyricLines;
	public long[] tickStarts = new long[100];
	public long[] tempos = new long[100];
	public int tempoCount = 0;
	private Vector pages;

	private static final class LyricPage
	{
		public int startIndex;
		public int endIndex;
		public long startTime = 0;
		public String lines[] = new String[] {"","","","","","","",""};
	}

	/**
	 * Tempos are microseconds per quarter and division is ticks per quarter, so ms =
	 * ticks*tempo/1000/division; 960 ticks at 500000 with division 480 give 1000 ms. With several
	 * tempos, full segments before ticks are summed, then the part inside its segment.
	 */
	private long ticksToMillis(long ticks, long division)
	{
		if (tempoCount == 1) {
			return (ticks * tempos[0]) / 1000 / division;
		}
		else {
			long total = 0;

			for (int i = 0; i < tempoCount - 1; i++) {
				if (ticks >= tickStarts[i] && ticks < tickStarts[i+1]) {
					return total + ((ticks - tickStarts[i]) * tempos[i]) / 1000 / division; 
				}
				else {
					total += ((tickStarts[i+1] - tickStarts[i]) * tempos[i]) / 1000 / division;
				}
			}
			return total + ((ticks - tickStarts[tempoCount-1]) * tempos[tempoCount-1]) / 1000 / division;
		}	
	}

	public KaraokeLyrics(MidiFile midiFile)
	{
		TrackChunk track;
		MidiEvent event;
		// Track 2 is used for lyrics unless an @L or @T text names another track, or the last track
		// when the file has fewer.
		int lyricTrack = 2;
		
		// get tempo events

		long t = 0;

		for (int i = 0; i < midiFile.tracks.size(); i++) {
			track = (TrackChunk)midiFile.tracks.elementAt(i);
			t = 0;

			for (int e = 0; e < track.events.size(); e++) {
				event = (MidiEvent)track.events.elementAt(e);
				t += event.deltaTime;

				if (event instanceof TempoEvent) {
					if (tempoCount == tempos.length) {
						long[] newTickStarts = new long[tempoCount * 2];
						long[] newTempos = new long[tempoCount * 2];
						System.arraycopy(tickStarts, 0, newTickStarts, 0, tempoCount);
						System.arraycopy(tempos, 0, newTempos, 0, tempoCount);
						tickStarts = newTickStarts;
						tempos = newTempos;
					}
					// Each track counts its ticks from 0, so a later track's tempo is put in tick order.
					int k = tempoCount;
					for (; k > 0 && tickStarts[k-1] > t; k--) {
						tickStarts[k] = tickStarts[k-1];
						tempos[k] = tempos[k-1];
					}
					tickStarts[k] = t;
					tempos[k] = ((TempoEvent)event).microseconds;
					tempoCount++;
					if (i > 0) syncProblems = true;
				}

			}
		}
		// With no tempo event the file plays at the default 500000 us a quarter, from tick 0.
		if (tempoCount == 0) tempos[tempoCount++] = 500000;

		// search for title info etc

		for (int i = 0; i < midiFile.tracks.size(); i++) {

			track = (TrackChunk)midiFile.tracks.elementAt(i);

			for (int e = 0; e < track.events.size(); e++) {
				event = (MidiEvent)track.events.elementAt(e);

				if ((event instanceof TextEvent)) {

					String text = ((TextEvent)event).text;

					if (text == null)
						continue;

					if (text.startsWith("@KMIDI KARAOKE FILE")) {
						continue;
					}
					else if (text.startsWith("@V")) {
						text.substring(2);
						continue;

					}
					else if (text.startsWith("@I")) {
						info += text.substring(2);
						continue;
					}
					else if (text.startsWith("@L")) {
						// Either tag marks the track holding it; when several do, the last one
						// found wins.
						lyricTrack = i;
						continue;
					}
					else if (text.startsWith("@T")) {
						lyricTrack = i;
						continue;
					}
				}
			}
		}

		// fill lyrics arrays

		t = 0;
		track = (TrackChunk)midiFile.tracks.elementAt(Math.min(lyricTrack, midiFile.tracks.size() - 1));

		{
			long time = 0;
			String text = "";

			lyricLines = new String[track.events.size()];
			lineTimes = new long[track.events.size()];

			for (int e = 0; e < track.events.size(); e++) {
				event = (MidiEvent)track.events.elementAt(e);
				t += event.deltaTime;

				time = ticksToMillis(t, midiFile.header.division);

				if (event instanceof TextEvent) {
					text = ((TextEvent)event).text;

					if (text == null)
						continue;

					if (text.startsWith("@L")) {
						text.substring(2);
					}
					else if (text.startsWith("@T")) {
						// Each @T in the lyric track adds a title line ending in a newline.
						title += (text.substring(2) + "\n");
					}
					else {
						lyricLines[e] = text;
						lineTimes[e] = time;
					}
				}
			}
		}

		// page divider

		LyricPage page = new LyricPage();
		pages = new Vector();
		int ln = 0; // line for page

		for (int i = 0; i < lyricLines.length; i++) {
			String s = lyricLines[i];
			if (s == null)
				continue;

			// A backslash starts a new page and / a new line; any other text continues the current
			// line.
			if (s.startsWith("\\")) { // clear page
				// close page
				page.endIndex = i - 1;
				// Even a page with no text is kept, e.g. a backslash at index 0 leaves a first
				// page with endIndex -1 and startTime 0.
				pages.addElement(page);
				ln = 0;

				page = new LyricPage();
				page.startIndex = i;
				page.startTime = lineTimes[i];
				page.lines[0] = page.lines[0] + s.substring(1);
			}
			else if (s.startsWith("/")) {
				ln++;

				// A ninth line overflows: ln reaches 8, the page closes and the line becomes row 0
				// of a fresh page.
				if (ln > 7) {
					// close page
					page.endIndex = i - 1;
					pages.addElement(page);

					// new page
					page = new LyricPage();
					page.startIndex = i;
					page.startTime = lineTimes[i];
					ln = 0;
				}

				page.lines[ln] = page.lines[ln] + s.substring(1);
			}
			else {
				page.lines[ln] = page.lines[ln] + s;
			}
		}

		// last page
		page.endIndex = lyricLines.length - 1;
		pages.addElement(page);

	}

	/**
	 * Returns the page before the first later page starting at or after time, else the last;
	 * starts 0, 5000, 9000 and time 6000 give the second page, while time 5000 still gives the
	 * first.
	 */
	private LyricPage pageAt(long time)
	{
		LyricPage p;

		for (int i = 1; i < pages.size(); i++) {
			p = (LyricPage)pages.elementAt(i);
			if (p.startTime >= time) {
				return ((LyricPage)pages.elementAt(i - 1));	
			}
		}

		if (pages.size() > 0) {
			return (LyricPage)pages.elementAt(pages.size() - 1);
		}

		return null;
	}

	public final String[] getPageLines(long time)
	{
		LyricPage p = pageAt(time);

		if (p != null) {
			return p.lines;
		}

		return new String[] {"...","",""};
	}

	/**
	 * Rebuilds the current page's rows from lyricLines up to time, so text appears as it is sung.
	 */
	public final String[] getActiveLines(long time)
	{
		LyricPage page = pageAt(time);
		String lines[] = new String[] {"","","","","","","",""};
		int l = 0;
		// True only before the page's first entry, so a / that opened the page by overflow stays
		// on row 0, matching the constructor.
		boolean skipped = true;

		if (page == null)
			return lines;

		for (int i = page.startIndex; i <= page.endIndex; i++) {
			// Null slots have time 0, so only real lyrics can end the loop early.
			if (lineTimes[i] > time)
				break;

			String s = lyricLines[i];
			if (s == null) {
				skipped = false;
				continue;
			}

			if (s.startsWith("\\")) {
				// clear page
				lines[l] = lines[l] + s.substring(1);

			}
			else if (s.startsWith("/")) {
				// new line
				
				if (!skipped) {
					// line break
					l++;
					lines[l] = lines[l] + s.substring(1);
				}
				else {
					// page break
					lines[l] = lines[l] + s.substring(1);
				}
				
			}
			else {
				// text
				lines[l] = lines[l] + s;
			}

			skipped = false;
		}

		return lines;
	}

}
