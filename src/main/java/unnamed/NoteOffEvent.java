/*
 * Reads and writes a note-off channel event. It is written with status 0x80 ORed with the channel;
 * channel 2 gives 0x82.
 */
package unnamed;

public final class NoteOffEvent extends MidiEvent
{
	public int note;
	public int velocity;
	public int channel;

	public NoteOffEvent(int deltaTime,int channel)
	{
		super(deltaTime);
		this.channel=channel;
	}

	/**
	 * Used under running status, when the note byte was already consumed in place of a status
	 * byte.
	 */
	public NoteOffEvent(int deltaTime,int channel,int note)
	{
		super(deltaTime);
		runningStatus=true;
		this.note=note;
		this.channel=channel;
	}

	
	public final void readData(java.io.DataInputStream in) throws MidiFormatException,java.io.IOException
	{
		// With running status only the velocity byte remains to be read.
		if (!runningStatus) note=in.read();
		velocity=in.read();
	}
	
	public final void writeData(java.io.DataOutputStream out) throws java.io.IOException
	{
		// The status byte is skipped under running status, matching how the event was read.
		if (!runningStatus) out.write(0x80|channel);
		out.write(note);
		out.write(velocity);
	}

	public final String toString()
	{
		return "MIDI-EVENT [Note OFF] [delta-time:"+deltaTime+"] [Channel:"+channel+"] [Note:"+note+"] [Velocity:"+velocity+"]";
	}
}
