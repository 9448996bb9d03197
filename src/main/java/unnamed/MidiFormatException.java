package unnamed;

/**
 * Thrown when the data read is not a well-formed MIDI file.
 */
public final class MidiFormatException extends Exception
{
}
