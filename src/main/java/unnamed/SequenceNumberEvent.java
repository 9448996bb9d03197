/*
 * Reads and writes the sequence number meta-event (type 0x00), a two-byte big-endian number.
 */
package unnamed;

public final class SequenceNumberEvent extends MidiEvent
{
	public short number;

	public SequenceNumberEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		int size;
		size=readVarLength(in);
		// Only a two-byte body is accepted; readShort reads it big-endian.
		if (size==2)
		{
			number=in.readShort();
		}
		else throw new MidiFormatException();
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		out.write(0xFF);
		out.write(0x00);
		out.write(2);
		out.writeShort(number);
	}

	public final String toString()
	{
		return "META-EVENT [Sequence Number] "+number;
	}
}
