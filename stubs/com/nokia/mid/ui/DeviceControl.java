/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui), which the phone provides and no registry
 * serves. The backlight is a device: this stand-in only accepts the call. It stays out of the
 * MIDlet JAR and sits on the emulator's classpath.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
	public static void setLights(int num, int level)
	{
	}
}
