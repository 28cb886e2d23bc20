/*
 * Callback that receives a result together with any number of parameters of the same type.
 */
package com.talnodex.games.util;

public interface ActionCompletionListener<T> {

	public void requestComplete(T results, T... params);

}
