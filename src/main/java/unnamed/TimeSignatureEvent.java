/*
 * Reads and writes the time signature meta-event (type 0x58), whose body is four single bytes.
 */
package unnamed;

public final class TimeSignatureEvent extends MidiEvent
{
	public int numerator;
	public int denominator;
	public int clocksPerClick;
	public int thirtySecondsPerQuarter;

	public TimeSignatureEvent(int deltaTime)
	{
		super(deltaTime);
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		int size;
		// The length is a single raw byte and must be 4.
		size=in.read();
		if (size!=4) throw new MidiFormatException();
		numerator=in.read();
		// The denominator keeps the raw stored byte; no conversion is done.
		denominator=in.read();
		clocksPerClick=in.read();
		thirtySecondsPerQuarter=in.read();
	}
	
	/**
	 * Fields are written back in the order they were read, so a read and then a write reproduces
	 * the body.
	 */
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		out.write(0xFF);
		out.write(0x58);
		out.write(4);
		out.write(numerator);
		out.write(denominator);
		out.write(clocksPerClick);
		out.write(thirtySecondsPerQuarter);
	}

	public final String toString()
	{
		return "META-EVENT [TimeSignature] ["+numerator+"/"+denominator+" "+clocksPerClick+" "+thirtySecondsPerQuarter+"]";
	}
}
