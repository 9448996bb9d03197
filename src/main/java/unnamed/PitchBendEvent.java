/*
 * Holds a pitch-bend channel message of two data bytes, lsb then msb. A running-status flag
 * decides whether the status byte is read back or written out.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Pitch-Bend midi event, controls pitch change. */
public final class PitchBendEvent extends MidiEvent {

	/* Used for Pitch Bend */
	public int lsb, msb;

	/**
	 * Channel 0–15, OR-ed into 224 on write, so larger values would change the type bits.
	 */
	public int channel;

	public PitchBendEvent(int deltaT, int chl) {
		super(deltaT);

		channel = chl;
	}

	/**
	 * Used when the reader already consumed the first data byte as lsb; runningStatus makes
	 * readData fetch only msb and writeData leave out the status byte.
	 */
	public PitchBendEvent(int deltaT, int chl, int data1) {
		super(deltaT);
		runningStatus = true;

		lsb = data1;
		channel = chl;
	}

	/** Reads data. */
	public final void readData(DataInputStream in) throws MidiFormatException, IOException {

		if (!runningStatus) {
			lsb = in.read();
		}

		msb = in.read();

	}

	/** Writes data. */
	public final void writeData(DataOutputStream out) throws IOException {

		if (!runningStatus) {
			// For example, channel 5 gives status 0xE5.
			out.write(224 | channel);
		}

		out.write(lsb);
		out.write(msb);

	}

	/** Returns midi info string. */
	public final String toString() {
		return "MIDI-EVENT [Pitch-Bend] [delta-time:" + deltaTime + "] [Channel:" + channel + "] [Lsb:" + lsb + "] [Msb:" + msb + "]";
	}

}
