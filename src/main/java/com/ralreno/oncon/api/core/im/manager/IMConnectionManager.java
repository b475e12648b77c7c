package com.ralreno.oncon.api.core.im.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.IMLoginoutListener;
import com.ralreno.oncon.api.IMLogoutListener;
import com.ralreno.oncon.api.SIXmppAccout;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.core.im.data.IMDB;
import com.ralreno.oncon.api.core.im.filter.ChatPacketFilter;
import com.ralreno.oncon.api.core.im.filter.From900PacketFilter;
import com.ralreno.oncon.api.core.im.filter.From901PacketFilter;
import com.ralreno.oncon.api.core.im.filter.GroupChatPacketFilter;
import com.ralreno.oncon.api.core.im.listener.ChatPacketListener;
import com.ralreno.oncon.api.core.im.listener.GroupChatPacketListener;
import com.ralreno.oncon.api.core.im.listener.GroupSubjectPacketListener;
import com.ralreno.oncon.api.core.im.listener.ManageMsgDealListener;
import com.ralreno.oncon.api.core.im.listener.ReceiveIQPacketListener;
import com.ralreno.oncon.api.core.im.listener.SendIQPacketListener;
import com.ralreno.oncon.api.core.im.network.NetworkStatusCheck;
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
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithSubjectFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.ByteUtils;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingManager;

public class IMConnectionManager extends BaseManager {

    private static volatile IMConnectionManager instance;
    private static final Object obj = new Object();

    public static IMConnectionManager getInstance() {
        if (instance == null) {
            synchronized (obj) {
                if (instance == null) {
                    instance = new IMConnectionManager();
                }
            }
        }
        return instance;
    }

    private SIXmppAccout account;
    private SIXmppAccout getAccount() {
        return account;
    }

    private void setAccount(SIXmppAccout account) {
        this.account = account;
    }

    private StanzaFilter mChatFilter;
    private StanzaListener mChatListener;
    private StanzaFilter mGroupChatFilter;
    private StanzaListener mGroupChatListener;
    private StanzaFilter mFrom900Filter;
    private StanzaListener mFrom900Listener;
    private StanzaFilter mFrom901Filter;
    private StanzaListener mFrom901Listener;
    private StanzaFilter mSendIQFilter;// 发送IQ
    private StanzaListener mSendIQListener;
    private StanzaFilter mRecvIQFilter;// 接收IQ
    private StanzaListener mRecvIQListener;
    private StanzaFilter mGroupSubjectFilter;
    private StanzaListener mGroupSubjectListener;

    private int mConnectionErrorCode;// 连接失败返回码

    private IMLoginListener imLoginListener;

    // 连接状态: 0已连接, 1未连接, 2连接中
    private AtomicInteger mConnectionStatus = new AtomicInteger(1);

    private boolean isLogining = false;

    public XMPPConnection getConnection() {
        return mConnection;
    }

    public int getConnectionErrorCode() {
        return mConnectionErrorCode;
    }

    public int connTimes = 0;

    public void reLogin() {
        connTimes++;
        logout(false, null);
        login(getAccount(), null);
    }

    public int timeDelay() {
        if (connTimes > 10) {
            return 1000 * 60 * 5;
        }
        if (connTimes > 5) {
            return 1000 * 60;
        }
        if (connTimes > 3) {
            return 1000 * 60 / 6;
        }
        return 5000;
    }

    public boolean isMobileOn() {
        return new NetworkStatusCheck(mContext).checkMobileNetStatus();
    }

    public boolean isWifiOn() {
        return new NetworkStatusCheck(mContext).checkWifiNetStatus();
    }

    public boolean isPhoneIdle() {
        return new NetworkStatusCheck(mContext).isPhoneIdle();
    }

    private void loginoutSuccess(IMLoginoutListener loginoutListener) {
        IMDB.getInstance().clearSendingMsg();
        if (loginoutListener != null) {
            loginoutListener.onSuccess();
        }
    }

    private void loginoutError(IMLoginoutListener loginoutListener,
                               IMLoginoutListener.ERRORCODE errorcode) {
        IMDB.getInstance().clearSendingMsg();
        if (loginoutListener != null) {
            loginoutListener.onError(errorcode, "");
        }
    }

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
                throw new IllegalStateException("No X509TrustManager available");
            }
            defaultTrustManager = found;
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }

    private class MyHostnameVerifier implements HostnameVerifier {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(
                    hostname, session);
        }
    }

    private XMPPTCPConnection mConnection = null;

    private void initConnection() {
        SmackConfiguration.setDefaultPacketReplyTimeout(15000);

        // 使用IMDebugger输出smack调试日志
        SmackConfiguration.setDebuggerFactory(new SmackDebuggerFactory() {
            @Override
            public SmackDebugger create(XMPPConnection connection,
                                        Writer writer, Reader reader) {
                return new IMDebugger(connection, writer, reader);
            }
        });
        // Setup TLS encryption
        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS");
            context.init((null), new TrustManager[]{new MyTrustManager()},
                    new SecureRandom());
        } catch (KeyManagementException e) {
            throw new IllegalStateException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }

        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration
                .builder()
                .setDebuggerEnabled(false || Log.LOG_LEVEL <= 3)
                .setSecurityMode(
                        ConnectionConfiguration.SecurityMode.required)
                .setCustomSSLContext(context)
                .setHostnameVerifier(new MyHostnameVerifier())
                .setSendPresence(true)
                .setServiceName(SIXmppAccout.domain).setHost(SIXmppAccout.host)
                .setPort(SIXmppAccout.port)
                .setUsernameAndPassword(getAccount().getUsername(),
                        getAccount().getPassword());
        if (TextUtils.isEmpty(getAccount().resource)) {
            try {
                builder.setResource("android_2.0_20170626_ds"
                        + Build.MANUFACTURER);
            }catch (Exception e) {
                builder.setResource("android_2.0_20170626");
            }
        }
        else {
            builder.setResource(getAccount().resource);
        }

        XMPPTCPConnectionConfiguration config = builder.build();
        
        mConnection = new XMPPTCPConnection(config);
        
        // 注册IQ事件回调
        initListener();
        mConnection.addAsyncStanzaListener(mSendIQListener, mSendIQFilter);
        mConnection.addAsyncStanzaListener(mRecvIQListener, mRecvIQFilter);
        mConnection.addAsyncStanzaListener(mChatListener, mChatFilter);
        mConnection
                .addAsyncStanzaListener(mGroupChatListener, mGroupChatFilter);
        mConnection.addAsyncStanzaListener(mFrom900Listener, mFrom900Filter);
        mConnection.addAsyncStanzaListener(mFrom901Listener, mFrom901Filter);
        mConnection.addAsyncStanzaListener(mGroupSubjectListener,
                mGroupSubjectFilter);

        Presence presence = new Presence(Presence.Type.available);
        presence.setMode(Presence.Mode.available);
        // 心跳240秒
        int interval = 240;
        PingManager.setDefaultPingInterval(interval);
        ReconnectionManager.setEnabledPerDefault(true);
        ReconnectionManager.getInstanceFor(mConnection)
                .enableAutomaticReconnection();

        // 注册使用明文用户名密码的PLAIN认证机制
        SASLAuthentication.registerSASLMechanism(new SASLMechanism() {
            @Override
            protected void authenticateInternal(CallbackHandler cbh) {

            }

            @Override
            protected byte[] getAuthenticationText() {
                return ByteUtils.concact(
                        SASLMechanism.toBytes('\u0000' + authenticationId),
                        SASLMechanism.toBytes('\u0000' + password));
            }

            @Override
            public void checkIfSuccessfulOrThrow() {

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

        mConnection.addConnectionListener(new ConnectionListener() {
            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                Log.e("xmppconnection authenticated");
                notifyStatusChanged(0);
                connTimes = 0;
                loginoutSuccess(imLoginListener);
            }

            @Override
            public void connected(XMPPConnection connection) {
                try {
                    Log.e("xmppconnection connected");
                    SIChatManager.getInstance().clear();
                    SIChatManager.getInstance().setChatManager(ChatManager.getInstanceFor(mConnection));
                    SIChatManager.getInstance().setMultiChatManager(MultiUserChatManager.getInstanceFor(mConnection));
                    mConnectionLogin();
                } catch (Throwable e) {
                    Log.e(e);
                }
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
            public void reconnectionFailed(Exception e) {
                Log.e(e);
                if (e instanceof SmackException.AlreadyLoggedInException) {
                    notifyStatusChanged(0);
                } else {
                    notifyStatusChanged(1);
                }
            }

            @Override
            public void reconnectionSuccessful() {
                Log.e("xmppconnection reconnectionSuccessful");
                notifyStatusChanged(0);
            }
        });
    }

    private void mConnectionLogin() {
        try {
            mConnection.login();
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
        } catch (Exception e) {
            notifyStatusChanged(1);
            Log.e(e);
            loginoutError(imLoginListener, IMLoginoutListener.ERRORCODE.ERROR);
        }
    }

    private void mConnectionConnect() {
        try {
            notifyStatusChanged(2);
            mConnection.connect();
        } catch (SmackException.AlreadyConnectedException e) {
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
        } finally {
            isLogining = false;
        }
    }

    private void initListener() {
        mChatFilter = new ChatPacketFilter();
        mChatListener = new ChatPacketListener();
        mGroupChatFilter = new GroupChatPacketFilter();
        mGroupChatListener = new GroupChatPacketListener();
        mFrom900Filter = new From900PacketFilter();
        mFrom900Listener = new ManageMsgDealListener();
        mFrom901Filter = new From901PacketFilter();
        mFrom901Listener = new ManageMsgDealListener();
        mSendIQFilter = IQTypeFilter.RESULT;
        mSendIQListener = new SendIQPacketListener();
        mRecvIQFilter = IQTypeFilter.GET;
        mRecvIQListener = new ReceiveIQPacketListener();
        mGroupSubjectFilter = new AndFilter(MessageTypeFilter.GROUPCHAT,
                MessageWithSubjectFilter.INSTANCE);
        mGroupSubjectListener =new GroupSubjectPacketListener();
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public void wakeupHeartBeat() {
        startHeartBeat(getAccount());
    }

    public static boolean isInit() {
        return instance != null;
    }

    public synchronized void notifyStatusChanged(int status) {
        switch (status) {
            case 0:
                if (mConnectionStatus.compareAndSet(2, 0)) {
                    setConnStatus(0);
                } else if (mConnectionStatus
                        .compareAndSet(1, 0)) {
                    setConnStatus(0);
                }
                break;
            case 1:
                if (mConnectionStatus.compareAndSet(0, 1)) {
                    setConnStatus(1);
                } else if (mConnectionStatus.compareAndSet(2,
                        1)) {
                    setConnStatus(1);
                }
                break;

            case 2:
                if (mConnectionStatus.compareAndSet(0, 2)) {
                    setConnStatus(2);
                } else if (mConnectionStatus.compareAndSet(1,
                        2)) {
                    setConnStatus(2);
                }
                break;
            default:
                break;
        }
    }

    public void setConnectionErrorCode(int connectionErrorCode) {
        mConnectionErrorCode = connectionErrorCode;
    }

    public int getConnectionStatus() {
        return mConnectionStatus.get();
    }

    private void setConnStatus(int status) {
        ArrayList<SIXmppConnectionListener> listeners = ListenerManager
                .getInstance().getmConnectionListeners();
        if (listeners != null) {
            try {
                ArrayList<SIXmppConnectionListener> mList = new ArrayList<SIXmppConnectionListener>();
                mList.addAll(listeners);
                for (SIXmppConnectionListener listener : mList) {
                    if (null != listener) {
                        try {
                            listener.loginStatusChanged(status);
                        } catch (Exception e) {
                            Log.e(e);
                        }
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    public boolean isConnected() {
        return (mConnection != null && mConnection.isConnected() && mConnection
                .isAuthenticated()) ? true : false;
    }

    public void setConflict(boolean flag) {
        SharedPreferences sp = mContext.getSharedPreferences("oncon_im",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("oncon_im_isconflict", flag);
        editor.commit();
    }

    public boolean isConflict() {
        SharedPreferences sp = mContext.getSharedPreferences("oncon_im",
                Context.MODE_PRIVATE);
        return sp.getBoolean("oncon_im_isconflict", false);
    }

    public String getUsername() {
        String username = "";
        SIXmppAccout acout = getAccount();
        if (acout != null) {
            if (!TextUtils.isEmpty(acout.getUsername())) {
                username = acout.getUsername();
            }
        }
        return username;
    }

    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void login(SIXmppAccout accout, IMLoginListener loginListener) {
        imLoginListener = loginListener;
        setAccount(accout);
        if (this.isLogining) {
            return;
        }
        this.isLogining = true;
        if (accout == null) {
            notifyStatusChanged(1);
            this.isLogining = false;
            loginoutError(loginListener,
                    IMLoginoutListener.ERRORCODE.ACCOUNT_MISSINFO);
            return;
        }
        boolean flag = true;
        String username = accout.getUsername();
        if (username == null || username.equals("")) {
            flag = false;
        }
        if (flag) {
            String password = accout.getPassword();
            if (password == null || password.equals("")) {
                flag = false;
            }
            if (flag) {
                if (SIXmppAccout.SDK_FOR_AHYDPUSH) {
                    if (accout.getUsername().indexOf("_") < 0) {
                        notifyStatusChanged(1);
                        this.isLogining = false;
                        loginoutError(loginListener,
                                IMLoginoutListener.ERRORCODE.ACCOUNT_FORMAT_ERROR);
                        return;
                    }
                    if (!isNumeric(accout.getPassword())) {
                        notifyStatusChanged(1);
                        this.isLogining = false;
                        loginoutError(loginListener,
                                IMLoginoutListener.ERRORCODE.PASSWD_FORMAT_ERROR);
                        return;
                    }
                }
                if (isConnected()) {
                    notifyStatusChanged(0);
                    connTimes = 0;
                    loginoutSuccess(imLoginListener);
                    this.isLogining = false;
                } else {
                    if (mConnection != null) {
                        setReconnectEnabled(false);
                        mConnection.disconnect();
                    }
                    initConnection();
                    mConnectionConnect();
                }
            } else {
                notifyStatusChanged(1);
                this.isLogining = false;
                loginoutError(loginListener,
                        IMLoginoutListener.ERRORCODE.ACCOUNT_MISSINFO);
                return;
            }
        } else {
            notifyStatusChanged(1);
            this.isLogining = false;
            loginoutError(loginListener,
                    IMLoginoutListener.ERRORCODE.ACCOUNT_MISSINFO);
            return;
        }
    }

    public String getResouce() {
        String resouce = "";
        SIXmppAccout account = getAccount();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getResouce())) {
                resouce = account.getResouce();
            }
        }
        return resouce;
    }

    public String getIMNameInGroup() {
        String name = "";
        SIXmppAccout account = getAccount();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getIMNameInGroup())) {
                name = account.getIMNameInGroup();
            }
        }
        return name;
    }

    public void logout(boolean clearLoginSetting,
                       IMLogoutListener logoutListener) {
        try {
            if (mConnection != null) {
                if (mSendIQListener != null) {
                    mConnection.removeAsyncStanzaListener(mSendIQListener);
                }
                if (mRecvIQListener != null) {
                    mConnection.removeAsyncStanzaListener(mRecvIQListener);
                }
                if (mChatListener != null) {
                    ((ChatPacketListener) mChatListener).stop();
                    mConnection.removeAsyncStanzaListener(mChatListener);
                }

                if (mGroupChatListener != null) {
                    ((GroupChatPacketListener) mGroupChatListener).stop();
                    mConnection.removeAsyncStanzaListener(mGroupChatListener);
                }

                if (mFrom900Listener != null) {
                    mConnection.removeAsyncStanzaListener(mFrom900Listener);
                }
            }
            if (mConnection != null) {
                setReconnectEnabled(false);
                if (mConnection.isConnected()) {
                    synchronized (mConnection) {
                        if (NetworkStatusCheck.isNetworkConnected(mContext)) {
                            mConnection.disconnect();
                        } else {
                            mConnection.instantShutdown();
                        }
                    }
                }
            }
            mConnection = null;
            SIChatManager.getInstance().clear();
            if (clearLoginSetting) {
                IMDB.getInstance().close();
                setAccount(null);
            }
            loginoutSuccess(logoutListener);
        } catch (Exception e) {
            loginoutError(logoutListener, IMLoginoutListener.ERRORCODE.ERROR);
        }
    }

    public void startHeartBeat(SIXmppAccout msgAccount) {
        if (msgAccount != null
                && !TextUtils.isEmpty(msgAccount.getUsername())
                && !TextUtils.isEmpty(msgAccount.getPassword())) {
            if (getAccount() == null
                    || !msgAccount.getUsername().equals(
                    getAccount().getUsername())
                    || !msgAccount.getPassword().equals(
                    getAccount().getPassword())
                    || mConnection == null) {
                if (mConnection != null) {
                    setReconnectEnabled(false);
                    mConnection.disconnect();
                }
                setAccount(msgAccount);
                initConnection();
            }
            if (NetworkStatusCheck.isNetworkConnected(mContext)) {
                setReconnectEnabled(true);
                if (mConnection.isConnected()) {
                    if (mConnection.isAuthenticated()) {
                        notifyStatusChanged(0);
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    PingManager.getInstanceFor(mConnection)
                                            .pingMyServer();
                                } catch (SmackException.NotConnectedException e) {
                                    Log.e(e);
                                }
                            }
                        }.start();
                    }
                } else {
                    new Thread() {
                        @Override
                        public void run() {

                            mConnectionConnect();
                        }
                    }.start();
                }
            } else {
                setReconnectEnabled(false);
            }
        }
    }

    public void setReconnectEnabled(boolean flag) {
        if (mConnection == null) {
            return;
        }
        if (flag) {
            ReconnectionManager.getInstanceFor(mConnection)
                    .enableAutomaticReconnection();
        } else {
            ReconnectionManager.getInstanceFor(mConnection)
                    .disableAutomaticReconnection();
        }
    }

    public void sendPacket(Stanza p) {
        try {
            if (isConnected()) {
                mConnection.sendStanza(p);
            } else {
                wakeupHeartBeat();
            }
        } catch (SmackException.NotConnectedException e) {
            Log.e(e);
            wakeupHeartBeat();
        }
    }

}
