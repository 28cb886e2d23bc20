/*
 * Declares an empty public class with no fields or methods.
 */
package com.talnodex.games.util;

public class BannerAdManager {
}
