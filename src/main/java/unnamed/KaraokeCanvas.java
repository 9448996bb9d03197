package unnamed;

import com.nokia.mid.ui.DeviceControl;

import it.evdano.KaraokePlayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * This is the main application screen (CANVAS).<br>
 * All the UI is drawn on it.<br>
 * It's used for, manage playing.
 */
public final class KaraokeCanvas extends Canvas implements PlayerListener,Runnable
{
	/** the parent MIDlet **/
	private KaraokePlayer midlet;
	
	/** images used in the UI **/	
	private Image background,buttons;
	
	/** the UI state **/
	private int playState=0,pointerState=0;
	
	/** the list of files to open **/
	private FileBrowser songList;
	
	/** song full data file */
	private MidiFile song;

	/** media player of the current song **/
	private Player player;
	
	/** song playing position (ms)**/
	private long position=0;
	
	/** the position update thread of the current playback **/
	private Thread updater;
	
	/**
	 * build the karaoke midi player. (CANVAS)
	 * @param midlet the MIDlet to refer to.
	 */
	public KaraokeCanvas(KaraokePlayer midlet)
	{
		// Buttons and the close area use fixed pixel boxes reaching x=640, so full-screen mode
		// gives them the whole display.
		setFullScreenMode(true);
		
		this.midlet=midlet;
		
		try
		{
			// If either image fails to load, that field stays null.
			background=Image.createImage("/background.png");
			buttons=Image.createImage("/buttons.png");
		}
		catch (IOException e)
		{
			//missing images are ignored
		}
	}
	
	/**
	 * Player safety stop
	 */
	public final void playerUpdate(Player player, String event, Object eventData)
	{
		// Stopping closes the player and zeroes position, which ends the update thread and brings
		// paint back to the title view.
		if (event.equals(PlayerListener.END_OF_MEDIA))
		{
			stopPlayback();
		}
	}
	
	/**
	 * aux. method: check if one point is inside a rectangular box
	 * @param x,y the X and Y-coordinate of the point to check.
	 * @param x1,y1 the X and Y-coordinate of the box TOP-LEFT corner
	 * @param x2,y2 the X and Y-coordinate of the box BOTTOM-RIGHT corner
	 * @return <b>true</b> if (x,y) is inside the box, <b>false</b> otherwise 
	 */
	private static boolean isInside(int x,int y,int x1,int y1,int x2,int y2)
	{
		// All edges are inclusive: the box 40..80 accepts 41 pixel columns.
		return (x>=x1 && x<=x2 && y>=y1 && y<=y2);
	}

	/**
	 * Detect pointer presses on buttons.
	 */
	public final void pointerPressed(int x,int y)
	{		
		// A press only records the button; its action runs on release. Codes are 1 open, 2 play, 4
		// pause and 3 stop, matching pointerReleased and paint. Close acts at once.
		if (isInside(x,y, 40,310, 80,360)) //open file browser
		{
			pointerState=1;
		}
		else if (isInside(x,y, 90,310, 130,360)) //play
		{
			pointerState=2;
		}
		else if (isInside(x,y, 140,310, 180,360)) //pause
		{
			pointerState=4;
		}
		else if (isInside(x,y, 190,310, 230,360)) //stop
		{
			pointerState=3;
		}
		else if (isInside(x,y, 600,0, 640,40)) //close
		{
			stopPlayback();
			midlet.bye();
		}
		repaint();
	}
	
	/**
	 * Run the action of the pressed button.
	 */
	public final void pointerReleased(int x,int y)
	{
		// The action depends on where the press was, not where the pointer is released.
		switch (pointerState)
		{
			case 1:
				openSongList();
				break;
			case 2:
				startPlayback();
				break;
			case 3:
				stopPlayback();
				break;
			case 4:
				pausePlayback();
				break;
			default:
				break;
		}
		// Clearing the state removes the pressed-button highlight on the next repaint.
		pointerState=0;
		repaint();
	}
	
	/**
	 * open a file browser to select karaoke MIDI files.
	 */
	private void openSongList()
	{
		// Playback stops before the browser is shown. The browser is built once and reused.
		stopPlayback();
		if (songList==null)
		{
			songList=new FileBrowser(midlet);
		}
		midlet.getDisplay().setCurrent(songList);
	}

	/**
	 * Method to start playback of current song.
	 */
	private void startPlayback()
	{
		if (song==null)
		{
			return;
		}

		// playState is 0 stopped, 1 playing, 2 paused. A paused player resumes in place. The
		// update thread kept running because playState stayed non-zero.
		if (playState==2) //if paused
		{
			try 
			{
				player.start();
				playState=1; //playing
				return;
			} 
			catch (MediaException e)
			{
				e.printStackTrace();
				return;
			}				
		}
		
		//stop current or paused playing file
		stopPlayback();
		
		try
		{
		    // The song is serialized into memory and handed to MMAPI as an audio/midi stream, so
		    // every fresh start rebuilds it from the MidiFile.
		    ByteArrayOutputStream bytes=new ByteArrayOutputStream();
            DataOutputStream out=new DataOutputStream(bytes);
		    song.write(out);
            out.close();
            bytes.close();
			ByteArrayInputStream in=new ByteArrayInputStream(bytes.toByteArray());
			player=Manager.createPlayer(in,"audio/midi");
			// The listener lets END_OF_MEDIA stop playback.
			player.addPlayerListener(this);
			// Prefetch comes before getControl, since MMAPI controls become available once the
			// player is realized.
			player.prefetch();			
			VolumeControl vc=(VolumeControl)player.getControl("VolumeControl");
			vc.setLevel(100);
			player.start();
			// playState must be non-zero before the thread starts, or run leaves its loop at once.
			playState=1; //playing
			updater=new Thread(this); //position update thread
			updater.start();
			repaint();
		}
		catch (Exception e)
		{
			// Any failure shows the alert and then returns to this canvas.
			midlet.showError(e.toString(), this);
		}
	}

	/**
	 * Method to stop playback of current song.
	 */
	public final void stopPlayback()
	{
		// Clearing playState first makes the update thread exit its loop. player becomes null only
		// if stop and close both succeed.
		playState=0;
		if (player!=null && player.getState()!=Player.CLOSED)
		{
			try
			{
				player.stop();
				player.close();
				player=null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		position=0;
	}
	
	/**
	 * Method to pause playback of current song.
	 */
	private void pausePlayback()
	{
		// Pause only applies to a started player. playState 2 makes the next play resume instead
		// of rebuilding.
		if (player!=null && player.getState()==Player.STARTED)
		{
            try 
			{
				player.stop();
				playState=2; //paused
			} 
			catch (MediaException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Draw a frame of the current UI.
	 */
	public final void paint(Graphics g)
	{
		int w=getWidth();
       
		//show background image
		g.drawImage(background,0,0,Graphics.TOP|Graphics.LEFT);
        
		//show buttons
		switch(pointerState)
		{
			case 1:
				// Each pressed button copies a 40x50 region from the buttons image at source x 10,
				// 60, 110 or 160 onto its screen box.
				g.drawRegion(buttons, 10,0, 40,50, 0, 40,310, Graphics.TOP|Graphics.LEFT);
				break;
			case 2:
				g.drawRegion(buttons, 60,0, 40,50, 0, 90,310, Graphics.TOP|Graphics.LEFT);
				break;
			case 3:
				g.drawRegion(buttons, 160,0, 40,50, 0, 190,310, Graphics.TOP|Graphics.LEFT);
				break;
			case 4:
				g.drawRegion(buttons, 110,0, 40,50, 0, 140,310, Graphics.TOP|Graphics.LEFT);
				break;
			default:
				break;
		}
		
		//write song title
		g.setColor(0);
		Font f=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
		g.setFont(f);
		
		if (song!=null)
		{
			g.setColor(0x000000);
			// position 0 doubles as "not playing". The title also stays up for the first update
			// tick after play starts.
			if (position==0) //if NOT playing
			{
				// The title is split on "\n" into lines 32 px apart from baseline 66. For example,
				// "A\nB" draws at 66 and 98. A trailing newline adds no empty line.
				String title=song.lyrics.title; int y=0;
				while (title!=null)
				{
					int idx=title.indexOf("\n");
					if (idx<0)
					{
						g.drawString(title,w/2,66+y*32,Graphics.HCENTER|Graphics.BASELINE);
						title=null; //end
					}
					else
					{
						g.drawString(title.substring(0, idx),w/2,66+y*32,Graphics.HCENTER|Graphics.BASELINE);
						title=title.substring(idx+1);
						if (title.length()<=0) title=null; //end						
					}
					y++;					
				}
				if (song.lyrics.syncProblems)
				{
					g.setColor(0xFF0000);
					g.drawString("Format unsupported: synchronization problems",w/2,294,Graphics.HCENTER|Graphics.BASELINE);
				}
			}
			else //if playing
			{
				if (player!=null && player.getState()!=Player.CLOSED) //if valid song
				{
					long duration=player.getDuration(); int length=0;
					// The bar is at most 200 px wide. For example, 30 s into a 120 s song gives 50
					// px. An unknown duration (-1) or 0 leaves it empty.
					if (duration>0) length=(int)((player.getMediaTime()*200L)/duration);
					g.setColor(0xffff00);
					g.fillRect(412,322,length,6);
				}
				g.setColor(0xAAAAAA);
				// position is in milliseconds, so this shows whole seconds.
				g.drawString(""+(position/1000), 580,294,Graphics.RIGHT|Graphics.BASELINE);
				String[] lines=song.lyrics.getPageLines(position);
				g.setColor(0);
				for (int n=0; n<lines.length; n++)
				{
					g.drawString(lines[n],w/2,66+n*32,Graphics.HCENTER|Graphics.BASELINE);
				}
				
				//highlight the sung part of each line, starting where the centered line starts
				String[] sung=song.lyrics.getActiveLines(position);
				g.setColor(0xff0000);
				for (int n=0; n<lines.length; n++)
				{
					// The red text starts at the left edge of the centred black line, so the sung
					// prefix overlays the same glyphs.
					int lineWidth=f.stringWidth(lines[n]);
					g.drawString(sung[n],w/2-lineWidth/2,66+n*32,Graphics.LEFT|Graphics.BASELINE);
				}
			}
		}
	}

	/**
	 * Set the current song to show/play.
	 * @param song the song to set to ready status
	 */
	public final void setSong(MidiFile song)
	{
		// This does not touch the player. The reset only switches paint to the title view.
		this.song=song;
		position=0;
	}

	/**
	 * Update playing position.
	 */
	public final void run()
	{
		// The loop ticks every 250 ms. total counts ticks, so the light call runs every 20th tick,
		// about every 5 s.
		int total=0;
		// A thread left over from an earlier playback ends here too, though playState is set again.
		while (playState!=0 && updater==Thread.currentThread())
		{
			try
			{
				Thread.sleep(250);
			}
			catch (InterruptedException e)
			{
			}
			try
			{
				// Media time is in microseconds, so /1000 gives milliseconds. Errors are ignored,
				// for example when stopPlayback has already nulled player.
				position=player.getMediaTime()/1000;
			}
			catch (Exception e) {}
			//play the light
			if ((total+1)%20==0)
			{
				DeviceControl.setLights(0, 100);
			}
			total++;
			
			//show
			repaint();
		}
		position=0;
	}
}
