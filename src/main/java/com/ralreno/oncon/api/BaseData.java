package com.ralreno.oncon.api;

/**
 * 
 * Xmpp参数基数. 
 * 
 */
public class BaseData {
}
