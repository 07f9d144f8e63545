package com.valrevia.Utility;

/**
 * Handed in by the game through MessageDialog.closer; called when the player quits an SDK screen.
 */
public interface IsdkCloser {
	/**
	 * The tests count exactly one call when the player confirms quitting the main screen.
	 */
	public void close();
}
