/*
 * Reads and writes the MIDI port meta-event (type 0x21), whose body must be exactly one byte.
 */
package unnamed;

public final class MidiPortEvent extends MidiEvent
{
	public int port;

	public MidiPortEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		int size;
		size=readVarLength(in);
		// Only a one-byte body is accepted.
		if (size!=1) throw new MidiFormatException();
		port=in.read();
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		out.write(0xFF);
		out.write(0x21);
		out.write(1);
		out.write(port);
	}

	public final String toString()
	{
		return "META-EVENT [Midi Port] [port:"+port+"]";
	}
}
