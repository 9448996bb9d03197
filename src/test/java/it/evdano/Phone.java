package it.evdano;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.KaraokeCanvas;

/**
 * Runs the MIDlet in-process in the emulator, with no window, and drives it as the phone does.
 */
public final class Phone
{
	public static KaraokePlayer start()
	{
		Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
			"--resizableDevice", "640", "360", KaraokePlayer.class.getName()});
		return (KaraokePlayer)MIDletBridge.getCurrentMIDlet();
	}

	public static Displayable current(MIDlet midlet)
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Waits until the current screen is of the given type, and returns it. */
	public static Displayable await(MIDlet midlet, Class type, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		while (!type.isInstance(current(midlet))) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + type.getName() + " but " + current(midlet));
			}
			Thread.sleep(20);
		}
		return current(midlet);
	}

	/** A press and release on the point, as a finger does. */
	public static void tap(KaraokeCanvas canvas, int x, int y)
	{
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}
}
