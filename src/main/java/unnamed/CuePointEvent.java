/*
 * Reads and writes the cue point meta-event (type 0x07), a variable-length text body.
 */
package unnamed;

public final class CuePointEvent extends MidiEvent
{
	public String text;

	public CuePointEvent(int deltaTime)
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
			// A short read throws instead of keeping partial text.
			if (len!=size) throw new MidiFormatException();
			text=new String(chars);
		}
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		// Null text is written as a zero-length body.
		byte b[]=(text!=null?text.getBytes():"".getBytes());
		int len=b.length;

		out.write(0xFF);
		out.write(0x07);
		writeVarLength(len,out);
		out.write(b);
	}

	public final String toString()
	{
		return "META-EVENT [Kue Point] "+text;
	}
}
