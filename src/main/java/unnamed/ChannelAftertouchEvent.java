/*
 * Models a channel aftertouch message: a channel and one amount byte, written back behind a 0xd0
 * status byte whose low bits hold the channel.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ChannelAftertouchEvent extends MidiEvent
{
	public int channel;
	public int amount;

	public ChannelAftertouchEvent(int deltaTime, int channel)
	{
		super(deltaTime);
		this.channel = channel;
	}

	public ChannelAftertouchEvent(int deltaTime, int channel, int amount)
	{
		super(deltaTime);
		// With running status the caller already supplied the amount, so readData reads nothing
		// and writeData omits the status byte.
		runningStatus = true;
		this.channel = channel;
		this.amount = amount;
	}

	public final void readData(DataInputStream in) throws MidiFormatException, IOException 
	{
		if (!runningStatus) {
			amount = in.read();
		}
	}

	public final void writeData(DataOutputStream out) throws IOException 
	{
		if (!runningStatus) {
			out.write(0xd0 | channel);
		}
		out.write(amount);
	}

	public final String toString() 
	{
		return "MIDI-EVENT [Channel After Touch] [delta-time:" + deltaTime + "] [Channel:" + channel + "] [Amount:" + amount + "]";
	}
}
