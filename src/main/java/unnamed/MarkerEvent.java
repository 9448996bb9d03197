/*
 * Reads and writes the marker meta-event (type 0x06), holding a variable-length text body.
 */
package unnamed;

public final class MarkerEvent extends MidiEvent
{
	public String text;

	public MarkerEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		int size;
		size=readVarLength(in);
		// A zero length leaves text null.
		if (size>0)
		{
			byte chars[]=new byte[size];
			int len=readFully(in,chars);
			// A short read throws.
			if (len!=size) throw new MidiFormatException();
			text=new String(chars);
		}
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		// Null text is written with length zero.
		byte b[]=(text!=null?text.getBytes():"".getBytes());
		int len=b.length;

		out.write(0xFF);
		out.write(0x06);
		writeVarLength(len,out);
		out.write(b);
	}

	public final String toString()
	{
		return "META-EVENT [Marker] "+text;
	}
}
