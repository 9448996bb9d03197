package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class MidiHeader
{
	/*
	MIDI file header (MThd)

	Layout:
		'MThd', length, format, number of tracks, division

	'MThd' is the literal 4 character identifier of the chunk.
	The length is 6 - the length of the MIDI header.
	*/

	public static final byte MAGIC[] = { 0x4d, 0x54, 0x68, 0x64 };

	/**
	 * These defaults describe a single-track file. read replaces every field.
	 */
	public int length = 6;
	public short format = 0;
	public short trackCount = 1;
	public short division = 96;

	public final void read(DataInputStream in) throws IOException, MidiFormatException
	{
		int i;
		byte magic[] = new byte[4];

		// Fewer than four bytes, including end of stream, is rejected as not a MIDI header.
		if ( MidiEvent.readFully(in, magic) != 4)
			throw new MidiFormatException();

		for (i = 0; i < 4; i++) {

			if (magic[i] != MAGIC[i])
				throw new MidiFormatException();

		}

		// Fields are big-endian in the order length, format, track count, division. write emits
		// them in the same order.
		length = in.readInt();
		format = in.readShort();
		trackCount = in.readShort();
		division = in.readShort();
	}

	public final void write(DataOutputStream out) throws IOException
	{
		out.write(MAGIC);
		out.writeInt(length);
		out.writeShort(format);
		out.writeShort(trackCount);
		out.writeShort(division);
	}

	public final String toString()
	{
		return
			"midi.MthdChunk [length:" + length + "] " +
			"[format:" + format + "] " +
			"[tracks:" + trackCount + "] " +
			"[division:" + division + "]";
	}

}
