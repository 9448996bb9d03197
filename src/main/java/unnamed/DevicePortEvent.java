/*
 * Stores a device-port name as a meta event. MidiEventReader consumes the 255 and type 9 bytes
 * first, then readData reads a variable-length size and that many bytes; writeData writes 255, 9,
 * the size and the bytes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Device Port midi event. */
public final class DevicePortEvent extends MidiEvent {

	public String deviceName;

	public DevicePortEvent(int deltaT) {
		super(deltaT);
	}

	/** Reads text data. */
	public final void readData(DataInputStream in) throws MidiFormatException, IOException {

		int len;

		// A zero length reads nothing and leaves deviceName as it was, which is null for a new
		// event.
		if ((len = readVarLength(in)) > 0) {

			final byte[] data = new byte[len];

			if (readFully(in, data) != len) {
				throw new MidiFormatException();
			}

			deviceName = new String(data);

		}

	}

	/** Writes text data. */
	public final void writeData(DataOutputStream out) throws IOException {

		// A null name is written with length zero, and reading that back leaves the name null
		// again.
		final byte[] data = ((deviceName != null) ? deviceName.getBytes() : "".getBytes());
		final int len = data.length;

		out.write(255);
		out.write(9);

		writeVarLength(len, out);

		out.write(data);

	}

	/** Returns meta event name string. */
	public final String toString() {
		return "META-EVENT [Device Port] " + deviceName;
	}

}
