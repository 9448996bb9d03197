/*
 * Builds a three-track file holding meta events from 0x00 through 0x7F, a system exclusive event
 * and all seven kinds of channel message, then checks that reading and writing it back gives the
 * same bytes and that toString names each event. Damaged or foreign inputs must each raise
 * MidiFormatException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class MidiFileTest
{
	/** A .kar with every event type, each channel event also in running status. */
	static byte[] everyEvent()
	{
		byte[] meta = Kar.track(new byte[][] {
			Kar.bytes(new int[] {0, 0xFF, 0x00, 2, 0, 7}),
			Kar.text(0, "@KMIDI KARAOKE FILE"),
			Kar.bytes(new int[] {0, 0xFF, 0x02, 2, 'c', 'r', 0, 0xFF, 0x03, 2, 't', 'n', 0, 0xFF, 0x04, 2, 'i', 'n'}),
			Kar.bytes(new int[] {0, 0xFF, 0x05, 2, 'l', 'y', 0, 0xFF, 0x06, 2, 'm', 'k', 0, 0xFF, 0x07, 2, 'c', 'u'}),
			Kar.bytes(new int[] {0, 0xFF, 0x08, 2, 'p', 'n', 0, 0xFF, 0x09, 2, 'd', 'p', 0, 0xFF, 0x20, 1, 3, 0, 0xFF, 0x21, 1, 4}),
			Kar.tempo(0, 500000),
			Kar.bytes(new int[] {0, 0xFF, 0x54, 5, 1, 2, 3, 4, 5, 0, 0xFF, 0x58, 4, 4, 2, 24, 8, 0, 0xFF, 0x59, 2, 0xFE, 1}),
			Kar.bytes(new int[] {0, 0xFF, 0x7F, 3, 0, 0, 0x41, 0, 0xF0, 3, 0x7E, 0x09, 0xF7})});
		// Each second event of a kind omits its status byte, so writing must keep running status
		// to match; 0x81 0x00 is 128 in variable-length form, the one two-byte delta.
		byte[] notes = Kar.bytes(new int[] {
			0, 0x90, 60, 100, 10, 62, 100, 0x81, 0x00, 0x80, 60, 0, 1, 62, 0,
			0, 0xA1, 60, 5, 0, 61, 6, 0, 0xB2, 7, 100, 0, 10, 64, 0, 0xC3, 5, 0, 6,
			0, 0xD4, 30, 0, 31, 0, 0xE5, 0, 64, 0, 1, 65});
		byte[] words = Kar.track(new byte[][] {Kar.text(0, "@LENGL"), Kar.text(0, "@TSong"), Kar.text(10, "\\Hel"), Kar.text(5, "lo")});
		return Kar.song(96, new byte[][] {meta, notes, words});
	}

	@Test
	public void readAndWrittenBackGivesTheSameBytes() throws Exception
	{
		byte[] file = everyEvent();
		MidiFile midi = Kar.read(file);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		midi.write(new DataOutputStream(bytes));
		// Byte-for-byte equality means each event, length and delta is written back in the form it
		// was read.
		assertArrayEquals(file, bytes.toByteArray());

		String text = midi.toString();
		// Each string must occur exactly as the events print it.
		String[] names = {"[tracks:3]", "[Sequence Number] 7", "[Text] [Delta Time:0] @KMIDI KARAOKE FILE",
			"[Copyright] cr", "[Track Name] tn", "[Instrument] in", "[Lyric]", "[Marker] mk", "[Kue Point] cu",
			"[Program Name] pn", "[Device Port] dp", "[prefix:3]", "[port:4]", "[Microsenconds:500000]",
			"[SmtpeOffset] [1 2 3 4 5]", "[TimeSignature] [4/2 24 8]", "[Key Signature] [254 1]", "[Propietary]",
			"SYSEX-EVENT", "[Note ON] [delta-time:10] [Channel:0] [Note:62]", "[Note OFF] [delta-time:128]",
			"[Note AfterTouch]", "[Controller] [delta-time:0] [Channel:2] [Type:10]", "[Program:6]",
			"[Channel After Touch] [delta-time:0] [Channel:4] [Amount:31]", "[Lsb:1] [Msb:65]", "[End Of Track]"};
		for (int i = 0; i < names.length; i++) {
			assertTrue(names[i], text.indexOf(names[i]) >= 0);
		}
	}

	@Test
	public void malformedInputRaisesMidiFormatException() throws Exception
	{
		byte[] file = everyEvent();
		// A RIFF header, the file cut 20 bytes short, a bare "MT", and two format-0 files whose
		// one track claims 9 bytes but holds four, ending on meta type 0x33 and on a tempo event
		// of length 4.
		byte[][] bad = {"RIFF....WAVEfmt ".getBytes(), new byte[file.length - 20], new byte[] {'M', 'T'},
			Kar.bytes(new int[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 9, 0, 0xFF, 0x33, 0}),
			Kar.bytes(new int[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 9, 0, 0xFF, 0x51, 4})};
		System.arraycopy(file, 0, bad[1], 0, bad[1].length);
		for (int i = 0; i < bad.length; i++) {
			try {
				Kar.read(bad[i]);
				// Reaching here means input i was accepted; the message names which one.
				fail("read input " + i);
			}
			catch (MidiFormatException expected) {
			}
		}
	}
}
