/*
 * Every callback has an empty body, so a subclass that overrides only onTransitionEnd is enough to
 * react to the end.
 */
package app.overlay;

/**
 * A Transition.Listener whose callbacks do nothing, so a subclass overrides only those it needs.
 */
public abstract class TransitionListener implements Transition.Listener
{
	@Override
	public void onTransitionStart()
	{
	}
	
	@Override
	public void onTransitionPause()
	{
	}
	
	@Override
	public void onTransitionEnd(Transition transition)
	{
	}
	
	@Override
	public void onTransitionCancel()
	{
	}
}
