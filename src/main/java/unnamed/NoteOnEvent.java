/*
 * Models a note-on message (channel, note, velocity), written behind a 0x90 status byte whose low
 * bits hold the channel.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class NoteOnEvent extends MidiEvent
{
	public int channel;
	public int note;
	public int velocity;

	public NoteOnEvent(int deltaTime, int channel)
	{
		super(deltaTime);
		this.channel = channel;
	}

	public NoteOnEvent(int deltaTime, int channel, int note)
	{
		super(deltaTime);
		// Under running status the note byte was supplied by the caller, so readData reads only
		// the velocity and writeData skips the status byte.
		runningStatus = true;
		this.note = note;
		this.channel = channel;
	}

	public final void readData(DataInputStream in) throws MidiFormatException, IOException
	{
		if (!runningStatus) {
			note = in.read();
		}
		velocity = in.read();
	}

	public final void writeData(DataOutputStream out) throws IOException
	{
		if (!runningStatus) {
			out.write(0x90 | channel);
		}
		out.write(note);
		out.write(velocity);
	}

	public final String toString()
	{
		return "MIDI-EVENT [Note ON] [delta-time:" + deltaTime + "] [Channel:" + channel + "] [Note:" + note + "] [Velocity:" + velocity + "]";
	}
}
