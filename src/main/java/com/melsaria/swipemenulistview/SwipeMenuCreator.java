/*
 * Single-method callback that is handed a SwipeMenu through create.
 */
package com.melsaria.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
