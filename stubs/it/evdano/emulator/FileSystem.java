/*
 * Stand-in for two members of the phone's file connection (JSR-75) that MicroEmulator's
 * microemu-jsr-75 leaves undone: setFileConnection does nothing, and list ignores its filter.
 * Named to --impl in place of org.microemu.cldc.file.FileSystem, it registers the served file
 * system, then serves "file" itself: each FileConnection that the served one opens is wrapped, the
 * two members are done here and all else is handed on to it.
 */
package it.evdano.emulator;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.file.FileConnection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;
import org.microemu.microedition.io.ConnectorDelegate;

public class FileSystem extends org.microemu.cldc.file.FileSystem
{
	public void registerImplementation(Map parameters)
	{
		super.registerImplementation(parameters);
		final ConnectorDelegate served = ImplFactory.getCGFImplementation("file:");
		// taken out first, so that registering in its place does not unload the served file system
		ImplFactory.unregistedGCF("file", served);
		ImplFactory.registerGCF("file", new ConnectorAdapter() {
			public Connection open(String name, int mode, boolean timeouts) throws IOException
			{
				return wrap(served, (FileConnection)served.open(name, mode, timeouts), mode);
			}
		});
	}

	static FileConnection wrap(final ConnectorDelegate served, final FileConnection opened, final int mode)
	{
		return (FileConnection)Proxy.newProxyInstance(FileConnection.class.getClassLoader(), new Class[] {FileConnection.class}, new InvocationHandler() {
			private FileConnection current = opened;

			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
			{
				if (method.getName().equals("setFileConnection")) {
					// a folder's URL ends in "/": ".." drops its last name, any other name is added
					String url = current.getURL();
					String name = (String)args[0];
					url = name.equals("..") ? url.substring(0, url.lastIndexOf('/', url.length() - 2) + 1) : url + name;
					FileConnection next = (FileConnection)served.open(url, mode, false);
					current.close();
					current = next;
					return null;
				}
				Object result;
				try {
					result = method.invoke(current, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				if (method.getName().equals("list") && args != null) {
					// "*" stands for any run of characters; a folder's name is matched without its "/"
					String pattern = ("\\Q" + args[0] + "\\E").replace("*", "\\E.*\\Q");
					Vector kept = new Vector();
					for (Enumeration names = (Enumeration)result; names.hasMoreElements();) {
						String name = (String)names.nextElement();
						if ((name.endsWith("/") ? name.substring(0, name.length() - 1) : name).matches(pattern)) {
							kept.addElement(name);
						}
					}
					result = kept.elements();
				}
				return result;
			}
		});
	}
}
