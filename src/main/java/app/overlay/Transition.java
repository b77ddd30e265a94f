/*
 * Keeps the animators a transition has started, plus a listener list that is created only when
 * needed and dropped again once it is empty.
 */
package app.overlay;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * A running transition: the animators it has started and the listeners it notifies. listeners
 * stays null until a listener is added.
 */
public class Transition
{
	public final ArrayList<Animator> currentAnimators = new ArrayList<>();
	public ArrayList<Listener> listeners;
	
	public interface Listener
	{
		void onTransitionStart();
		
		void onTransitionPause();
		
		void onTransitionEnd(Transition transition);
		
		void onTransitionCancel();
	}
	
	/**
	 * Keeps the rule that listeners is either null or non-empty. Removing from a null list, or
	 * removing a listener that is absent, changes nothing. The method returns this so calls can be
	 * chained.
	 */
	public Transition removeListener(Listener listener)
	{
		if (listeners != null)
		{
			listeners.remove(listener);
			if (listeners.isEmpty())
			{
				listeners = null;
			}
		}
		return this;
	}
}
