/*
 * Holds the five one-byte fields of an SMPTE offset meta event, read after a length byte and
 * written back behind 0xff 0x54 0x05.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SmpteOffsetEvent extends MidiEvent
{
	public int hours;
	public int minutes;
	public int seconds;
	public int frames;
	public int subframes;

	public SmpteOffsetEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(DataInputStream in) throws MidiFormatException, IOException
	{
		// The length is one plain byte, not a variable-length number; anything but 5 is rejected
		// with MidiFormatException.
		int length = in.read();

		if (length != 5)
			throw new MidiFormatException();

		hours = in.read();
		minutes = in.read();
		seconds = in.read();
		frames = in.read();
		subframes = in.read();
	}

	public final void writeData(DataOutputStream out) throws IOException
	{
		out.write(0xff);
		out.write(0x54);
		out.write(0x05);
		out.write(hours);
		out.write(minutes);
		out.write(seconds);
		out.write(frames);
		out.write(subframes);
	}

	public final String toString() 
	{
		return "META-EVENT [SmtpeOffset] [" + hours + " " + minutes + " " + seconds + " " + frames + " " + subframes + "]";
	}
}
