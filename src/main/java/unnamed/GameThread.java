package unnamed;

/**
 * Thread that runs the game loop once and ends quietly if it throws.
 */
final class GameThread extends Thread
{
	private final GameEngine game;

	GameThread(GameEngine game)
	{
		this.game=game;
	}

	@Override
	public final void run()
	{
		try
		{
			// The game loop runs on this thread until it returns.
			GameEngine.runGame(this.game);
		}
		catch (Exception e)
		{
			// Exceptions from the game loop are ignored
		}
	}
}
