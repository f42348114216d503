package com.melsaria.adapter.hr;

/**
 * 车轮的adapter逻辑实现接口， 使用此接口来构造你的实现
 */
public interface WheelAdapter {

	/**
	 * 获取在车轮中显示的项的数量
	 * 
	 * @return 项的数量
	 */
	public int getItemsCount();

	/**
	 * 获取在车轮中给定所在位置的项目
	 * 
	 * @param index the item index
	 * @return 此项目的文字描述
	 */
	public String getItem(int index);

	/**
	 * 获取项的最大长度。
	 * 
	 * @return 项的最大长度
	 */
	public int getMaximumLength();
}
