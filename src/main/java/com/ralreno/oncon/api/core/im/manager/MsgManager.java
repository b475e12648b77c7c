/*
 * Keeps message delivery and read states in the local IMDB store in step with receipts and server
 * queries, and tells the listeners held by ListenerManager about each change. Receipt packets
 * enter through arrivedSuccess and readed. Both look up the stored message by thread and stanza
 * id, change its status, save it and then notify the send-message listeners. getMessageReadids
 * fetches group read state on a background thread. getMsgStatus polls the server only while some
 * thread has new messages. init must run before getMsgStatus, because getMsgStatus uses the
 * NetInterface that init creates.
 */
package com.ralreno.oncon.api.core.im.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReadMessageListener;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.core.OnconIMMessage;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.dealer.ExtMsgDealer;
import com.ralreno.oncon.api.core.im.network.NetInterface;
import com.ralreno.oncon.api.util.Log;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

public class MsgManager extends BaseManager{
	private static MsgManager instance;
	private static final Object obj = new Object();
	private NetInterface mNetInterface;

	public static MsgManager getInstance() {

		if (instance == null) {
			synchronized (obj) {
				if (instance == null) {
					instance = new MsgManager();
				}
			}
		}

		return instance;
	}

	
	/**
	 * Walks a copy of the listener list, so a listener that registers or unregisters during its
	 * callback does not change the list being walked. An exception from one listener is logged and
	 * the remaining listeners are still called.
	 */
	public static void notifyReceiveMessage(String acc, SIXmppMessage message) {
		ArrayList<SIXmppReceiveMessageListener> listeners = ListenerManager.getInstance()
				.getmReceiveMessageListeners();
		if (listeners != null) {
			try {
				ArrayList<SIXmppReceiveMessageListener> newListeners = new ArrayList<SIXmppReceiveMessageListener>();
				newListeners.addAll(listeners);
				for (SIXmppReceiveMessageListener listener : newListeners) {
					if (listener != null) {
						try {
							listener.receiveMessage(acc, message);
						} catch (Exception e) {
							Log.e(e);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
	

	/**
	 * Batch form of the status notification: each send-message listener gets the whole list in a
	 * single call.
	 */
	public static void notifyStatusChanged(ArrayList<SIXmppMessage> messages) {
		ArrayList<SIXmppSendMessageListener> listeners = ListenerManager
				.getInstance().getmSendMessageListeners();
		if (listeners != null) {
			try {
				ArrayList<SIXmppSendMessageListener> newListeners = new ArrayList<SIXmppSendMessageListener>();
				newListeners.addAll(listeners);
				for (SIXmppSendMessageListener listener : newListeners) {
					if (listener != null) {
						try {
							listener.statusChanged(messages);
						} catch (Exception e) {
							Log.e(e);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Passes a list of messages to every receive listener's viewMessage, using the same
	 * copy-and-catch pattern as notifyReceiveMessage.
	 */
	public static void notifyViewMessage(String acc,
			ArrayList<SIXmppMessage> list) {
		ArrayList<SIXmppReceiveMessageListener> listeners = ListenerManager
				.getInstance().getmReceiveMessageListeners();
		if (listeners != null) {
			try {
				ArrayList<SIXmppReceiveMessageListener> newListeners = new ArrayList<SIXmppReceiveMessageListener>();
				newListeners.addAll(listeners);
				for (SIXmppReceiveMessageListener listener : newListeners) {
					if (listener != null) {
						try {
							listener.viewMessage(acc, list);
						} catch (Exception e) {
							Log.e(e);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The lookup uses from as the thread key and the packet's stanza id as the message id. Nothing
	 * happens if no stored message matches.
	 */
	public void arrivedSuccess(String from, Message message) {
		IMConnectionManager.getInstance().getUsername();
		try {
			SIXmppMessage receiveMessage1 = IMDB.getInstance()
					.queryMessageOfThreadById(from, message.getStanzaId());
			if (receiveMessage1 != null) {

				// A message that is already read is not moved back to arrived. Listeners are still
				// notified with the stored message even when its status does not change.
				if (receiveMessage1.status.ordinal() != SIXmppMessage.SendStatus.STATUS_READED.ordinal()) {
					receiveMessage1.status = SIXmppMessage.SendStatus.STATUS_ARRIVED;
					IMDB.getInstance()
							.updateMessageStatusArrived(from,
									message.getStanzaId());
				}
				notifyStatusChanged(receiveMessage1);
			}
		} catch (Exception e) {
			Log.e(e);
		}

	}

	
	/**
	 * Runs the query on a background thread, so the listener is called on that thread and not on
	 * the caller's. An empty or null response stores nothing and leaves the listener uncalled.
	 */
	public void getMessageReadids(final String roomJID, final SIXmppMessage message, final SIXmppReadMessageListener listener){
		OnconIMCore.getInstance().execBThread(new Thread(){
			@Override
			public void run() {
				String str = new NetInterface().query_groupmsg_state(roomJID, message.id);
				if(!TextUtils.isEmpty(str)){
					// The raw response is kept on the message and saved to the database even if
					// JSON parsing fails below.
					message.read_ids = str;
					try {
						JSONObject jobj = new JSONObject(str);
						if(jobj.has("noreadlist") && !jobj.isNull("noreadlist")){
							// The unread count is stored as a string of the list length, for
							// example "3" for three entries. An empty list marks the message as
							// read.
							message.noread_count = jobj.getJSONArray("noreadlist").length()+"";
							if(jobj.getJSONArray("noreadlist").length()==0){
								message.status = SIXmppMessage.SendStatus.STATUS_READED;
							}
						}
					} catch (Exception e) {
					}
					
					IMDB.getInstance().updateMessageReadids(roomJID, message.id, str);
					if(listener!=null){
						listener.readMessage(roomJID, message);
					}

				}
			}
		});
	}
	
    /**
     * Returns early unless the summed newmsgcount of all threads is positive. For example, with
     * counts 0, 0, 2 the loop stops at the third thread with nmc equal to 2 and the server is
     * queried.
     */
    public void getMsgStatus(){
    	ArrayList<SIXmppThreadInfo> ts = IMDB.getInstance().queryAllThreads();
    	if(ts==null || ts.size()==0){
    		return;
    	}
    	
    	int nmc=0;
    	int ts_size = ts.size();
    	for(int i=0;i<ts_size;i++){
    		nmc=nmc+ts.get(i).newmsgcount;
    		if(nmc>0){
    			break;
    		}
    	}
    	if(nmc==0){
    		return;
    	}
    	
    	// Each status string from the server is parsed into a key-value map and handed to
    	// ExtMsgDealer.dealExtMsg23.
    	ArrayList<String> list = mNetInterface.get_msg_status();
    	if(list.size()>0){
    		for(int i = 0 ; i < list.size(); i++){
    			java.util.HashMap<String, String> message = OnconIMMessage.parseExtMsg(list.get(i));
    			ExtMsgDealer.dealExtMsg23(message);
    		}
    	}
    }
	
    /**
     * Reads the same preference file and key that setMsgStatusLastQryTime writes, using mContext
     * inherited from BaseManager.
     */
    public String getMsgStatusLastQryTime(){
    	// Returns an empty string until setMsgStatusLastQryTime has stored a value.
    	SharedPreferences setting = mContext.getSharedPreferences("oncon_im", Context.MODE_PRIVATE);
        return setting.getString("oncon_im_getmsgstatus_qrytime", "");
    }

    /**
     * Creates the NetInterface used by getMsgStatus. getMessageReadids builds its own instance
     * instead.
     */
    @Override
	public void init(Context context) {
		super.init(context);
		mNetInterface = new NetInterface();
	}

    /**
     * Unlike arrivedSuccess, this sets the read status regardless of the message's current status.
     */
    public void readed(String from, Message message) {

		try {
			IMConnectionManager.getInstance().getUsername();
			SIXmppMessage receiveMessage = IMDB.getInstance()
					.queryMessageOfThreadById(from, message.getStanzaId());
			if (receiveMessage != null) {
				receiveMessage.status = SIXmppMessage.SendStatus.STATUS_READED;
				IMDB.getInstance().updateMessageStatusReaded(from,
						message.getStanzaId());
				notifyStatusChanged(receiveMessage);
			}

		} catch (Exception e) {
			Log.e(e);
		}
	}
	
    /**
     * commit() writes the value synchronously before the method returns.
     */
    public void setMsgStatusLastQryTime(String qrytime){
    	SharedPreferences setting = mContext.getSharedPreferences("oncon_im", Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = setting.edit(); 
        editor.putString("oncon_im_getmsgstatus_qrytime", qrytime); 
        editor.commit();
    }
    
	/**
	 * Picks the thread key: a group chat always uses message.to, while a one-to-one chat uses to
	 * for sent messages and from for received ones. Any other sourceType leaves the key empty, and
	 * neither insert nor update runs.
	 */
	public void syncMsg(SIXmppMessage message, SIXmppThreadInfo.Type type, boolean mutiChat) {

		IMDB imdb = IMDB.getInstance();
		String thread = "";
		if (mutiChat) {
			thread = message.to;
		} else {
			if (message.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
				thread =message.to;
			} else if (message.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
				thread = message.from;
			}
		}
		
		SIXmppMessage cmessage = imdb.queryMessageOfThreadById(thread, message.id);
		// A message not yet stored under that thread and id is inserted. Otherwise the stored copy
		// is overwritten.
		if (cmessage == null) {
			if (mutiChat) {
				imdb.insertMessage(message.to, message.to, message, type);
			} else {
				if (message.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
					imdb.insertMessage(message.to, message.to, message, type);
				} else if (message.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
					imdb.insertMessage(message.from, message.from, message,
							type);
				}
			}

		} else {

			if (mutiChat) {
				imdb.updateMessage(message.to, message);
			} else {
				if (message.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
					imdb.updateMessage(message.to, message);
				} else if (message.sourceType == SIXmppMessage.SourceType.RECEIVE_MESSAGE) {
					imdb.updateMessage(message.from, message);
				}

			}

		}

	}
    
	/**
	 * Single-message form of notifyStatusChanged, called after each receipt updates a stored
	 * message.
	 */
	public static void notifyStatusChanged(SIXmppMessage message) {
		ArrayList<SIXmppSendMessageListener> listeners = ListenerManager
				.getInstance().getmSendMessageListeners();
		if (listeners != null) {
			try {
				ArrayList<SIXmppSendMessageListener> newListeners = new ArrayList<SIXmppSendMessageListener>();
				newListeners.addAll(listeners);
				for (SIXmppSendMessageListener listener : newListeners) {
					if (listener != null) {
						try {
							listener.statusChanged(message);
						} catch (Exception e) {
							Log.e(e);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

}
