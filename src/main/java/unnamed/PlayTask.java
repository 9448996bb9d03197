package unnamed;

/**
 * A piece of work that EventQueue runs on its own thread.
 */
public interface PlayTask
{
	public void execute() throws java.io.IOException;
}
