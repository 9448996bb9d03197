package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CopyrightEvent extends MidiEvent
{
	public String text = "";

	public CopyrightEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(DataInputStream in) throws MidiFormatException, IOException
	{
		int length = readVarLength(in);

		// A zero length leaves text as the empty string.
		if (length > 0) {
			byte data[] = readBytes(in, length);

			text = new String(data);
		}
	}

	/**
	 * Collects exactly length bytes in reads of at most 4096, throwing MidiFormatException if the
	 * stream ends first; 10000 bytes take at least three reads.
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
		byte d[] = (text != null) ? text.getBytes() : "".getBytes();
		int length = d.length;

		out.write(0xff);
		out.write(0x02);
		writeVarLength(length, out);
		out.write(d);
	}

	public final String toString() 
	{
		return "META-EVENT [Copyright] " + text;
	}
}
