package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class MidiFile
{
	/*
	MIDI file format

	The Format is a combination of chunks. A chunk consists of
	a 4-characters string, used to determine the type of the chunk,
	and a 4-byte word signifying the length of the chunk.
	*/

	public MidiHeader header;
	public Vector tracks = new Vector();
	public KaraokeLyrics lyrics;

	public MidiFile(String fileName)
	{
	}

	/**
	 * The header has to be read first, because its trackCount sets how many track chunks are read
	 * next.
	 */
	public final void read(DataInputStream in) throws IOException, MidiFormatException
	{
		header = new MidiHeader();
		header.read(in);

		for (int i = 0; i < header.trackCount; i++) {
			TrackChunk track = new TrackChunk();
			track.read(in);

			tracks.addElement(track);
		}

		// This runs only after every track is stored, because the lyrics scan all tracks for tempo
		// and text events.
		lyrics = new KaraokeLyrics(this);
	}

	public final void write(DataOutputStream out) throws IOException
	{
		header.write(out);

		for (int i = 0; i < tracks.size(); i++) {
			TrackChunk track = (TrackChunk)tracks.elementAt(i);
			track.write(out);
		}
	}

	public final String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append(header);
		buffer.append("\n");

		for (int i = 0; i < header.trackCount; i++) {
			buffer.append(tracks.elementAt(i));
			buffer.append("\n");
		}

		return buffer.toString();
	}
}
