package unnamed;

import java.util.Vector;

/**
 * This class perform some useful thread-related stuff:<br> 
 * <ul>
 * <li>uses an internal sleeping <code>Thread</code>,</li>
 * <li>adds modeless tasks to a buffer when it's running (no overhead)</li>
 * <li>run tasks (inserted into buffer) in the order of insertion (FIFO).</li>
 * </ul>
 * This object has to be used only for repetitive tasks and safely, 
 * because it's only a simple thread.
 */
public final class EventQueue implements Runnable
{
	/** if this flag is set to FALSE the thread will dies on next loop **/
	private volatile boolean running=true;
	/** event buffer **/
	private final Vector pending=new Vector();
	
	/**
	 * initialize and start this object 
	 */
	public EventQueue()
	{
		// The worker thread starts in the constructor, so the queue accepts tasks as soon as it
		// exists.
		new Thread(this).start();
	}

	/**
	 * add an event to buffer execution queue.
	 * @param r the task to execute.
	 */
	public final void enqueue(PlayTask r)
	{
		// Notifying under the monitor wakes the worker if it is waiting.
		pending.addElement(r);
		synchronized (this)
		{
			notify();
		}
	}

	/**
	 * while <code>running==true</code> executes all tasks in the buffer (FIFO).
	 */
	public final void run()
	{
		while (running)
		{
			
			// Tasks run one at a time in insertion order on this thread.
			while (pending.size()>0)
			{
				try
				{
					PlayTask r=(PlayTask)pending.firstElement();
					r.execute();
				}
				catch (Exception ignored) {}
				// A task is removed only after it has finished, so isEmpty stays false while it
				// runs.
				pending.removeElementAt(0);
			}

			//NOT more tasks to execute, safely sleep the thread. The check is repeated under the
			//monitor, so a task enqueued since the loop's last check is not left waiting.
			synchronized (this)
			{
				try
				{
					if (pending.size()==0) wait();
				}
				catch (InterruptedException ignored) {}
			}
		}
	}
	
	/**
	 * return true if no events are pending (the buffer is empty)
	 */
	public final boolean isEmpty()
	{
		// This returns true only when no task is queued or running.
		return (pending.size()==0);
	}
		  
}
