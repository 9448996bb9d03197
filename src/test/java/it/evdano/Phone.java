package it.evdano;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.KaraokeCanvas;
import unnamed.SplashScreen;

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

	/** Starts the MIDlet and waits for the player screen, the splash cut short as its notify allows. */
	public static KaraokeCanvas player() throws InterruptedException
	{
		KaraokePlayer midlet = start();
		Object splash = await(midlet, SplashScreen.class, 2000);
		synchronized (splash) {
			splash.notify();
		}
		return (KaraokeCanvas)await(midlet, KaraokeCanvas.class, 6000);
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

	/** A private field of the object, for what the screen does not tell. */
	public static Object field(Object object, String name) throws Exception
	{
		java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	/** A press and release on the point, as a finger does. */
	public static void tap(KaraokeCanvas canvas, int x, int y)
	{
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}
}
