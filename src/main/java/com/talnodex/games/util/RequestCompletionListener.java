/*
 * Callback that receives the result, of type T, of a finished request.
 */
package com.talnodex.games.util;

public interface RequestCompletionListener<T> {

    void requestComplete(T result);
}
