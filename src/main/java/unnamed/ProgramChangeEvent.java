/*
 * Models a program change: a channel and one program byte, written behind a 0xc0 status byte whose
 * low bits hold the channel.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ProgramChangeEvent extends MidiEvent
{
	public int channel;
	public int program;

	public ProgramChangeEvent(int deltaTime, int channel)
	{
		super(deltaTime);
		this.channel = channel;
	}

	public ProgramChangeEvent(int deltaTime, int channel, int program)
	{
		super(deltaTime);
		// With running status the caller supplies the program, so readData reads nothing and
		// writeData omits the status byte.
		runningStatus = true;
		this.channel = channel;
		this.program = program;
	}

	public final void readData(DataInputStream in) throws MidiFormatException, IOException
	{
		if (!runningStatus) {
			program = in.read();
		}
	}

	public final void writeData(DataOutputStream out) throws IOException
	{
		if (!runningStatus) {
			out.write(0xc0 | channel);
		}
		out.write(program);
	}

	public final String toString() 
	{
		return "MIDI-EVENT [Program-Change] [delta-time:" + deltaTime + "] [Channel:" + channel + "] [Program:" + program + "]";
	}
}
