/*
 * Reads and writes the tempo meta-event (type 0x51), whose body is a 3-byte big-endian value.
 */
package unnamed;

public final class TempoEvent extends MidiEvent
{
	public int microseconds;

	public TempoEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		int size;
		// The length is read as one raw byte, not as a variable-length number.
		size=in.read();
		if (size!=3) throw new MidiFormatException();
		// For example, bytes 07 A1 20 give 0x07A120 = 500000.
		microseconds=VarLengthIo.readInt24(in);
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		out.write(0xFF);
		out.write(0x51);
		out.write(3);
		VarLengthIo.writeInt24(microseconds,out);
	}

	public final String toString()
	{
		return "META-EVENT [Tempo] [Delta Time:"+deltaTime+"] [Microsenconds:"+microseconds+"]";
	}
}
