/*
 * Lists storage roots or one directory's subfolders and .kar files, and parses a picked file into
 * a MidiFile for the player. Each step is queued on taskQueue as a PlayTask whose constant state
 * picks it: 2 reloads roots and opens the music directory or the roots view, 3 opens the
 * selection. All steps share currentDir, which is null while roots are shown.
 */
package unnamed;

import it.evdano.KaraokePlayer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemListener;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class FileBrowser extends List implements CommandListener, FileSystemListener
{
	private Image rootIcon;
	private Image folderIcon;
	private Image fileIcon;
	/**
	 * Used both to build root names and to tell directory entries, whose names end with it, from
	 * files.
	 */
	private static final String separator;
	private Command openCommand;
	private Command cancelCommand;
	/**
	 * Null while the roots view is shown; otherwise the connection is reused and moved between
	 * directories rather than reopened.
	 */
	private FileConnection currentDir = null;
	private EventQueue taskQueue = new EventQueue();
	/**
	 * Each root is prefixed with separator so it compares with getPath() + getName() of currentDir
	 * when leaving a directory.
	 */
	private Vector rootNames = new Vector();

	private KaraokePlayer player;

	static
	{
		separator = System.getProperty("file.separator") != null ? System.getProperty("file.separator") : "/";
	}

	public FileBrowser(KaraokePlayer playerRef)
	{
		super("KARAOKE", List.IMPLICIT);
		player = playerRef;

		// If an icon fails to load, the field stays null and entries show without that image.
		try {
			rootIcon = Image.createImage("/root.png");
			folderIcon = Image.createImage("/folder.png");
			fileIcon = Image.createImage("/file.png");
		} catch (IOException e) { }

		openCommand = new Command("Open", Command.ITEM, 1);
		cancelCommand = new Command("Cancel", Command.BACK, 2);
		addCommand(openCommand);
		addCommand(cancelCommand);
		setSelectCommand(openCommand);
		setCommandListener(this);

		// disks

		PlayTask task = new PlayTask() {

			private final int state = 2;

			public void execute() throws IOException
			{
				String root = null;
				switch (state) {

					case 3:
					openSelected();
					break;

					case 2:
					// When the device names a music directory the browser starts inside it,
					// otherwise at the root list.
					root = System.getProperty("fileconn.dir.music");
					loadRootList();
					if (root != null) {
						currentDir = (FileConnection)Connector.open(root, Connector.READ);
						showDirectory();
					}
					else {
						showRoots();
					}
					break;

				}
			}

		};
		taskQueue.enqueue(task);

		// Root additions and removals call rootChanged, which queues the same reload.
		FileSystemRegistry.addFileSystemListener(this);

	}

	public void commandAction(Command c, Displayable d)
	{

		if (c == openCommand) {
			// Open enqueues only when taskQueue.isEmpty() is true, so presses while a task is
			// still queued are dropped.
			if (taskQueue.isEmpty()) {

				PlayTask task = new PlayTask() {

					private final int state = 3;

					public void execute() throws IOException
					{
						String root = null;
						switch (state) {

							case 3:
							openSelected();
							break;

							case 2:
							root = System.getProperty("fileconn.dir.music");
							loadRootList();
							if (root != null) {
								currentDir = (FileConnection)Connector.open(root, Connector.READ);
								showDirectory();
							}
							else {
								showRoots();
							}
							break;

						}
					}

				};
				taskQueue.enqueue(task);

			}
		}
		else if (c == cancelCommand) {
			// Cancel returns to the main screen with no song.
			player.showMainScreen(null);
		}

	}

	public void rootChanged(int changeType, String rootName)
	{

		// Ignores changeType and rootName and rebuilds from scratch; unlike the constructor's task
		// it closes the old connection first.
		PlayTask task = new PlayTask() {

			private final int state = 2;

			public void execute() throws IOException
			{
				String root = null;
				switch (state) {

					case 3:
					openSelected();
					break;

					case 2:
					root = System.getProperty("fileconn.dir.music");
					loadRootList();
					if (root != null) {
						if (currentDir != null) try { currentDir.close(); } catch (IOException e) { }
						currentDir = (FileConnection)Connector.open(root, Connector.READ);
						showDirectory();
					}
					else {
						showRoots();
					}
					break;

				}
			}

		};
		taskQueue.enqueue(task);

	}

	private void showRoots()
	{
		setTitle("[Roots]");
		deleteAll();
		Enumeration list = rootNames.elements();
		while (list.hasMoreElements()) {
			// substring(1) drops the separator prefix added in loadRootList, leaving the name
			// openSelected passes to Connector.open.
			append(((String)list.nextElement()).substring(1), rootIcon);
		}
		if (currentDir != null) try { currentDir.close(); } catch (IOException e) { }
		currentDir = null;
	}

	private void loadRootList()
	{
		if (!rootNames.isEmpty()) rootNames.removeAllElements();
		try {
			Enumeration list = FileSystemRegistry.listRoots();
			while (list.hasMoreElements()) {
				rootNames.addElement(separator + list.nextElement());
			}
		} catch (Throwable ex) {
			player.showError(ex.getMessage(), this);
		}
	}

	private void openSelected()
	{
		int index = getSelectedIndex();
		if (index >= 0) {
			String name = getString(index);
			if (name.endsWith(separator)) {
				try {
					// From the roots view a new connection is opened on the root; inside a
					// directory the existing one is moved.
					if (currentDir == null) {
						currentDir = (FileConnection)Connector.open("file:///" + name, Connector.READ);
					}
					else {
						currentDir.setFileConnection(name);
					}
					showDirectory();
				} catch (IOException e) {
					player.showError(e.getMessage(), this);
				} catch (SecurityException e) {
					player.showError(e.getMessage(), this);
				}
			}
			else {
				if (name.equals("..")) {
					// At a root, '..' goes back to the roots list instead of moving above it.
					if (rootNames.contains(currentDir.getPath() + currentDir.getName())) {
						showRoots();
					}
					else {
						try {
							currentDir.setFileConnection("..");
							showDirectory();
						} catch (IOException e) {
							player.showError(e.getMessage(), this);
						}
					}
				}
				else {
					// The file URL is the directory URL plus the entry name.
					openFile(currentDir.getURL() + name);
				}
			}
		}

	}

	private void showDirectory()
	{
		try {
			setTitle("[" + currentDir.getURL() + "]");
			deleteAll();
			// '..' is always the first entry, so index 0 is never a folder or file.
			append("..", folderIcon);
			{
				Enumeration list = currentDir.list("*", false);
				while (list.hasMoreElements()) {
					String fileName = (String)list.nextElement();
					if (fileName.endsWith(separator)) append(fileName, folderIcon);
				}
			}
			{
				// A second listing keeps only .kar files, so folders come first, then songs.
				Enumeration list = currentDir.list("*.kar", false);
				while (list.hasMoreElements()) {
					String fileName = (String)list.nextElement();
					if (!fileName.endsWith(separator)) append(fileName, fileIcon);
				}
			}
		} catch (IOException e) {
			player.showError(e.getMessage(), this);
		} catch (SecurityException e) {
			player.showError(e.getMessage(), this);
		}
	}

	private void openFile(String fname)
	{
		MidiFile midiFile = new MidiFile(fname);
		FileConnection file = null;
		DataInputStream in = null;

		try {
			file = (FileConnection)Connector.open(fname, Connector.READ);
			in = new DataInputStream(file.openInputStream());

			// read parses every track and builds the lyrics; any exception ends as 'Format not
			// supported'.
			midiFile.read(in);
			player.showMainScreen(midiFile);

		} catch (Exception e) {
			e.printStackTrace();
			player.showError("Format not supported", this);
		} finally {
			// The song is read whole, so the file is closed whether it opened or not.
			try {
				if (in != null) in.close();
				if (file != null) file.close();
			} catch (IOException e) { }
		}
	}
}
