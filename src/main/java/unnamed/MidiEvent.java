package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The Base-Class of all Midi Events. */
public abstract class MidiEvent {

	public int deltaTime;

	public boolean runningStatus;

	public MidiEvent(int deltaT) {
		deltaTime = deltaT;
	}

	/** Writes Midi Event in File. */
	public final void write(DataOutputStream out) throws IOException {

		// Write deltatime
		writeVarLength(deltaTime, out);

		writeData(out);

	}

	/** Reads data depending of event type. */
	public abstract void readData(DataInputStream in) throws MidiFormatException, IOException;

	/** Writes data in File depending of event type. */
	public abstract void writeData(DataOutputStream out) throws IOException;

	/** Reads deltatime variable length-value. */
	public static int readVarLength(DataInputStream in) throws IOException, MidiFormatException {

		int val, ch;

		val = in.read();

		if (val < 0) {
			throw new MidiFormatException();
		}

		if ((val & 0x80) != 0) {
			val &= 0x7f;

			int count = 1;
			do {
				ch = in.read();
				if (ch < 0 || ++count > 4) {
					throw new MidiFormatException();
				}
				val = (val << 7) + (ch & 0x7f);
			} while ((ch & 0x80) != 0);
		}

		return val;

	}

	/** Reads until data is full or the stream ends, as one read may return fewer bytes; returns the count read. */
	public static int readFully(DataInputStream in, byte[] data) throws IOException {

		int len = 0, k;

		while (len < data.length && (k = in.read(data, len, data.length - len)) > 0) {
			len += k;
		}

		return len;

	}

	/** Writes variable-length value. */
	public static void writeVarLength(int val, DataOutputStream out) throws IOException {

		int buffer, temp;

		buffer = val & 0x7f;
		temp = val;

		while ((temp >>>= 7) != 0) {

			buffer <<= 8;
			buffer |= (temp & 0x7f) | 0x80;

		}

		while (true) {

			out.write(buffer);

			if ((buffer & 0x80) != 0) {
				buffer >>>= 8;
			} else {
				break;
			}

		}

	}

}
