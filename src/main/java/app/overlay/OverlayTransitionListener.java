/*
 * Keeps overlayView in sceneRoot's overlay while a transition runs. It is added on start and
 * removed on pause or end. On end, the save_overlay_view tag on tagView is cleared and the
 * listener unregisters itself.
 */
package app.overlay;

import android.view.View;
import android.view.ViewGroup;

import com.quavovik.clashofmaps.R;

import java.util.ArrayList;

public final class OverlayTransitionListener extends TransitionListener
{
	public final View tagView;
	public final View overlayView;
	public final ViewGroup sceneRoot;
	public final TransitionSet transition;
	
	
	public OverlayTransitionListener(TransitionSet transition, ViewGroup sceneRoot, View overlayView, View tagView)
	{
		this.transition = transition;
		this.sceneRoot = sceneRoot;
		this.overlayView = overlayView;
		this.tagView = tagView;
	}
	
	@Override
	public final void onTransitionStart()
	{
		// If the view is already attached, it is not re-added; the stored transition is cancelled
		// instead.
		if (this.overlayView.getParent() == null)
		{
			sceneRoot.getOverlay().add(this.overlayView);
		}
		else
		{
			// Cancel the running transition: stop its animators, then notify a snapshot of its listeners
			Transition running = this.transition;
			int size = running.currentAnimators.size();
			while (--size >= 0)
			{
				running.currentAnimators.get(size).cancel();
			}
			ArrayList<Transition.Listener> listeners = running.listeners;
			if (listeners != null && listeners.size() > 0)
			{
				// Iterates over a clone so listeners that remove themselves in onTransitionCancel
				// do not disturb the loop.
				ArrayList copy = (ArrayList) running.listeners.clone();
				int count = copy.size();
				for (int i = 0; i < count; i++)
				{
					((Transition.Listener) copy.get(i)).onTransitionCancel();
				}
			}
		}
	}
	
	@Override
	public final void onTransitionPause()
	{
		this.sceneRoot.getOverlay().remove(this.overlayView);
	}
	
	@Override
	public final void onTransitionEnd(Transition transition)
	{
		this.tagView.setTag(R.id.save_overlay_view, null);
		this.sceneRoot.getOverlay().remove(this.overlayView);
		// Removes itself from the transition passed in, which need not be the stored one.
		transition.removeListener(this);
	}
}
