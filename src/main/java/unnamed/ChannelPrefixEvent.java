/*
 * Reads and writes the channel prefix meta-event, whose body must be exactly one byte.
 */
package unnamed;

public final class ChannelPrefixEvent extends MidiEvent
{
	public int prefix;

	public ChannelPrefixEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		int size;
		size=readVarLength(in);
		// Any declared length other than 1 is rejected.
		if (size!=1) throw new MidiFormatException();
		prefix=in.read();
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		// readData starts at the length, while writeData emits the whole event, type bytes
		// included.
		out.write(0xFF);
		out.write(0x20);
		out.write(1);
		out.write(prefix);
	}

	public final String toString()
	{
		return "META-EVENT [Channel Prefix] [prefix:"+prefix+"]";
	}
}
