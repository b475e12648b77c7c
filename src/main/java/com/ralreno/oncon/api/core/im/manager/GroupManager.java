/*
 * Keeps the app's group chats in step across three places: the chat server's multi-user rooms, a
 * gateway reached through NetInterface, and the local IMDB store. Instance methods do the gateway
 * or room call first and touch IMDB or tell listeners only once that call succeeds. The static
 * notify methods pass each change to the listeners registered with ListenerManager.
 * initGroupInfosFromServer is the full sync: it registers every stored group with SIChatManager,
 * then reconciles IMDB against the gateway's group list. init must run before any method that uses
 * mNetInterface.
 */
package com.ralreno.oncon.api.core.im.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupJoinInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.network.NetInterface;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.oncon.api.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.FormField;

/**
 * One process-wide instance, obtained through getInstance, whose gateway client is set up by init.
 */
public class GroupManager extends BaseManager {
	
	/**
	 * Upper bound on extra attempts after a failed gateway query when retry is requested; the
	 * first attempt is not counted.
	 */
	private static final int RETRY_TIMES = 3;
	private static GroupManager instance = null;
	/**
	 * Lock object guarding lazy creation of the singleton.
	 */
	private static final Object obj = new Object();
	
	/**
	 * Created in init and null before then, so methods calling through it need init to have run
	 * first.
	 */
	private NetInterface mNetInterface;
	/**
	 * Shared by the recursive retries of initGroupInfosFromServer. It is reset to zero after a
	 * successful query or once the limit is reached.
	 */
	private int initGroupInfosFromServerTimes = 0; // 初始化群组信息重试次数
	
    /**
     * Background thread started by synGroups, kept so a sync already running is not started a
     * second time.
     */
    private Thread initThread = null;
	
	/**
	 * Creation happens inside the lock, so concurrent first calls still all get the same instance.
	 */
	public static GroupManager getInstance(){
		synchronized(obj){
			if(instance == null){
				instance = new GroupManager();
			}
		}
		return instance;
	}
	
	public static void notifyJoinMember(String groupId,ArrayList<String> mList){
		// The notify methods below all follow the same pattern: copy the listener list into a
		// temporary list and call each non-null listener.
		ArrayList<SIXmppGroupManagerListener> mGroupManagerListeners = ListenerManager.getInstance().getGroupManagerListener();
		if(null!=mGroupManagerListeners){
			try{
				// Iterating a copy means listeners that register or unregister during a callback
				// do not change the list being walked. The try wraps the whole loop, so an
				// exception from one listener skips the listeners after it.
				ArrayList<SIXmppGroupManagerListener> temp = new ArrayList<SIXmppGroupManagerListener>();
				temp.addAll(mGroupManagerListeners);
				for(SIXmppGroupManagerListener mListener:temp){
					if(null!=mListener){
						mListener.joinMember(groupId, mList);
					}
				}
			}catch(Exception e){
				
			}
		}
	}
	
	public static void notifyJoinNewGroup(SIXmppGroupInfo groupInfo){
		ArrayList<SIXmppGroupManagerListener> mGroupManagerListeners = ListenerManager.getInstance().getGroupManagerListener();
		if(null!=mGroupManagerListeners){
			try{
				ArrayList<SIXmppGroupManagerListener> temp = new ArrayList<SIXmppGroupManagerListener>();
				temp.addAll(mGroupManagerListeners);
				for(SIXmppGroupManagerListener mListener:temp){
					if(null!=mListener){
						mListener.joinNewGroup(groupInfo);
					}
				}
			}catch(Exception e){
			}
		}
	}

	public static void notifyLeaveGroup(String groupId,String groupName){
		ArrayList<SIXmppGroupManagerListener> mGroupManagerListeners = ListenerManager.getInstance().getGroupManagerListener();
		if(null!=mGroupManagerListeners){
			try{
				ArrayList<SIXmppGroupManagerListener> temp = new ArrayList<SIXmppGroupManagerListener>();
				temp.addAll(mGroupManagerListeners);
				for(SIXmppGroupManagerListener mListener:temp){
					if(null!=mListener){
						mListener.leaveGroup(groupId, groupName);
					}
				}
			}catch(Exception e){
			}
		}
	}
	
	public static void notifyQueryMember(String groupId){
		ArrayList<SIXmppGroupManagerListener> mGroupManagerListeners = ListenerManager.getInstance().getGroupManagerListener();
		if(null!=mGroupManagerListeners){
			try{
				ArrayList<SIXmppGroupManagerListener> temp = new ArrayList<SIXmppGroupManagerListener>();
				temp.addAll(mGroupManagerListeners);
				for(SIXmppGroupManagerListener mListener:temp){
					if(null!=mListener){
						mListener.queryMember(groupId);
					}
				}
			}catch(Exception e){
			}
		}
	}
	
	
	public static void notifyRemoveMember(String groupId,String member){
		ArrayList<SIXmppGroupManagerListener> mGroupManagerListeners = ListenerManager.getInstance().getGroupManagerListener();
		if(null!=mGroupManagerListeners){
			try{
				ArrayList<SIXmppGroupManagerListener> temp = new ArrayList<SIXmppGroupManagerListener>();
				temp.addAll(mGroupManagerListeners);
				for(SIXmppGroupManagerListener mListener:temp){
					if(null!=mListener){
						mListener.removeMember(groupId, member);
					}
				}
			}catch(Exception e){
			}
		}
	}
	
	
	public static void notifyUpdGroupName(String groupId,String groupName){
		ArrayList<SIXmppGroupManagerListener> mGroupManagerListeners = ListenerManager.getInstance().getGroupManagerListener();
		if(null!=mGroupManagerListeners){
			try{
				ArrayList<SIXmppGroupManagerListener> temp = new ArrayList<SIXmppGroupManagerListener>();
				temp.addAll(mGroupManagerListeners);
				for(SIXmppGroupManagerListener mListener:temp){
					if(null!=mListener){
						mListener.updGroupName(groupId, groupName);
					}
				}
			}catch(Exception e){
			}
		}
	}
	
	public static void notifyUpdRoleType(String groupId,String member,SIXmppGroupInfo.RoleType roleType){
		ArrayList<SIXmppGroupManagerListener> mGroupManagerListeners = ListenerManager.getInstance().getGroupManagerListener();
		if(null!=mGroupManagerListeners){
			try{
				ArrayList<SIXmppGroupManagerListener> temp = new ArrayList<SIXmppGroupManagerListener>();
				temp.addAll(mGroupManagerListeners);
				for(SIXmppGroupManagerListener mListener:temp){
					if(null!=mListener){
						mListener.updRoleType(groupId, member, roleType);
					}
				}
			}catch(Exception e){
			}
		}
	}
	
	/**
	 * 修改群组主题
	 * @param sixGroup
	 * @return
	 */
	public boolean changeGroupSubject(SIXmppGroupInfo sixGroup){
		
		// Each guard returns false before any server call is made, so the caller sees the same
		// result for no network, no connection, blank fields or an unknown room.
		if(!NetworkStatusCheck.isNetworkConnected(mContext)){
			return false;
		}
		
		if(!IMConnectionManager.getInstance().isConnected()){
			return false;
		}
		
		if(TextUtils.isEmpty(sixGroup.groupid) || TextUtils.isEmpty(sixGroup.name)){
			return false;
		}
		
		// Only a room already registered with SIChatManager can be renamed here; this lookup does
		// not create one.
		final MultiUserChat multiUserChat = SIChatManager.getInstance().getGroupChat(sixGroup.groupid);
        if(multiUserChat == null){
        	return false;
        }
        try {
			// The room subject is changed first, so IMDB and listeners are updated only after the
			// server accepts it.
			multiUserChat.changeSubject(sixGroup.name);
			IMDB.getInstance().group_setNickname(sixGroup.groupid, sixGroup.name);
			notifyUpdGroupName(sixGroup.groupid,sixGroup.name);
			return true;
		} catch (XMPPException e) {
			Log.e(e);
		} catch (SmackException.NotConnectedException e) {
			// Timeouts and disconnects are reported to the connection manager as a status change;
			// a plain XMPPException is only logged.
			IMConnectionManager.getInstance().notifyStatusChanged(1);
			Log.e(e);
		} catch (SmackException.NoResponseException e) {
			IMConnectionManager.getInstance().notifyStatusChanged(1);
			Log.e(e);
		}
        
		return false;
	}
	
	/**
	 * 查询群成员明细
	 * @param groupId
	 */
	public void chatroom_members_query(String groupId){
		// The gateway fills this empty object in place; it is stored only when the status is not
		// FAILED.
		SIXmppGroupInfo groupInfo = new SIXmppGroupInfo();
		NetInterface.STATUS status = new NetInterface().chatroom_members_query(groupId, groupInfo);
		if(status == NetInterface.STATUS.FAILED){
			return;
		}
		IMDB.getInstance().group_insertGroup(groupInfo);
		
		notifyQueryMember(groupId);
	}
	
	/**
	 * 查询群中某用户的角色
	 * @param groupId
	 * @param username
	 * @return
	 */
	public String check_chatroom_role(String groupId,String username){
		return mNetInterface.check_chatroom_role(groupId, username);
	}
	
	/**
	 * 根据群id 查询群组是否存在，不存在则创建该群组
	 */
	public MultiUserChat createGroupChat(SIXmppGroupInfo groupInfo){
		// If the network is down, the method returns null before any room is created.
		if(!NetworkStatusCheck.isNetworkConnected(mContext)){
			return null;
		}
		
		// A room that SIChatManager returns here is handed back at once, without configuration,
		// join or a database write.
		MultiUserChat multiUserChat = SIChatManager.getInstance().createGroupChat(groupInfo.groupid);
		if(multiUserChat != null){
			return multiUserChat;
		}
		
		if(groupInfo.groupid == null || groupInfo.name == null){
			return null;
		}
		
		try{
			// Creates a new room: create it, submit its configuration, join it, set its subject,
			// then store it locally.
			multiUserChat = SIChatManager.getInstance().getGroupChatWithAdd(groupInfo.groupid);
	        	// Create the room
	        	String nickname = groupInfo.name;
	        	// The room is created with the caller's groupInfo.name, and the
	        	// database row is stored with that name.
	        	groupInfo.name = nickname;
	            multiUserChat.create(nickname);
	            
	            // Set the room configuration form
	            Form submitForm = multiUserChat.getConfigurationForm();
	            Form answerForm = submitForm.createAnswerForm();
	            
	            // Every field that is not hidden and has a variable first gets its default answer,
	            // so the submitted form is complete before the five explicit answers below
	            // override specific fields.
	            Iterator<FormField> iterator = submitForm.getFields().iterator();
	            FormField formField = null;
	            while (iterator.hasNext()) {
	                formField = iterator.next();
	                if (!FormField.Type.hidden.equals(formField.getType()) && formField.getVariable() != null) {
	                    // Sets the default value as the answer
	                	answerForm.setDefaultAnswer(formField.getVariable());
	                }
	            }
	            
	            answerForm.setAnswer("muc#roomconfig_roomname", nickname);
	            answerForm.setAnswer("muc#roomconfig_persistentroom", true);
	            answerForm.setAnswer("muc#roomconfig_allowinvites", true);
	            answerForm.setAnswer("muc#roomconfig_enablelogging", false);//是否记录日志
	            answerForm.setAnswer("x-muc#roomconfig_registration", true);
	            
	            multiUserChat.sendConfigurationForm(answerForm);
	         	
	            // 创建后再加入群
	            try{
	            	// A failure to join is logged but does not stop the method, so the group is
	            	// still stored and registered.
	            	multiUserChat.join(IMConnectionManager.getInstance().getIMNameInGroup());
				} catch (Exception e) {
	    			Log.e(e);
				}
	            
	            // 再设置群主题
	            try {
	            	multiUserChat.changeSubject(nickname);
				}catch(Exception e){
	    			Log.e(e);
				}
	            
	        // The row is saved and the room registered only after the configuration form was sent;
	        // an exception before this point returns null and nothing is stored locally.
	        IMDB.getInstance().group_insertGroup(groupInfo);
				SIChatManager.getInstance().putGroupChat(groupInfo.groupid, multiUserChat);
				return multiUserChat;
				
		}catch(XMPPException e){
			Log.e(e);
		} catch (SmackException.NotConnectedException e) {
			IMConnectionManager.getInstance().notifyStatusChanged(1);
			Log.e(e);
		}catch(SmackException.NoResponseException e){
			IMConnectionManager.getInstance().notifyStatusChanged(1);
			Log.e(e);
		} catch (SmackException e) {
			Log.e(e);
		}
		return null;
	}
	
	/**
	 * 销毁群
	 */
	public boolean destroyGroup(String groupId,String groupName){
		// Needs a registered room: without one it returns false and leaves IMDB and listeners
		// untouched.
		try {
			MultiUserChat multiUserChat = SIChatManager.getInstance().getGroupChat(groupId);
			if(multiUserChat !=null){
				multiUserChat.destroy("", "");
			}else{
				return false;
			}
			IMDB.getInstance().group_deleteGroup(groupId);
			notifyLeaveGroup(groupId,groupName);
			return true;
		} catch (Exception e) {
			Log.e(e);
		}
		return false;
	}
	
	/**
	 * 销毁群
	 */
	public boolean destroyGroup2(String groupId){
		// Unlike destroyGroup, the local row is removed and listeners are told even when no room
		// is registered or the server destroy throws.
		String groupName = "";
		try {
			MultiUserChat multiUserChat = SIChatManager.getInstance().getGroupChat(groupId);
			if(multiUserChat !=null){
				multiUserChat.destroy("", "");
			}
		} catch (Exception e) {
		}
		try {
			// The name passed to listeners comes from the stored row, or is empty when the group
			// is not in IMDB.
			SIXmppGroupInfo group = IMDB.getInstance().getGroupById(groupId);
			if(group != null) {
				groupName = group.name;
			}
			IMDB.getInstance().group_deleteGroup(groupId);
			notifyLeaveGroup(groupId, groupName);
			return true;
		} catch (Exception e) {
			Log.e(e);
		}
		return false;
	}
	
	/**
	 * 创建群
	 */
	public String group_add(SIXmppGroupInfo group){
		String groupId = "";
		try{
			
			// The gateway returns the new group id; an empty id means the group was not created,
			// and nothing is stored locally.
			groupId = mNetInterface.group_add(group,mContext.getPackageName(),IMConnectionManager.getInstance().getUsername());
			
			if(!TextUtils.isEmpty(groupId)){
				group.groupid = groupId;
				// The creator becomes the only owner, replacing any owners set on the passed
				// object.
				ArrayList<String> owners = new ArrayList<String>();
				owners.add(group.creator);
				group.owners = owners;
				IMDB.getInstance().group_insertGroup(group);
				
				// initMUC registers the room with SIChatManager and announces the group, so the
				// lookup on the next line finds it.
				initMUC(group);
				MultiUserChat multiUserChat = SIChatManager.getInstance().getGroupChat(groupId);
				groupRejoin(multiUserChat);
			}
			
		}catch(Exception e){
			Log.e(e);
		}
		// Returns the empty string when the gateway call fails or throws. If an exception comes
		// after the id was received, the id is still returned.
		return groupId;
	}
	
	/**
	 * 入群审批
	 * @param group
	 * @return
	 */
	public int group_audit(SIXmppGroupJoinInfo group){
		int resut = mNetInterface.group_audit(group);
		// On result 0 the stored message, if found, gets the operation appended, e.g. text "abc" with
		// operateType 1 becomes "abc|||operateType=1".
		if(resut == 0){
			// The message is looked up by group.msgId in the thread with id "901".
			SIXmppMessage message = IMDB.getInstance().queryMessageOfThreadById("901", group.msgId);
			if(message != null){
				message.textContent += "|||" + "operateType=" + group.operateType;
				IMDB.getInstance().updateMessage("901", message);
			}
		}
		return resut;
	}
	
	/**
	 * 群修改
	 * @param group
	 * @return
	 */
	public int group_edit(SIXmppGroupInfo group){
		return mNetInterface.group_edit(group);
	}
	
	/**
	 * 加入群组
	 * @param group
	 * @return
	 */
	public int group_join(SIXmppGroupJoinInfo group){
		return mNetInterface.group_join(group);
	}
	
	/**
	 * 群搜索
	 * @param keyword
	 * @return
	 */
	public List<SIXmppGroupInfo> group_search(String keyword,int startIndex,int queryCount){
		// The current username is sent with the query; startIndex and queryCount are passed
		// through unchanged for paging.
		return mNetInterface.group_search(keyword,startIndex,queryCount,IMConnectionManager.getInstance().getUsername());
	}
	
	@Override
	public void init(Context ctx) {
		super.init(ctx);
		mNetInterface = new NetInterface();
	}
	
	/**
	 * 从服务器获取当前用户下的群组列表并相应的处理对应的操作（加入/离开群组，名称变更等）
	 * @param isReTry
	 */
	synchronized public void initGroupInfosFromServer(boolean isReTry){
		 try{
		 	// A fresh client is used here, so the sync does not depend on init having created
		 	// mNetInterface.
		 	NetInterface ni = new NetInterface();
			final ArrayList<SIXmppGroupInfo> sixGroups = new ArrayList<SIXmppGroupInfo>();
			final IMDB imdb = IMDB.getInstance();
			// A null result from the store is treated as no local groups.
			ArrayList<SIXmppGroupInfo> groupInfos = imdb.group_queryAll();
			if(groupInfos == null){
				groupInfos = new ArrayList<SIXmppGroupInfo>();
			}

			// 1 将数据库中的群组都初始化，从而保证该用户能够正常的接收该群中的消息
			for (SIXmppGroupInfo sixGroup : groupInfos) {
				// Registration happens before the gateway query, so stored groups keep receiving
				// messages even if the query fails.
				initMUC(sixGroup);
			}

			// 2 从网关获取当前用户下的群列表
			NetInterface.STATUS returnValue = ni.chatroom_query(IMConnectionManager.getInstance().getUsername(), sixGroups);
			// Only a SUCCESS status reconciles; any other status leaves IMDB as it is.
			if(returnValue == NetInterface.STATUS.SUCCESS){
				initGroupInfosFromServerTimes = 0;
				boolean isContained;
				// 3 本地比对服务器上用户的群信息，若本地的群在服务器上找不到对应的，则需要与服务器的数据保存一致，从而删除该群
				for (final SIXmppGroupInfo sixLocalGroup : groupInfos) {
					// isContained stays true only when no server group has this id, so a true
					// value below means the local group is missing on the server.
					isContained = true;
					for (SIXmppGroupInfo sixServerRemoteGroup : sixGroups) {
						// 3.1 在服务器上找到该群，则保留
						if(sixLocalGroup.groupid.equals(sixServerRemoteGroup.groupid)){
							isContained = false;
							break;
						}
					}
					// 3.2 若该群在服务器上找不到，直接从本地删除该群组
					if(isContained){
						imdb.group_deleteGroup(sixLocalGroup.groupid);
						notifyLeaveGroup(sixLocalGroup.groupid,sixLocalGroup.name);
						continue;
					}
						
				}

				// 4 比对服务器上群组信息，若本地找不到该群信息，需要保存到本地
				for (final SIXmppGroupInfo sixServerRemoteGroup : sixGroups) {
					isContained = true;
					for (final SIXmppGroupInfo sixLocalGroup : groupInfos) {

						// 4.1 找出服务器上该群在本地的群对象
						if(sixLocalGroup.groupid.equals(sixServerRemoteGroup.groupid))
						{
							isContained = false;
							// 4.1.1 若三方ID和 企信会议ID 服务器上的和本地的不一致，利用服务器上的更新，并保存到数据库
							if(!sixServerRemoteGroup.thdappid.equals(sixLocalGroup.thdappid) || !sixServerRemoteGroup.thdroomid.equals(sixLocalGroup.thdroomid)){
								sixLocalGroup.thdappid = sixServerRemoteGroup.thdappid;
								sixLocalGroup.thdroomid = sixServerRemoteGroup.thdroomid;
								sixLocalGroup.dep_id = sixServerRemoteGroup.dep_id;
								sixLocalGroup.wspace_url = sixServerRemoteGroup.wspace_url;
								sixLocalGroup.mspace_url = sixServerRemoteGroup.mspace_url;
								sixLocalGroup.name = sixServerRemoteGroup.name;
								sixLocalGroup.roomtype = sixServerRemoteGroup.roomtype;
								imdb.group_insertGroup(sixLocalGroup);
								notifyJoinNewGroup(sixLocalGroup);
								// 4.1.2 若群名称有变动，则需要通知界面
							}else if(!sixServerRemoteGroup.name.equals(sixLocalGroup.name)) {
								sixLocalGroup.name = sixServerRemoteGroup.name;
								imdb.group_insertGroup(sixLocalGroup);
								notifyJoinNewGroup(sixLocalGroup);
							}else if(!sixServerRemoteGroup.roomtype.equals(sixLocalGroup.roomtype)) { // 超级群判断
								sixLocalGroup.roomtype = sixServerRemoteGroup.roomtype;
								imdb.group_insertGroup(sixLocalGroup);
							}
							break;
						}
					}

					// 4.2 经过上面的查找还是没有找到本地的群信息，则保存到本地
					if (isContained)
					{
						try{
							// A new object is filled from the server copy rather than storing the
							// server object itself. The try makes sure a failure for one group
							// does not abort the groups after it.
							SIXmppGroupInfo sixLocalGroup = new SIXmppGroupInfo();
							sixLocalGroup.groupid = sixServerRemoteGroup.groupid;
							sixLocalGroup.thdappid = sixServerRemoteGroup.thdappid;
							sixLocalGroup.thdroomid = sixServerRemoteGroup.thdroomid;
							sixLocalGroup.dep_id = sixServerRemoteGroup.dep_id;
							sixLocalGroup.wspace_url = sixServerRemoteGroup.wspace_url;
							sixLocalGroup.mspace_url = sixServerRemoteGroup.mspace_url;
							sixLocalGroup.name = sixServerRemoteGroup.name;
							sixLocalGroup.roomtype = sixServerRemoteGroup.roomtype;
							imdb.group_insertGroup(sixLocalGroup);
							// initMUC registers the room and announces the group to listeners.
							initMUC(sixLocalGroup);
						}catch(Exception e){
							Log.e(e);
						}
					}
				}

			}else if(isReTry){ // 从网关获取群组信息失败，等待后重新发起网关请求
				
				// The wait and the recursive retry happen inside this synchronized method, so
				// other callers block for the whole sequence; the lock is reentrant, so the
				// recursion does not deadlock. For example, if every query fails, the counter goes
				// 0→1→2→3 over three retries, and the fourth attempt then resets it to 0.
				Thread.sleep(5 * 1000);
				
				if(initGroupInfosFromServerTimes < RETRY_TIMES){
					initGroupInfosFromServerTimes++;
					initGroupInfosFromServer(isReTry);
				}else{
					// 已经到了失败的最大次数，则不再进行重新尝试
					initGroupInfosFromServerTimes = 0;
				}
			}

		} catch(Exception e){
			Log.e(e);
		}
	}
	
	/**
	 * 确保监听一个群组，能收到该群的所有的消息
	 * @param groupInfo 群信息
	 */
	public void initMUC(SIXmppGroupInfo groupInfo){
		// 1 在没有对该群做任何操作前，先判断该群是否已经存在列表中
		if(SIChatManager.getInstance().getGroupChat(groupInfo.groupid) != null)
		{
			// 1.1 若已经存在该群列表中，代表已做过了初始化的操作，就不再往下执行，直接返回即可
			return;
		}
		
		SIChatManager.getInstance().getGroupChatWithAdd(groupInfo.groupid);
		notifyJoinNewGroup(groupInfo);
	}
	
	/**
	 * 向群组添加成员。
	 * @param chatroomId 群组ID
	 * @param imName 需要添加到群组中的成员IM号码
	 * @return
	 */
	public boolean inviteGroupMember(String chatroomId,String imName){
		boolean resut = true;
		ArrayList<String> imNames = new ArrayList<String>();
		imNames.add(imName);
		ArrayList<String> roles = new ArrayList<String>();
		roles.add("member");
		// Sent as one-element lists, with the current user as the one making the request.
		NetInterface.STATUS status = mNetInterface.chatroom_member_add(chatroomId, IMConnectionManager.getInstance().getUsername(), imNames, roles);
		if(status == NetInterface.STATUS.SUCCESS){
			resut = true;
		}else{
			resut = false;
		}
		return resut;
	}
	
	/**
	 * 向群中添加一些成员。
	 * @param chatroomId 群组ID
	 * @param imNames 需要添加到群组中的成员IM号码集合
	 * @return
	 */
	public boolean inviteGroupMembers(String chatroomId,ArrayList<String> imNames){
		boolean resut = true;
		ArrayList<String> roles = new ArrayList<String>();
		// The roles list is built to match imNames one for one, each entry "member"; an empty
		// imNames sends two empty lists.
		for(int i = 0;i<imNames.size();i++){
			roles.add("member"); // 添加到聊天室中的角色为成员
		}
		NetInterface.STATUS status = mNetInterface.chatroom_member_add(chatroomId, IMConnectionManager.getInstance().getUsername(), imNames, roles);
		if(status == NetInterface.STATUS.SUCCESS){
			resut = true;
		}else{
			resut = false;
		}
		return resut;
	}
	
	/**
	 * 踢出群组中的成员。
	 * @param chatroomId 群组ID
	 * @param imName 群组中的某成员的IM号码
	 * @return
	 */
	public boolean kickMember(String chatroomId,String imName){
		boolean resut = true;
		// Uses the same leave request as leaveGroup, but with imName as the member removed. IMDB
		// and listeners are not touched here.
		NetInterface.STATUS status = mNetInterface.chatroom_leave(chatroomId, IMConnectionManager.getInstance().getUsername(), imName);
		if(status == NetInterface.STATUS.SUCCESS){
			resut = true;
		}else{
			resut = false;
		}
		return resut;
	}
	
	/**
	 * 离开群组。
	 * @param chatroomId 群组ID
	 * @return
	 */
	public boolean leaveGroup(String chatroomId,String groupName){
		boolean resut = true;
		// 离开群组的接口是，离开的成员是自己，发送方也是自己
		NetInterface.STATUS status = mNetInterface.chatroom_leave(chatroomId, IMConnectionManager.getInstance().getUsername(), IMConnectionManager.getInstance().getUsername());
		if(status == NetInterface.STATUS.SUCCESS){
			// Listeners are told only on success, and the local row is left for other code to
			// remove.
			notifyLeaveGroup(chatroomId, groupName);
			resut = true;
		}else{
			resut = false;
		}
		return resut;
	}
	
	/**
	 * 设置群角色（同步请求）
	 * @param chatroomId
	 * @param imName
	 * @param role
	 * @return
	 */
	public int m1_chatroom_role_set(String chatroomId, String imName, String role){//owner member
		String username = IMConnectionManager.getInstance().getUsername();
		// This local client shadows the field, so the call works even before init.
		NetInterface mNetInterface = new NetInterface();
		int ret = mNetInterface.m1_chatroom_role_set(chatroomId, username, imName, role);
		// A return of 0 means success. Only the roles "owner" and "member", in any letter case,
		// change local data; any other role is sent to the gateway but changes nothing locally.
		if(ret==0){//设置成功
			if("owner".equalsIgnoreCase(role)){
				setOwner(chatroomId, imName);
			}else if("member".equalsIgnoreCase(role)){
				setMember(chatroomId, imName);
			}
		}
		return ret;
	}
	
	/**
     * 解散群组（同步请求）
     * @param chatroomId
     *        聊天室编号
     * @return boolean
     *         成功true
     *         失败false
     */
    public boolean onekey_destroyGroup(String chatroomId,String groupName){
        boolean resut = true;
        try {
            // The gateway returns a string, and only "0" counts as success; an exception is also
            // treated as failure.
            if(!"0".equals(mNetInterface.m1_chatroom_dissolution(chatroomId, groupName))){
                resut = false;
            }else{
                IMDB.getInstance().group_deleteGroup(chatroomId);
                notifyLeaveGroup(chatroomId, groupName);
            }
        } catch (Exception e) {
            Log.e(e);
            resut = false;
        }
        return resut;
    }
    
    /**
     * 设置为群成员。
     * @param chatroomId 群组ID
     * @param imName IM号码
     */
    public void setMember(String chatroomId,String imName){
    	try {
			SIXmppGroupInfo sixGroup = IMDB.getInstance().getGroupById(chatroomId);
			if(sixGroup != null){
				// The user is moved from owners to members, never added twice. Listeners are told
				// even when the group is not stored.
				if(sixGroup.owners.contains(imName)){
					sixGroup.owners.remove(imName);
				}
				if(!sixGroup.members.contains(imName)){
					sixGroup.members.add(imName);
				}
				IMDB.getInstance().group_insertGroup(sixGroup);
			}
			notifyUpdRoleType(chatroomId,imName,SIXmppGroupInfo.RoleType.TYPE_MEMBER);
		} catch (Exception e) {
			Log.e(e);
		}
    }
    
    /**
     * 设置为群管理员。
     * @param chatroomId 群组ID
     * @param imName IM号码
     */
    public void setOwner(String chatroomId,String imName){
    	try {
			SIXmppGroupInfo sixGroup = IMDB.getInstance().getGroupById(chatroomId);
			if(sixGroup != null){
				// The reverse of setMember: the user is added to owners once and removed from
				// members.
				if(!sixGroup.owners.contains(imName)){
					sixGroup.owners.add(imName);
				}
				if(sixGroup.members.contains(imName)){
					sixGroup.members.remove(imName);
				}
				IMDB.getInstance().group_insertGroup(sixGroup);
			}
			notifyUpdRoleType(chatroomId, imName, SIXmppGroupInfo.RoleType.TYPE_OWNER);
		} catch (Exception e) {
			Log.e(e);
		}
    }
    
    synchronized public void synGroups() {
		try {
			// A new thread is created when none exists or the last one has finished. A thread that
			// has not yet started is started, and one that is running is left alone, so at most
			// one sync runs through here at a time.
			if (initThread == null || initThread.getState() == Thread.State.TERMINATED) {
				initThread = new Thread() {
					@Override
					public void run() {
						// Runs without retry, so a failed gateway query just ends the thread.
						initGroupInfosFromServer(false);
					}
				};
				initThread.start();
			} else {
				if (!initThread.isAlive()) {
					initThread.start();
				}
			}
		} catch (Exception e) {
			Log.e(e);
		}
    }
    
    /**
     * 更新群名称。
     * @param groupId 群组ID
     * @param subject 群名称
     */
    public void updateSubject(String groupId,String subject){
    	try {
			SIXmppGroupInfo sixGroup = IMDB.getInstance().getGroupById(groupId);
			// An unknown group gets a minimal row with only its id and name, and is announced as
			// newly joined. A known group is renamed only if the subject differs, so repeating the
			// same subject does nothing.
			if(sixGroup == null){
				sixGroup = new SIXmppGroupInfo();
				sixGroup.groupid = groupId;
				sixGroup.name = subject;
				IMDB.getInstance().group_insertGroup(sixGroup);
				notifyJoinNewGroup(sixGroup);
			}else if(!subject.equals(sixGroup.name)){
				IMDB.getInstance().group_setNickname(groupId, subject);
				notifyUpdGroupName(groupId,subject);
			}
		} catch (Exception e) {
			Log.e(e);
		}
    }
    
    public boolean groupRejoin(MultiUserChat mMultiUserChat){
	    return true;
    }
}
