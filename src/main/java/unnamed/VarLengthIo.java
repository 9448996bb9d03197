package unnamed;

public final class VarLengthIo
{
	/** reads a 3-byte big-endian value **/
	public static int readInt24(java.io.DataInputStream in) throws java.io.IOException,MidiFormatException
	{
		int a[]=new int[3];
		a[0]=in.read();
		a[1]=in.read();
		a[2]=in.read();
		// End of stream before the third byte throws.
		if (a[2]<0) throw new MidiFormatException();
		// This always reads three bytes regardless of value. For example, 07 A1 20 gives 500000.
		return (a[0]<<16)+(a[1]<<8)+a[2];
	}

	/** writes a value as 3 big-endian bytes **/
	public static void writeInt24(int value,java.io.DataOutputStream out) throws java.io.IOException
	{
		byte a[]=new byte[3];
		// Only the low 24 bits are written, so the range is 0..0xFFFFFF; higher bits are dropped.
		a[0]=(byte)(value>>>16);
		a[1]=(byte)(value>>>8);
		a[2]=(byte)value;
		out.write(a);
	}
}
