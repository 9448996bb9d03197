package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Builds small karaoke MIDI files in bytes, as a song file holds them. Delta times stay below 128,
 * so each takes one byte.
 */
public final class Kar
{
	/** A whole file: the header, then a track chunk for each of the tracks' events. */
	public static byte[] song(int division, byte[][] tracks)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(bytes(new int[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, tracks.length, division >> 8, division}), 0, 14);
		for (int i = 0; i < tracks.length; i++) {
			int n = tracks[i].length + 4;
			out.write(bytes(new int[] {'M', 'T', 'r', 'k', n >> 24, n >> 16, n >> 8, n}), 0, 8);
			out.write(tracks[i], 0, tracks[i].length);
			out.write(bytes(new int[] {0, 0xFF, 0x2F, 0}), 0, 4);
		}
		return out.toByteArray();
	}

	/** The events of one track, end of track left out. */
	public static byte[] track(byte[][] events)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < events.length; i++) {
			out.write(events[i], 0, events[i].length);
		}
		return out.toByteArray();
	}

	public static byte[] text(int delta, String text)
	{
		byte[] b = text.getBytes();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(bytes(new int[] {delta, 0xFF, 0x01, b.length}), 0, 4);
		out.write(b, 0, b.length);
		return out.toByteArray();
	}

	public static byte[] tempo(int delta, int microseconds)
	{
		return bytes(new int[] {delta, 0xFF, 0x51, 3, microseconds >> 16, microseconds >> 8, microseconds});
	}

	public static byte[] bytes(int[] values)
	{
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte)values[i];
		}
		return b;
	}

	public static MidiFile read(byte[] file) throws IOException, MidiFormatException
	{
		MidiFile midi = new MidiFile("test.kar");
		midi.read(new DataInputStream(new ByteArrayInputStream(file)));
		return midi;
	}
}
