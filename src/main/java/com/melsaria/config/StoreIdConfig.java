/*
 * Holds six public string constants; StoreId and MelsariaStoreId have equal values, so equals
 * cannot tell those two apart.
 */
package com.melsaria.config;

public class StoreIdConfig {
    public static final String BaiduStoreId = "百度助手";
    public static final String StoreId = "示例官网";
    public static final String WanDouJiaStoreId = "豌豆荚";
    public static final String YingYongBaoStoreId = "应用宝";
    public static final String MelsariaStoreId = "示例官网";
    public static final String _360StoreId = "360手机助手";
}
