/*
 * Per-contact settings keyed by onconid: push and tone default to "1", top to "0".
 */
package com.ralreno.oncon.api;

public class SIXmppP2PInfo extends BaseData {
	public String onconid;
	public String push = "1";//是否推送
	public String tone = "1";//是否铃声
	public String top = "0";//是否置顶
}
