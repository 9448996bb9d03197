/*
 * Holds a key-signature meta event as two raw bytes, key and scale, behind a fixed length byte of
 * 2.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Key Signature midi event. */
public final class KeySignatureEvent extends MidiEvent {

	public int key;
	public int scale;

	public KeySignatureEvent(int deltaT) {
		super(deltaT);
	}

	/** Reads data. */
	public final void readData(DataInputStream in) throws MidiFormatException, IOException {

		final int len = in.read();

		// Any length other than 2 is rejected, including -1 when the stream has ended.
		if (len != 2) {
			throw new MidiFormatException();
		}

		key = in.read();
		scale = in.read();

	}

	/** Writes data. */
	public final void writeData(DataOutputStream out) throws IOException {

		out.write(255);
		out.write(89);

		out.write(2);
		// Only the low 8 bits are written, so a key of -2 goes out as 254 and is read back as 254.
		out.write(key);
		out.write(scale);

	}

	/** Returns midi event name string. */
	public final String toString() {
		return "META-EVENT [Key Signature] [" + key + " " + scale + "]";
	}

}
