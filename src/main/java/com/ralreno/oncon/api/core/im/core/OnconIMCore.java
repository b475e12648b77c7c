/*
 * Holds process-wide IM plumbing. On first getInstance it registers Smack XMPP packet providers
 * and creates two executors. init, called from OnconChatCore.init, records the Context, fills
 * Constants from the package name and creates the temp directory. Callers run background work
 * through execBThread, a fixed pool of POOL_CAPACITY threads, or execFThread, a cached pool that
 * grows as needed.
 */
package com.ralreno.oncon.api.core.im.core;

import android.content.Context;
import android.os.Environment;

import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.provider.ActiveProvider;
import com.ralreno.oncon.api.core.im.provider.ArrivedProvider;
import com.ralreno.oncon.api.core.im.provider.AtProvider;
import com.ralreno.oncon.api.core.im.provider.DelayInfoProvider;
import com.ralreno.oncon.api.core.im.provider.DeviceProvider;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.muc.provider.MUCAdminProvider;
import org.jivesoftware.smackx.muc.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.muc.provider.MUCUserProvider;
import org.jivesoftware.smackx.ping.provider.PingProvider;
import org.jivesoftware.smackx.xdata.provider.DataFormProvider;

public class OnconIMCore {
    static private final int POOL_CAPACITY = 10;
    private static final Object obj = new Object();
    private static volatile OnconIMCore instance;
    private Context mContext = null;
    private Map<String, Thread> sendErrThreads = Collections.synchronizedMap(new HashMap<String, Thread>());
    private boolean hasInit = false;
    private ExecutorService threadPoolB;
    private ExecutorService threadPoolF;

    public static OnconIMCore getInstance() {
        if (instance == null) {
            synchronized (obj) {
                if (instance == null) {
                    instance = new OnconIMCore();
                }
            }
        }
        return instance;
    }
    
    /**
     * ProviderManager registration is static, so doing it in the private constructor of this
     * singleton runs it once per process. Elements named "x" are told apart by namespace, such as
     * jabber:x:data versus muc#user.
     */
    private OnconIMCore() {
        // Register standard XMPP packet providers
        ProviderManager.addIQProvider("ping","urn:xmpp:ping", new PingProvider());
        ProviderManager.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
    	ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());
    	ProviderManager.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new MUCAdminProvider());
    	ProviderManager.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new MUCOwnerProvider());
    	ProviderManager.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());
		// Device provider
		ProviderManager.addExtensionProvider("x", "jabber:x:oncon_devicetype", new DeviceProvider());
		// Active provider
		ProviderManager.addExtensionProvider("x", "jabber:x:oncon_active", new ActiveProvider());
		// Arrived provider
		ProviderManager.addExtensionProvider("x", "jabber:x:oncon_arrived", new ArrivedProvider());
		// @ provider
		ProviderManager.addExtensionProvider("x", "jabber:x:oncon_at", new AtProvider());
        threadPoolB = Executors.newFixedThreadPool(POOL_CAPACITY);
        threadPoolF = Executors.newCachedThreadPool();
    }
    
    public void clear() {
        mContext = null;
    }
    
    /**
     * A fixed pool holds at most 10 running tasks and queues the rest. If submit is rejected, for
     * example after the pool was shut down, the pool is replaced with a fresh one and the task is
     * submitted again.
     */
    public void execBThread(Runnable runnable) {
        try {
            threadPoolB.submit(runnable);
        } catch (RejectedExecutionException e) {
            threadPoolB.shutdownNow();
            threadPoolB = Executors.newFixedThreadPool(POOL_CAPACITY);
            threadPoolB.submit(runnable);
        }
    }

    /**
     * Same recovery as execBThread, but the cached pool starts a new thread whenever none is idle.
     */
    public void execFThread(Runnable runnable) {
        try {
            threadPoolF.submit(runnable);
        } catch (RejectedExecutionException e) {
            threadPoolF.shutdownNow();
            threadPoolF = Executors.newCachedThreadPool();
            threadPoolF.submit(runnable);
        }
    }
    
    public Context getContext() {
        return mContext;
    }
    
    public boolean hasInit() {
        return hasInit;
    }
    
    public void init(Context c) {
        mContext = c;
        
        // The package name seeds the log tag and the storage path. With a package
        // "com.example.app", FILE_TEMP_DIC becomes "<external
        // storage>/com.example.app/oncon/temp/".
        Constants.LOG_TAG = mContext.getPackageName();
        Constants.PACKAGENAME = mContext.getPackageName();
        Constants.FILE_TEMP_DIC = Environment.getExternalStorageDirectory() + "/" + 
                                  Constants.PACKAGENAME + "/oncon/temp/";
        File tempFile = new File(Constants.FILE_TEMP_DIC);
        // Creates missing parent directories too. If the directory already exists, nothing
        // changes.
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        
        // Set only after Constants and the directory are prepared, so a true hasInit means the
        // paths are filled in.
        hasInit = true;
    }
}
