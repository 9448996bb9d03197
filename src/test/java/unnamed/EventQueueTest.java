package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventQueueTest
{
	/** A task enqueued just as the worker runs out of tasks still runs, in turn. */
	@Test(timeout = 60000)
	public void eachTaskRunsThoughEnqueuedAsTheLastEnds() throws Exception
	{
		final int[] ran = {0};
		EventQueue queue = new EventQueue();
		for (int i = 1; i <= 100000; i++) {
			queue.enqueue(new PlayTask() {
				public void execute()
				{
					ran[0]++;
				}
			});
			long end = System.currentTimeMillis() + 2000;
			while (!queue.isEmpty() && System.currentTimeMillis() < end) {
			}
			assertEquals(i, ran[0]);
		}
	}
}
