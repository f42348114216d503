/*
 * Declares an empty class; only Java's implicit no-argument constructor exists.
 */
package com.melsaria.bean.msg;

public class ChatMessageBean {

}
