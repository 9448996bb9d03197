/*
 * Models a controller change (channel, type, value), written behind a 0xb0 status byte whose low
 * bits hold the channel.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ControllerEvent extends MidiEvent
{
	public int channel;
	public int type;
	public int value;

	public ControllerEvent(int deltaTime, int channel)
	{
		super(deltaTime);
		this.channel = channel;
	}

	public ControllerEvent(int deltaTime, int channel, int type)
	{
		super(deltaTime);
		// Under running status the type byte was supplied by the caller, so readData reads only
		// the value and writeData skips the status byte.
		runningStatus = true;
		this.channel = channel;
		this.type = type;
	}

	public final void readData(DataInputStream in) throws MidiFormatException, IOException
	{
		if (!runningStatus) {
			type = in.read();
		}
		value = in.read();
	}

	public final void writeData(DataOutputStream out) throws IOException
	{
		if (!runningStatus) {
			out.write(0xb0 | channel);
		}
		out.write(type);
		out.write(value);
	}

	public final String toString()
	{
		return "MIDI-EVENT [Controller] [delta-time:" + deltaTime + "] [Channel:" + channel + "] [Type:" + type + "] [Value:" + value + "]";
	}
}
