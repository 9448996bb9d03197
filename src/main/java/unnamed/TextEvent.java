/*
 * Reads and writes the text meta-event (type 0x01), holding a variable-length text body.
 */
package unnamed;

public final class TextEvent extends MidiEvent
{
	public String text;

	public TextEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		int size;
		size=readVarLength(in);
		// Zero length leaves text null. End of stream before the length throws.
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
		// Null text is written as a zero-length body, so the length always matches the bytes.
		byte b[]=(text!=null?text.getBytes():"".getBytes());
		int len=b.length;
		out.write(0xFF);
		out.write(0x01);
		writeVarLength(len,out);
		out.write(b);
	}

	public final String toString()
	{
		return "META-EVENT [Text] [Delta Time:"+deltaTime+"] "+text;
	}
}
