/*
 * Parses and writes one MTrk track chunk. read checks the chunk id, then pulls events through
 * MidiEventReader until an EndOfTrackEvent arrives. write serialises every event into a buffer
 * first, so the length header can be filled in before the body. toString lists the events and sums
 * their delta times.
 */
package unnamed;

public final class TrackChunk
{
	public final static byte chunkId[] = { 0x4D,0x54,0x72,0x6B};

	public int size;

	public java.util.Vector events=new java.util.Vector();
    
	public final void read(java.io.DataInputStream in) throws java.io.IOException,MidiFormatException
	{
		byte data[]=new byte[4];
		int len=MidiEvent.readFully(in,data);
		if (len!=4) throw new MidiFormatException();
		for (int i=0;i<4;i++)
		{
			// A mismatch prints the bytes found and then retries by reading the next four bytes as
			// a new id. Each retry adds a stack frame.
			if (data[i]!=chunkId[i])
			{
				System.out.println("Expected { 0x4D,0x54,0x72,0x6B} but { "+Integer.toHexString(data[0])+","+Integer.toHexString(data[1])+","+Integer.toHexString(data[2])+","+Integer.toHexString(data[3])+"}");
				read(in);
				return;
			}
		}

		// The stored size does not bound the loop; reading ends only at an EndOfTrackEvent.
		size=in.readInt();
		
		while (true) 
		{
			// An end-of-track event is added to the list before the loop stops, so write emits it
			// again.
			MidiEvent e=MidiEventReader.readEvent(in);
			events.addElement(e);
			if (e instanceof EndOfTrackEvent) break;
		}
	}
    
	/**
	 * Write all MIDI events to a stream
	 */
	public final void write(java.io.DataOutputStream out) throws java.io.IOException
	{
        
		java.io.ByteArrayOutputStream bos=new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream dos=new java.io.DataOutputStream(bos);
		for (int i=0;i<events.size();i++)
		{
			MidiEvent e=(MidiEvent)events.elementAt(i);
			// An event whose write throws is skipped, and the remaining events are still written.
			try
			{
				e.write(dos);
			}
			catch (Exception ignored) {}
		}
		dos.flush();
		byte b[]=bos.toByteArray();
		bos.close();
		dos.close();
	
		// size is recomputed from the buffered bytes, replacing any value kept from read.
		size=b.length;

		out.write(chunkId);
		out.writeInt(size);
		out.write(b);
	}

	public final String toString()
	{
		StringBuffer sb=new StringBuffer();
		sb.append("MTRK-CHUNK [size:"+size+"]\n");
		int deltatime=0;
		for (int i=0;i<events.size();i++)
		{
			MidiEvent e=(MidiEvent)events.elementAt(i);
			sb.append(e);
			sb.append("\n");
			// Delta times are relative, so their running sum gives the track's total length.
			deltatime+=e.deltaTime;
		}
		sb.append("TOT. Time: "+deltatime);
		return sb.toString();
	}
}
