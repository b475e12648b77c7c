/*
 * Plain record for a group join request or invitation exchanged with the server, with constants
 * for blacklist state, message subtype and the accept or reject outcome.
 */
package com.ralreno.oncon.api;

/**
 * 群入群申请入群邀请xmpp服务端数据
 */
public class SIXmppGroupJoinInfo extends BaseData{
	//群id
	public String groupId;
	//入群申请人、入群被邀请人
	public String joiner;
	//同意申请、拒绝申请、入群邀请（被邀请人处理结果）
	public String auditor;
	//消息id 
	public String msgId;
	//操作类型
	public String operateType;
    //申请理由
	public String joinReason;
	//黑名单：被邀请人是否在邀请人的黑名单中
	public static final int BLACKLIST_N = 0;
	public static final int BLACKLIST_Y = 1;
	/**
	 * Stays BLACKLIST_N (0) unless set.
	 */
	public int blacklist = BLACKLIST_N;
	//拒绝原因
	public String  rejectReason;
	//1- 申请消息 2- 接受申请消息 3 - 拒绝申请消息
	public static final int SUBTYPE_JOIN = 1;
	public static final int SUBTYPE_ACCEPT = 2;
	public static final int SUBTYPE_REJECT = 3;
	//1-接受  2-拒绝
	public static final int OPTYPE_ACCEPT = 1;
	public static final int OPTYPE_REJECT = 2;
	

}
