/*
 * Decodes one track event from the stream: first the variable-length delta time, then a status
 * byte that picks the meta, sysex or channel path. Each path builds the matching event object and
 * lets its readData consume the rest of the bytes. Running status is kept in static fields, so it
 * carries over between calls and between streams.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads midi events from a Track and initializes each midi event
 * depending on its type.
 */
public final class MidiEventReader {

	/**
	 * Last full channel status byte and its upper nibble; lastType starts at 0, so a data byte
	 * before any status byte ends in the default case and throws.
	 */
	private static int lastStatus, lastType;

	/** Reads a midi event, depending on event's type. */
	public static MidiEvent readEvent(DataInputStream in) throws IOException, MidiFormatException {

		MidiEvent mevent;

		// Read variable-length Delta Time
		int val, ch;

		val = in.read();

		if (val < 0) {
			throw new MidiFormatException();
		}

		// A set top bit means more bytes follow, 7 bits each, high part first; for example, 0x81
		// 0x00 gives (1 << 7) + 0 = 128.
		if ((val & 0x80) != 0) {
			val &= 0x7f;
			int count = 1;
			do {

				ch = in.read();

				// The count caps the value at four bytes, 28 bits; a fifth continuation byte, or
				// the end of the stream, throws.
				if (ch < 0 || ++count > 4) {
					throw new MidiFormatException();
				}

				val = (val << 7) + (ch & 0x7f);

			} while ((ch & 0x80) != 0);
		}

		final int deltaTime = val;

		// Read event status
		ch = in.read();

		if (ch < 0) {
			throw new MidiFormatException();
		}

		// 255 starts a meta event, and 240 and 247 start sysex events; every other byte, including
		// data bytes below 128, goes to the channel path.
		if (ch == 255) {

			mevent = readMetaEvent(in, deltaTime);

		} else if (ch == 240 || ch == 247) {

			// The status byte is not passed on, so 240 and 247 build the same event.
			mevent = readSysexEvent(in, deltaTime);

		} else {

			mevent = readChannelEvent(in, ch, deltaTime);

		}

		return mevent;

	}

	/** Reads and initialize midi program, control etc. event. */
	private static MidiEvent readChannelEvent(DataInputStream in, int st, int deltaT) throws IOException, MidiFormatException {

		MidiEvent mevent;

		// A byte below 128 is the first data byte under running status. It is handed to the
		// three-argument constructor, which marks the event so that readData skips that byte.
		if (st < 128) {

			switch (lastType) {

				case 0x80:
					// The channel comes from the stored status, for example 0x93 gives channel 3.
					mevent = new NoteOffEvent(deltaT, lastStatus & 0x0f, st);
					break;

				case 0x90:
					mevent = new NoteOnEvent(deltaT, lastStatus & 0x0f, st);
					break;

				case 0xa0:
					mevent = new NoteAfterTouchEvent(deltaT, lastStatus & 0x0f, st);
					break;

				case 0xb0:
					mevent = new ControllerEvent(deltaT, lastStatus & 0x0f, st);
					break;

				case 0xc0:
					mevent = new ProgramChangeEvent(deltaT, lastStatus & 0x0f, st);
					break;

				case 0xd0:
					mevent = new ChannelAftertouchEvent(deltaT, lastStatus & 0x0f, st);
					break;

				case 0xe0:
					mevent = new PitchBendEvent(deltaT, lastStatus & 0x0f, st);
					break;

				default:
					throw new MidiFormatException();

			}

		} else {

			// Upper nibble is the message type, for example 0x93 gives 0x90 on channel 3.
			final int type = st & 0xF0;

			// Stored before the switch, so a status such as 0xF1 that then throws is still
			// remembered for the next running-status byte.
			lastStatus = st;
			lastType = type;

			switch (type) {

				case 0x80:
					mevent = new NoteOffEvent(deltaT, st & 0x0f);
					break;

				case 0x90:
					mevent = new NoteOnEvent(deltaT, st & 0x0f);
					break;

				case 0xa0:
					mevent = new NoteAfterTouchEvent(deltaT, st & 0x0f);
					break;

				case 0xb0:
					mevent = new ControllerEvent(deltaT, st & 0x0f);
					break;

				case 0xc0:
					mevent = new ProgramChangeEvent(deltaT, st & 0x0f);
					break;

				case 0xd0:
					mevent = new ChannelAftertouchEvent(deltaT, st & 0x0f);
					break;

				case 0xe0:
					mevent = new PitchBendEvent(deltaT, st & 0x0f);
					break;

				default:
					throw new MidiFormatException();

			}

		}


		// In the running-status case the first data byte is already in the event, so readData
		// reads only the remaining bytes.
		mevent.readData(in);

		return mevent;

	}

	/** Reads sys ex midi events. */
	private static MidiEvent readSysexEvent(DataInputStream in, int deltaT) throws IOException, MidiFormatException {

		final SysexEvent event = new SysexEvent(deltaT);
		event.readData(in);

		return event;

	}

	/** Reads meta midi events. */
	private static MidiEvent readMetaEvent(DataInputStream in, int deltaT) throws IOException, MidiFormatException {

		MidiEvent mevent;

		// Read Event Type
		int type = in.read();

		// in.read() returns -1 at the end of the stream, which falls into the default case and
		// throws.
		switch (type) {

			case 0x0:
				// Sequence Number
				mevent = new SequenceNumberEvent(deltaT);
				break;

			case 0x01:
				// Text Event
				mevent = new TextEvent(deltaT);
				break;

			case 0x02:
				// Copyright Event
				mevent = new CopyrightEvent(deltaT);
				break;

			case 0x03:
				// Track Name
				mevent = new TrackNameEvent(deltaT);
				break;

			case 0x04:
				// Instrument Name
				mevent = new InstrumentNameEvent(deltaT);
				break;

			case 0x05:
				// Lyric
				mevent = new LyricEvent(deltaT);
				break;

			case 0x06:
				// Marker
				mevent = new MarkerEvent(deltaT);
				break;

			case 0x07:
				// Cue Point
				mevent = new CuePointEvent(deltaT);
				break;

			case 8:
				// Program Name
				mevent = new ProgramNameEvent(deltaT);
				break;

			case 9:
				// Device (Port)
				mevent = new DevicePortEvent(deltaT);
				break;

			case 0x20:
				// Channel Prefix
				mevent = new ChannelPrefixEvent(deltaT);
				break;

			case 0x21:
				// MIDI Port
				mevent = new MidiPortEvent(deltaT);
				break;

			case 0x2f:
				// END OF TRACK
				mevent = new EndOfTrackEvent(deltaT);
				break;

			case 0x51:
				// Set Tempo
				mevent = new TempoEvent(deltaT);
				break;

			case 0x54:
				// SMPTE Offset
				mevent = new SmpteOffsetEvent(deltaT);
				break;

			case 0x58:
				// Time Signature
				mevent = new TimeSignatureEvent(deltaT);
				break;

			case 0x59:
				// Key Signature
				mevent = new KeySignatureEvent(deltaT);
				break;

			case 0x7f:
				// Propietary Event
				mevent = new ProprietaryEvent(deltaT);
				break;

			default:
				// Unlisted meta types are not skipped; they end the read with an exception.
				throw new MidiFormatException();
		}

		// Read event specific data
		mevent.readData(in);

		return mevent;

	}

}
