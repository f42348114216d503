/*
 * Pairs a response object with its Parameters in two public, mutable fields.
 */
package com.melsaria.bean;

import com.melsaria.net.Parameters;

public class MessageData {

    public Object response;
    public Parameters params;

}
