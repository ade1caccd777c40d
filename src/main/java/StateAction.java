/**
 * Callback that sets the given shop screen's resultState to 2 when run.
 */
final class StateAction implements Callback
{
	private ShopScreen screen;

	StateAction(ShopScreen screen)
	{
		this.screen = screen;
	}
	
	public final void run() 
  {   
		screen.resultState = 2;		 	
  }	
}
