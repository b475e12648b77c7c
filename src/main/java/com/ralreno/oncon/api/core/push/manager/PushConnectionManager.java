package com.ralreno.oncon.api.core.push.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.IMLoginoutListener;
import com.ralreno.oncon.api.IMLogoutListener;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.core.im.filter.ChatPacketFilter;
import com.ralreno.oncon.api.core.im.filter.From900PacketFilter;
import com.ralreno.oncon.api.core.im.filter.From901PacketFilter;
import com.ralreno.oncon.api.core.im.manager.BaseManager;
import com.ralreno.oncon.api.core.im.manager.SIChatManager;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
import com.ralreno.oncon.api.core.push.data.PushDB;
import com.ralreno.oncon.api.core.push.listener.ChatPacketListener;
import com.ralreno.oncon.api.core.push.listener.ManageMsgDealListener;
import com.ralreno.oncon.api.core.push.listener.ReceiveIQPacketListener;
import com.ralreno.oncon.api.core.push.listener.SendIQPacketListener;
import com.ralreno.oncon.api.util.IMDebugger;
import com.ralreno.oncon.api.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.callback.CallbackHandler;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.debugger.SmackDebuggerFactory;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.ByteUtils;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingManager;

/**
 * 连接管理 成功、失败通知 
 */
public class PushConnectionManager extends BaseManager {
	private int mConnectionErrorCode;

	public void setConnectionErrorCode(int connectionErrorCode){
		this.mConnectionErrorCode = connectionErrorCode;
	}
	
	public int getConnectionErrorCode(){
		return mConnectionErrorCode;
	}
	
	private static final Object obj = new Object();
	private static volatile PushConnectionManager instance;
	
	public int timeDelay(){
		if (connTimes > 10){
			return 1000 * 60 * 5;
		} else if(connTimes > 5){
			return 1000 * 60;
		} else if(connTimes > 3){
			return 1000 * 10;
		} 
		return 1000 * 5;
	}

	public static PushConnectionManager getInstance() {
		if (instance == null) {
			synchronized (obj) {
				if (instance == null) {
					instance = new PushConnectionManager();
				}
			}
		}
		return instance;
	}

	public static boolean isInit() {
		return (instance != null);
	}

	// 0:已连接 1:断开 2:连接中
	private AtomicInteger mConnectionStatus = new AtomicInteger(1);

	public int getConnectionStatus() {
		return mConnectionStatus.get();
	}

	public synchronized void notifyStatusChanged(int status) {
		switch (status) {
		case 0:
			if (mConnectionStatus.compareAndSet(2, 0)
					|| mConnectionStatus.compareAndSet(1, 0)) {
				setConnStatus(0);
			}
			break;
		case 2:
			if (mConnectionStatus.compareAndSet(0, 2)
					|| mConnectionStatus.compareAndSet(1, 2)) {
				setConnStatus(2);
			}

			break;
		case 1:
			if (mConnectionStatus.compareAndSet(0, 1)
					|| mConnectionStatus.compareAndSet(2, 1)) {
				setConnStatus(1);
			}
			break;
		}
	}

	public XMPPConnection getConnection() {
		return mConnection;
	}
	
	private SIXmppAccout getAccount(){
		return account;
	}
	
	private void setAccount(SIXmppAccout account){
		this.account = account;
	}

	private void setConnStatus(int status) {
		ArrayList<SIXmppConnectionListener> listeners = ListenerManager
				.getInstance().getmConnectionListeners();
		if (listeners != null) {
			try {
				ArrayList<SIXmppConnectionListener> mListeners = new ArrayList<SIXmppConnectionListener>();
				mListeners.addAll(listeners);
				for (SIXmppConnectionListener mListener : mListeners) {
					if (mListener != null) {
						try {
							mListener.loginStatusChanged(status);
						} catch (Exception e) {
							Log.e(e);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private XMPPTCPConnection mConnection = null;
	private SIXmppAccout account;
	private IMLoginListener imLoginListener;
	private boolean isLogining = false;
	private StanzaFilter mChatFilter;
	private StanzaListener mChatListener;
	private StanzaFilter mSendIQFilter;
	private StanzaListener mSendIQListener;
	private StanzaFilter mRecvIQFilter;
	private StanzaListener mRecvIQListener;
	private StanzaFilter mFrom900Filter;
	private StanzaListener mFrom900Listener;
	private StanzaFilter mFrom901Filter;
	private StanzaListener mFrom901Listener;

	@Override
	public void init(Context mContext) {
		super.init(mContext);
	}

	/***
	 * 
	 * 说明: 1.初始化连接，并设置回调接口
	 */
	private void initConnection(){
		SmackConfiguration.setDefaultPacketReplyTimeout(15000);
        SmackConfiguration.setDebuggerFactory(new SmackDebuggerFactory() {
            @Override
            public SmackDebugger create(XMPPConnection connection, Writer writer, Reader reader) {
                return new IMDebugger(connection, writer, reader);
            }
        });
		XMPPTCPConnectionConfiguration.Builder config = null;
		SSLContext sc;
		try {
			sc = SSLContext.getInstance("TLS");
			sc.init(null, new TrustManager[] { new MyTrustManager() },
					new SecureRandom());
		} catch (KeyManagementException e) {
			throw new IllegalStateException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
		config = XMPPTCPConnectionConfiguration.builder()
				  .setDebuggerEnabled(Log.LOG_LEVEL <= 3?true:false)
				// 设置密匙
				.setCustomSSLContext(sc)
				// 应用验证
				.setHostnameVerifier(new MyHostnameVerifier())
				// 设置连接方式
				.setSecurityMode(ConnectionConfiguration.SecurityMode.required)
				.setSendPresence(true)
				// 设置自定义连接的主机地址
				.setHost(SIXmppAccout.host)
				// 设置端口号
				.setPort(SIXmppAccout.port)
				// 设置服务名称
				.setServiceName(SIXmppAccout.domain)
				// 指定账号和密码进行连接
				.setUsernameAndPassword(getAccount().getUsername(),
						getAccount().getPassword());
		if (TextUtils.isEmpty(getAccount().resource)) {
			try{
				config.setResource("android_2.0_20170626_ds"+
						Build.MANUFACTURER);
			}catch(Exception e){
				config.setResource("android_2.0_20170626");
			}
		}else{
			config.setResource(getAccount().resource);
		}
		mConnection = new XMPPTCPConnection(config.build());
		initListener();
		//设置监听和过滤
		mConnection.addAsyncStanzaListener(mSendIQListener, mSendIQFilter);
		mConnection.addAsyncStanzaListener(mRecvIQListener, mRecvIQFilter);
		mConnection.addAsyncStanzaListener(mChatListener, mChatFilter);
		mConnection.addAsyncStanzaListener(mFrom900Listener, mFrom900Filter);
		mConnection.addAsyncStanzaListener(mFrom901Listener, mFrom901Filter);
		// 设置在线状态
		Presence presence = new Presence(Presence.Type.available);
		presence.setMode(Presence.Mode.available);
		// 服务器心跳
		PingManager.setDefaultPingInterval(4 * 60);

        //重连机制
        ReconnectionManager.setEnabledPerDefault(true);
        ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(mConnection);
        reconnectionManager.enableAutomaticReconnection();

        SASLAuthentication.registerSASLMechanism(new SASLMechanism() {
            @Override
            protected void authenticateInternal(CallbackHandler callbackHandler) throws SmackException {

            }

            @Override
            protected byte[] getAuthenticationText() throws SmackException {
                byte[] authcid = SASLMechanism.toBytes('\u0000' + authenticationId);
                byte[] passw = SASLMechanism.toBytes('\u0000' + password);
                return ByteUtils.concact(authcid, passw);
            }

            @Override
            public void checkIfSuccessfulOrThrow() throws SmackException {

            }

            @Override
            public String getName() {
                return "PLAIN";
            }

            @Override
            public int getPriority() {
                return 410;
            }

            @Override
            protected SASLMechanism newInstance() {
                return this;
            }
        });

		mConnection.addConnectionListener(new ConnectionListener(){

            @Override
            public void connected(XMPPConnection connection) {
				try {
					Log.e("xmppconnection connected");
					SIChatManager.getInstance().clear();
					SIChatManager.getInstance().setChatManager(
							ChatManager.getInstanceFor(mConnection));
					SIChatManager.getInstance()
							.setMultiChatManager(
									MultiUserChatManager
											.getInstanceFor(mConnection));
					mConnectionLogin();
				} catch (Throwable e) {
					Log.e(e);
				}
            }

            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
				Log.e("xmppconnection authenticated");
				notifyStatusChanged(0);
				connTimes = 0;
				loginoutSuccess(imLoginListener);
            }

            @Override
            public void connectionClosed() {
				Log.e("xmppconnection connectionClosed");
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                Log.e(e);
                notifyStatusChanged(1);
            }

            @Override
            public void reconnectingIn(int seconds) {
                if (seconds == 0) {
					Log.e("xmppconnection reconnectingIn");
                	notifyStatusChanged(2);
                }
            }

            @Override
            public void reconnectionSuccessful() {
				Log.e("xmppconnection reconnectionSuccessful");
                notifyStatusChanged(0);
            }
            
            @Override
            public void reconnectionFailed(Exception e) {
                Log.e(e);
                if(e instanceof SmackException.AlreadyLoggedInException){
                	notifyStatusChanged(0);
                }else{
                	notifyStatusChanged(1);
                }
            }
        });
	}

	private void initListener(){
		mChatFilter = new ChatPacketFilter();
		mChatListener = new ChatPacketListener();
		mFrom900Filter = new From900PacketFilter();
		mFrom900Listener = new ManageMsgDealListener();
		mFrom901Filter = new From901PacketFilter();
		mFrom901Listener = new ManageMsgDealListener();
		mSendIQFilter = IQTypeFilter.RESULT;
		mSendIQListener = new SendIQPacketListener();
		mRecvIQFilter = IQTypeFilter.GET;
		mRecvIQListener = new ReceiveIQPacketListener();
	}

	/**
	 * 
	 * 说明: 2.建立连接
	 */
	private void mConnectionConnect() {
		try {
			notifyStatusChanged(2);
			mConnection.connect();
		}catch (SmackException.AlreadyConnectedException e) {
			mConnectionLogin();
		} catch (SmackException.AlreadyLoggedInException e) {
			notifyStatusChanged(0);
		} catch (XMPPException e) {
			notifyStatusChanged(1);
			Log.e(e);
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ERROR);
		} catch (SmackException e) {
			notifyStatusChanged(1);
			Log.e(e);
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ERROR);
		} catch (IOException e) {
			notifyStatusChanged(1);
			Log.e(e);
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ERROR);
		}finally{
			isLogining = false;
		}
	}

	private void mConnectionLogin() {
		try {
			mConnection.login();
		}catch (SmackException.AlreadyLoggedInException e) {
			notifyStatusChanged(0);
		} catch (XMPPException e) {
			notifyStatusChanged(1);
			Log.e(e);
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ERROR);
		} catch (SmackException e) {
			notifyStatusChanged(1);
			Log.e(e);
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ERROR);
		} catch (IOException e) {
			notifyStatusChanged(1);
			Log.e(e);
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ERROR);
		} catch (Exception e) {
			notifyStatusChanged(1);
			Log.e(e);
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ERROR);
		}
	} 
	
	/**
	 * 
	 * 说明: 3.登录方法
	 */
	public void login(SIXmppAccout account,
			IMLoginListener imLoginListener) {
		this.imLoginListener = imLoginListener;
		setAccount(account);
		if (isLogining){
			return;		
		}
		isLogining = true;
		if (account == null
				|| TextUtils.isEmpty(account.getUsername())
				|| TextUtils.isEmpty(account.getPassword())){
			notifyStatusChanged(1);
			isLogining = false;
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ACCOUNT_MISSINFO);
            return;
		}
		if (SIXmppAccout.SDK_FOR_AHYDPUSH && account != null
				&& account.getUsername().indexOf("_") < 0){
			notifyStatusChanged(1);
			isLogining = false;
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ACCOUNT_FORMAT_ERROR);
            return;
		}
		if (SIXmppAccout.SDK_FOR_AHYDPUSH && account != null
				&& !isNumeric(account.getPassword())){
			notifyStatusChanged(1);
			isLogining = false;
			loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.PASSWD_FORMAT_ERROR);
            return;
		}
        if(isConnected()){
            notifyStatusChanged(0);
            connTimes = 0;
            loginoutSuccess(imLoginListener);
            isLogining = false;
        }else{
        	if (mConnection != null) {
        		setReconnectEnabled(false);
        		mConnection.disconnect();
        	}
        	initConnection();
    		mConnectionConnect();
        }
	}
	/**
	 * 判断是否为数字
	 * 说明: 监测是否为纯数字
	 */
	public static boolean isNumeric(String str){
		int i = str.length();

		while (--i >= 0) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	/**
	 * 登出
	 * 
	 * @param clearAccount
	 *            :是否清除账号
	 */
	public void logout(boolean clearAccount,
			IMLogoutListener imLogoutListener) {
		try{
			//清除监听器
			if (mConnection != null) {
				if (mSendIQListener != null) {
					mConnection
							.removeAsyncStanzaListener(mSendIQListener);
				}
				if (mRecvIQListener != null) {
					mConnection
							.removeAsyncStanzaListener(mRecvIQListener);
				}
				if (mChatListener != null) {
					((ChatPacketListener) mChatListener).stop();
					mConnection
							.removeAsyncStanzaListener(mChatListener);
				}
				if (mFrom900Listener != null) {
					mConnection
							.removeAsyncStanzaListener(mFrom900Listener);
				}
			}
			setReconnectEnabled(false);
			if (mConnection != null && mConnection.isConnected()){
				//断开连接
				synchronized (mConnection) {
					if(NetworkStatusCheck.isNetworkConnected(mContext)){
						mConnection.disconnect();
					}else{
						mConnection.instantShutdown();
					}
				}
			}
			mConnection = null;
			SIChatManager.getInstance().clear();
			
			if (clearAccount) {
				PushDB.getInstance().close();
				setAccount(null);
			}
			loginoutSuccess(imLogoutListener);
		}catch(Exception e){
			loginoutError(imLogoutListener, IMLoginoutListener.ERRORCODE.ERROR);
		}
	}

	private void loginoutError(IMLoginoutListener listener,
			IMLoginoutListener.ERRORCODE errorCode) {
		PushDB.getInstance().clearSendingMsg();
		if (listener != null) {
			listener.onError(errorCode, "");
		}
	}

	private void loginoutSuccess(IMLoginoutListener listener) {
		PushDB.getInstance().clearSendingMsg();
		if (listener != null) {
			listener.onSuccess();
		}
	}
	
	public void sendPacket(Stanza packet) {
		if(isConnected())
		try {
			mConnection.sendStanza(packet);
		} catch (SmackException.NotConnectedException e) {
			Log.e(e);
			this.wakeupHeartBeat();
		}
		else
			this.wakeupHeartBeat();
	}

	/***
	 * 
	 * 说明: 服务器心跳监测
	 * 
	 * @param account
	 */
	public void startHeartBeat(SIXmppAccout account) {
		if(account == null
				|| TextUtils.isEmpty(account.getUsername())
				|| TextUtils.isEmpty(account.getPassword())) {
			 return;
		}
		if(getAccount() == null
				|| !account.getUsername().equals(getAccount().getUsername())
				|| !account.getPassword().equals(getAccount().getPassword())
				|| mConnection == null) {
			if (mConnection != null) {
				setReconnectEnabled(false);
				mConnection.disconnect();
			}
        	setAccount(account);
			initConnection();
		}
		if (NetworkStatusCheck.isNetworkConnected(mContext)) {
			setReconnectEnabled(true);	
			if(mConnection.isConnected()){
				if(mConnection.isAuthenticated()){
					notifyStatusChanged(0);
					new Thread() {
						public void run() {
							try {
								PingManager.getInstanceFor(mConnection).pingMyServer();
							} catch (SmackException.NotConnectedException e) {
								Log.e(e);
							}
						};
					}.start();
				}
			}else{
				new Thread(){
					public void run() {
						mConnectionConnect();
					};
				}.start();
			}
		}else{
			setReconnectEnabled(false);
		}
	}
	
	/**
	 * 断线后重连次数
	 */
	public int connTimes = 0;
	
	/**
	 * 
	 * 说明: 重新登录
	 */
	public void reLogin() {
		connTimes++;
		logout(false, null);
		login(getAccount(), null);
	}

	public void wakeupHeartBeat() {
		startHeartBeat(getAccount());
	}

	public boolean isConnected() {
		return mConnection != null && mConnection.isConnected() && mConnection.isAuthenticated();
	}

	public boolean isMobileOn() {
		return new NetworkStatusCheck(mContext).checkMobileNetStatus();
	}

	public boolean isPhoneIdle() {
		return new NetworkStatusCheck(mContext).isPhoneIdle();
	}

	public boolean isWifiOn() {
		return new NetworkStatusCheck(mContext).checkWifiNetStatus();
	}

	public void setConflict(boolean isConflict) {
		SharedPreferences prefs = mContext
				.getSharedPreferences(
						"oncon_im",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(
				"oncon_im_isconflict",
				isConflict);
		editor.commit();
	}

	public boolean isConflict() {
		SharedPreferences prefs = mContext
				.getSharedPreferences(
						"oncon_im",
						Context.MODE_PRIVATE);
		return prefs.getBoolean(
				"oncon_im_isconflict",
				false);
	}

	public String getUsername() {
		if(getAccount() != null && !TextUtils.isEmpty(getAccount().getUsername())){
			return getAccount().getUsername();
		}else{
			return "";
		}
	}

	public String getIMNameInGroup() {
		if(getAccount() != null && !TextUtils.isEmpty(getAccount().getIMNameInGroup())){
			return getAccount().getIMNameInGroup();
		}else{
			return "";
		}
	}
	
	public String getResouce() {
		if(getAccount() != null && !TextUtils.isEmpty(getAccount().getResouce())){
			return getAccount().getResouce();
		}else{
			return "";
		}
	}
	
	public void setReconnectEnabled(boolean isEnable){
		if(mConnection == null)
		 return;
		if(isEnable){
			ReconnectionManager.getInstanceFor(mConnection).enableAutomaticReconnection();
		}else{
			ReconnectionManager.getInstanceFor(mConnection).disableAutomaticReconnection();
		}
	}

	/**
	 * 证书操作管理
	 * 
	 * 说明: 使用系统默认的证书校验
	 */
	private class MyTrustManager implements X509TrustManager {

		private final X509TrustManager defaultTrustManager;

		MyTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			X509TrustManager found = null;
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					found = (X509TrustManager) tm;
					break;
				}
			}
			if (found == null) {
				throw new NoSuchAlgorithmException("No X509TrustManager available");
			}
			defaultTrustManager = found;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			defaultTrustManager.checkClientTrusted(chain, authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			defaultTrustManager.checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return defaultTrustManager.getAcceptedIssuers();
		}
	}

	/**
	 * 说明: 应用验证，使用系统默认的主机名校验
	 */
	private class MyHostnameVerifier implements HostnameVerifier {

		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}
}
