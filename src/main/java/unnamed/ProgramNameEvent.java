/*
 * Stores a program name as a meta event of type 8. It follows the same size-then-bytes layout in
 * both directions, and the reader has already consumed the 255 and 8 bytes before readData runs.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Program Name midi event. */
public final class ProgramNameEvent extends MidiEvent {

	public String programName;

	public ProgramNameEvent(int deltaT) {
		super(deltaT);
	}

	/** Reads text data. */
	public final void readData(DataInputStream in) throws MidiFormatException, IOException {

		int len;

		// A zero-length payload leaves programName unchanged.
		if ((len = readVarLength(in)) > 0) {

			final byte[] data = new byte[len];

			// A stream that ends before all len bytes arrive is treated as a format error.
			if (readFully(in, data) != len) {
				throw new MidiFormatException();
			}

			// Decodes with the platform default charset, the same one getBytes uses in writeData.
			programName = new String(data);

		}

	}

	/** Writes text data. */
	public final void writeData(DataOutputStream out) throws IOException {

		final byte[] data = ((programName != null) ? programName.getBytes() : "".getBytes());
		final int len = data.length;

		out.write(255);
		out.write(8);

		writeVarLength(len, out);
		out.write(data);

	}

	/** Returns meta event name string. */
	public final String toString() {
		return "META-EVENT [Program Name] " + programName;
	}

}
