/*
 * Reads and writes the track name meta-event (type 0x03), storing its variable-length body in
 * name.
 */
package unnamed;

public final class TrackNameEvent extends MidiEvent
{
	public String name;

	public TrackNameEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		int size;
		size=readVarLength(in);
		// A zero length leaves name null.
		if (size>0)
		{
			byte chars[]=new byte[size];
			int len=readFully(in,chars);
			// A short read throws.
			if (len!=size) throw new MidiFormatException();
			name=new String(chars);
		}
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		// A null name is written as a zero-length body.
		byte b[]=(name!=null?name.getBytes():"".getBytes());
		int len=b.length;

		out.write(0xFF);
		out.write(0x03);
		writeVarLength(len,out);
		out.write(b);
	}

	public final String toString()
	{
		return "META-EVENT [Track Name] "+name;
	}
}
