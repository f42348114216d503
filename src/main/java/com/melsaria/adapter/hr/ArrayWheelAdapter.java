package com.melsaria.adapter.hr;

/**
 * Wheel adapter over a fixed array; each item shows as its toString().
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	/** The default items length */
	public static final int DEFAULT_LENGTH = -1;

	private T[] items;
	private int length;

	/**
	 * @param items the items; the maximum length is that of the longest item's text
	 */
	public ArrayWheelAdapter(T[] items) {
		this.items = items;
		this.length = DEFAULT_LENGTH;
	}

	@Override
	public String getItem(int index) {
		// Out of range (or a null item) gives null, which the wheel draws as nothing.
		if (items != null && index >= 0 && index < items.length && items[index] != null) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public int getMaximumLength() {
		if (length != DEFAULT_LENGTH) {
			return length;
		}
		int max = 0;
		if (items != null) {
			for (T item : items) {
				if (item != null && item.toString().length() > max) {
					max = item.toString().length();
				}
			}
		}
		return max;
	}
}
