package com.ralreno.oncon.api;

public class SIXmppThreadInfo {

	/** 未读消息数 */
	public int newmsgcount;
	/** 会话ID: the peer's or the group's id. */
	public String username;
	public Type type = Type.P2P;

	/** Stored by ordinal: keep the order of ChatInfo.Type. */
	public enum Type {
		P2P, GROUP, BATCH
	}
}
