package app.overlay;

/**
 * A transition made of several transitions that run as one.
 */
public class TransitionSet extends Transition
{
}
