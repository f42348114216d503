/*
 * Callback that reports an open or closed state for an item position.
 */
package com.melsaria.interfacefile;

public interface IsOpenListenter {

	public void isOpen(boolean isOpen,int position);
}
