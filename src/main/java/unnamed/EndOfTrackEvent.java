/*
 * Reads and writes the end-of-track meta-event (type 0x2F). Its only body byte is a zero length.
 * TrackChunk stops reading events when it meets one.
 */
package unnamed;

public final class EndOfTrackEvent extends MidiEvent
{
	public EndOfTrackEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		int d=in.read(); //read a zero byte
		if (d!=0) throw new MidiFormatException();
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		out.write(0xFF);
		out.write(0x2F);
		out.write(0x00);
	}

	public final String toString()
	{
		return "META-EVENT [End Of Track]";
	}
}
