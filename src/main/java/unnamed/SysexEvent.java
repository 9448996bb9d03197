/*
 * Holds the payload of a system exclusive event: a variable-length count then the bytes, written
 * back behind a 0xf0 status.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SysexEvent extends MidiEvent
{
	public byte data[] = new byte[0];

	public SysexEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(DataInputStream in) throws MidiFormatException, IOException
	{
		int length = readVarLength(in);

		// A zero length keeps the empty array, so writeData then writes a zero count.
		if (length > 0) {
			data = readBytes(in, length);
		}
	}

	/**
	 * Collects exactly length bytes in reads of at most 4096, throwing MidiFormatException if the
	 * stream ends first.
	 */
	private static byte[] readBytes(DataInputStream in, int length) throws MidiFormatException, IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte chunk[] = new byte[Math.min(length, 4096)];

		while (buffer.size() < length) {
			int read = in.read(chunk, 0, Math.min(chunk.length, length - buffer.size()));
			if (read < 0)
				throw new MidiFormatException();
			buffer.write(chunk, 0, read);
		}

		return buffer.toByteArray();
	}

	public final void writeData(DataOutputStream out) throws IOException
	{
		int length = data.length;

		out.write(0xf0);
		writeVarLength(length, out);
		out.write(data);
	}

	public final String toString()
	{
		return "SYSEX-EVENT [" + new String(data) + "]";
	}
}
