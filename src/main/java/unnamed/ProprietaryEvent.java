/*
 * Keeps the payload of a meta event of type 127 as raw bytes, round-tripped unchanged with a
 * variable-length size in front.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Proprietary midi meta event. */
public final class ProprietaryEvent extends MidiEvent {

	/**
	 * Starts as an empty array so writeData works on an event that was never read, writing length
	 * 0.
	 */
	public byte[] data = new byte[0];

	public ProprietaryEvent(int deltaT) {
		super(deltaT);
	}

	/** Reads raw data. */
	public final void readData(DataInputStream in) throws MidiFormatException, IOException {

		int len;

		// A zero length keeps the current array instead of allocating a new one.
		if ((len = readVarLength(in)) > 0) {

			data = new byte[len];

			if (readFully(in, data) != len) {
				throw new MidiFormatException();
			}

		}

	}

	/** Writes raw data. */
	public final void writeData(DataOutputStream out) throws IOException {

		final int len = data.length;

		out.write(255);
		out.write(127);

		writeVarLength(len, out);

		out.write(data);

	}

	/** Returns meta event name string. */
	public final String toString() {
		return "META-EVENT [Propietary]";
	}

}
