/*
 * Reads and writes a note aftertouch channel event. It is written with status 0xA0 ORed with the
 * channel; channel 3 gives 0xA3.
 */
package unnamed;

public final class NoteAfterTouchEvent extends MidiEvent
{
	public int note;
	public int amount;
	public int channel;

	public NoteAfterTouchEvent(int deltaTime,int channel)
	{
		super(deltaTime);
		this.channel=channel;
	}

	/**
	 * Used under running status, when the caller has already consumed the note byte in place of a
	 * status byte.
	 */
	public NoteAfterTouchEvent(int deltaTime,int channel,int note)
	{
		super(deltaTime);
		runningStatus=true;
		this.note=note;
		this.channel=channel;
	}

	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		// Under running status the note is already set, so only the amount byte is read.
		if (!runningStatus) note=in.read();
		amount=in.read();
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		// The status byte is omitted under running status, but the note is always written.
		if (!runningStatus) out.write(0xA0|channel);
		out.write(note);
		out.write(amount);
	}

	public final String toString()
	{
		return "MIDI-EVENT [Note AfterTouch] [delta-time:"+deltaTime+"] [Channel:"+channel+"] [Note:"+note+"] [Amount:"+amount+"]";
	}
}
