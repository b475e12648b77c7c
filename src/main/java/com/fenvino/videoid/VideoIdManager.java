/*
 * Entry point of the video SDK: it stores the app context and configuration, sets up logging and a
 * shared local video cache, and signs the configured user in when the stored user differs.
 * initMylVidSdk must run before prepare, since prepare only logs an error while the configuration
 * is null. prepare checks the user, logs in if needed, then fetches the latest dynamic, reports it
 * through ListenerHub and preloads recommended videos. The open methods launch screens, first
 * running the same login check when the package name or user id in AppConfig is still empty. The
 * fetch result flag is shared between the fetch and openMylVid, which resets it.
 */
package com.fenvino.videoid;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.entity.VidConfigEntity;
import com.fenvino.android.entity.VidFindNewEntity;
import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.entity.VideoIdLoginEntity;
import com.fenvino.android.utils.AppInfoUtils;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.interaction.LatestMsgRepository;
import com.fenvino.videoid.interaction.LoginManager;
import com.fenvino.videoid.interaction.RecommendVideoLoader;
import com.fenvino.videoid.interaction.VideoDetailLoader;
import com.fenvino.videoid.support.NavigationHelper;
import com.fenvino.videoid.support.VidPlayNavigator;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

/**
 * 入口管理类
 */
public class VideoIdManager {
    private Context appContext;
    private static VideoIdManager instance;
    private LatestMsgRepository newFindLoader;
    private static HttpProxyCacheServer httpProxyCacheServer;
    /**
     * Dynamic type passed to the latest-dynamic fetch; set on each prepare call, 0 by default.
     */
    private int findNewsType = 0;
    /**
     * 1 after a successful latest-dynamic fetch, 0 after an error or once openMylVid has consumed
     * it.
     */
    private int hasFindNewsData = 0;//有可用的发现最新数据
    private VidConfigEntity videoConfig;

    public static HttpProxyCacheServer buildHttpProxyCacheServer(Context context) {
        // The cache limit is 1024 × 1024 × 1024 bytes, that is 1 GiB, stored in the external
        // "video_cache" directory.
        return new HttpProxyCacheServer.Builder(context.getApplicationContext())
                .maxCacheSize(1024 * 1024 * 1024)//设置缓存空间最大值
                .cacheDirectory(FileUtils2.getDiskExternalDir("video_cache"))//设置缓存目录
                .build();
    }


    /**
     * 每次初始化需要比对userId是否为同一用户，不是则需要更新对应的本地存储
     */
    private boolean checkIsNewUserId() {
        // False when there is no configuration. Otherwise true if the stored "userId" is empty, or
        // the user id recorded at the last successful login differs from the configured one:
        // stored "u1" with configured "u2" gives true and forces a login.
        boolean isNewUserId = false;
        if (videoConfig != null) {
            String oldUserId = SpUtils.getInstance().getString("VID_INIT_USER_ID");
            String userId = SpUtils.getInstance().getString("userId");
            if (StringUtils.isEmpty(userId)) {
                isNewUserId = true;
            } else {
                isNewUserId = !StringUtils.equals(oldUserId, videoConfig.getUserId());
            }
        }

        return isNewUserId;
    }

    private void checkPackage() {
        // Fills the package name only once: from the configuration if it has one, else from the
        // running app; with no configuration it stays empty.
        if (StringUtils.isEmpty(AppConfig.packageName)) {
            if (videoConfig != null) {
                if (!StringUtils.isEmpty(videoConfig.getPackageName())) {
                    AppConfig.packageName = videoConfig.getPackageName();
                } else {
                    AppConfig.packageName = AppInfoUtils.getPackgeName(appContext);
                }
            }
        }
    }

    private void checkUserId() {
        if (StringUtils.isEmpty(AppConfig.userId)) {
            // Falls back to the user id saved in preferences when AppConfig has none.
            AppConfig.userId = (SpUtils.getInstance().getString("userId"));
        }
    }

    private void findNews(final Context context) {
        // The loader is created once and reused, so openMylVid can clear its local copy later.
        if (newFindLoader == null) {
            newFindLoader = new LatestMsgRepository(context);
        }
        newFindLoader.getNewFindData(context, findNewsType, new LatestMsgRepository.LatestMsgCallback() {
            @Override
            public void onError() {
                setfindNewsCallback(null);
                hasFindNewsData = 0;
                preLoad(context, "");
            }

            @Override
            public void onSuccess(VidFindNewEntity entity) {
                // A null result leaves the flag, listener and pending videos unchanged.
                if (entity != null) {
                    // Pending videos are cleared first so the preload anchored on the new dynamic
                    // starts from an empty list.
                    RecommendVideoLoader.pendingVideos.clear();
                    preLoad(context, entity.getDynamicId());
                    setfindNewsCallback(entity);
                    hasFindNewsData = 1;

                }
            }
        });
    }

    public static HttpProxyCacheServer getHttpProxyCacheServer(Context context) {
        // Same lazy, locked creation as getInstance; the first caller's context decides the cache
        // setup.
        if (httpProxyCacheServer == null) {
            synchronized (VideoIdManager.class) {
                if (httpProxyCacheServer == null) {
                    httpProxyCacheServer = buildHttpProxyCacheServer(context);
                }
            }
        }
        return httpProxyCacheServer;
    }

    public static VideoIdManager getInstance() {
        if (instance == null) {
            synchronized (VideoIdManager.class) {
                if (instance == null) {
                    instance = new VideoIdManager();
                }
            }
        }
        return instance;
    }

    private void go2PersonalSpace(Context context, VidShareEntity entity) {
        if (entity != null) {
            // A known user id opens the space directly; otherwise the dynamic's details are
            // fetched and the owner's id is taken from them. With neither, nothing opens.
            if (!StringUtils.isEmpty(entity.getUserId())) {
                NavigationHelper.go2PersonalSpace(context, entity.getUserId());
            } else if (!StringUtils.isEmpty(entity.getDynamicId())) {
                new VideoDetailLoader().getVideoDetail(context, entity.getDynamicId(), entity.getShareId(), new VideoDetailLoader.VideoDetailListener() {
                    @Override
                    public void onSuccess(VideoDetailEntity entity) {
                        // Navigation happens only when the whole chain down to the user info is
                        // present.
                        if (entity != null && entity.getDynamicInfo() != null && entity.getDynamicInfo().getUserInfo() != null) {
                            NavigationHelper.go2PersonalSpace(context, entity.getDynamicInfo().getUserInfo().getUserId());
                        }
                    }
                });
            }
        }
    }

    private void login(final Context context, String thirdUserId, String phoneNumber, String accountNickname, LoginManager.LoginCallback callback) {
        LoginManager loginManager = new LoginManager();
        VideoIdLoginEntity loginEntity = new VideoIdLoginEntity();
        loginEntity.setThirdUserId(thirdUserId);
        loginEntity.setPhoneNumber(phoneNumber);
        loginEntity.setAccountNickname(accountNickname);
        // The login runs through LoginManager.getRsa, and the callback is handed on to it.
        loginManager.getRsa(context, loginEntity, callback);
    }

    private void openCheck(final Context context, LoginManager.LoginCallback callback) {
        checkPackage();
        // Without a configuration, one is rebuilt from the user id of the last login and the
        // stored phone number.
        if (videoConfig == null) {
            videoConfig = new VidConfigEntity();
            videoConfig.setUserId(SpUtils.getInstance().getString("VID_INIT_USER_ID"));
            videoConfig.setPhoneNumber(SpUtils.getInstance().getString("PhoneNumber"));
        }
        // Both the user id and the phone number are required; when either is missing the callback
        // is never called.
        if (StringUtils.isEmpty(videoConfig.getUserId()) || StringUtils.isEmpty(videoConfig.getPhoneNumber())) {
            Log.e("MylVideoIdSdk", "userId or phone can not be null");
            return;
        }
        if (checkIsNewUserId()) {
            //登录
            final String newUserId = videoConfig.getUserId();
            final LoginManager.LoginCallback loginCallback = callback;
            login(context, newUserId, videoConfig.getPhoneNumber(), "", new LoginManager.LoginCallback() {
                @Override
                public void onSuccess(LoginRegistereNEITY loginEntity) {
                    // Records the user id only after a successful login, so the next check sees
                    // the same user and skips logging in.
                    SpUtils.getInstance().put("VID_INIT_USER_ID", newUserId);
                    if (loginCallback != null) {
                        loginCallback.onSuccess(loginEntity);
                    }
                }

                @Override
                public void onFail() {
                    if (loginCallback != null) {
                        loginCallback.onFail();
                    }
                }
            });
        } else {
            // Same user: the stored token and user id are loaded into AppConfig and success is
            // reported with a null entity.
            AppConfig.token = SpUtils.getInstance().getString("token");
            AppConfig.userId = SpUtils.getInstance().getString("userId");
            if (callback != null) {
                callback.onSuccess(null);
            }
        }
    }

    private void preLoad(final Context context, String dynamicId) {
        // A new loader per call; the dynamic id may be empty, as on the fetch error path.
        RecommendVideoLoader videoLoader = new RecommendVideoLoader();
        videoLoader.getData(context, dynamicId);
    }

    private void setfindNewsCallback(VidFindNewEntity entity) {
        if (ListenerHub.getInstance().getOnMylRecentDynamicListener() != null) {
            if (entity == null) {
                ListenerHub.getInstance().getOnMylRecentDynamicListener().onMylRecentDynamic(null);
            } else {
                // A copy is passed to the listener, with the avatar path prefixed by the media
                // base from the system property "gateway.media.url" or the built-in default.
                VidFindNewEntity vidFindNewEntity = new VidFindNewEntity();
                vidFindNewEntity.setDynamicId(entity.getDynamicId());
                vidFindNewEntity.setUserId(entity.getUserId());
                vidFindNewEntity.setAccountNickName(entity.getAccountNickName());
                vidFindNewEntity.setHeadAvatar(System.getProperty("gateway.media.url", "https://img.vidhost.example/v1/AUTH_ACCOUNT_ID/") + entity.getHeadAvatar());
                vidFindNewEntity.setDynamicType(entity.getDynamicType());
                vidFindNewEntity.setMsgType(entity.getMsgType());
                ListenerHub.getInstance().getOnMylRecentDynamicListener().onMylRecentDynamic(vidFindNewEntity);
            }
        }
    }

    public Context getmContext() {
        return appContext;
    }

    public void initMylVidSdk(Context context, VidConfigEntity videoConfig) {
        // The application context is kept so the manager does not hold an activity.
        this.appContext = context.getApplicationContext();
        this.videoConfig = videoConfig;
        AppContextHolder.init(appContext); //设置通用上下文
        LoganConfig config = new LoganConfig.Builder()
                .setCachePath(appContext.getFilesDir().getAbsolutePath())
                .setPath(FileUtils2.getDiskExternalDir("logan_v1").getAbsolutePath())
                .setEncryptKey16("0123456789012345".getBytes())
                .setEncryptIV16("0123456789012345".getBytes())
                .build();
        // Logging is initialised with its cache in internal files and its log files in the
        // external "logan_v1" directory.
        Logan.init(config); //初始化日志收集
        // Creates the shared video cache now rather than on first playback.
        getHttpProxyCacheServer(context); // 获取视频本地缓存 缓存存储空间
        AppConfig.appVersion = AppInfoUtils.getVersion(context);
        SpUtils.getInstance().put("IS_LOGIN", true);

    }

    /**
     * 加载推荐视频数据
     */
    public void mySelf(Context context) {
        if (appContext == null) {
            // Only used when initMylVidSdk has not run; the given context is stored as it is.
            this.appContext = context;
        }
        RecommendVideoLoader videoLoader = new RecommendVideoLoader();
        videoLoader.getData(context);

    }

    public void mylVidDeleteMyRes(String dynamicId) {
        // Only the most recently registered delete listener is notified.
        if (ListenerHub.getInstance().getOnMylDeleteVideoListener() != null) {
            ListenerHub.getInstance().getOnMylDeleteVideoListener().onDeleteVideo(dynamicId);
        }

    }

    public void mylVidShareItemClick(VidShareEntity entity) {
        if (ListenerHub.getInstance().getOnMylVidShareItemClickListener() != null) {
            ListenerHub.getInstance().getOnMylVidShareItemClickListener().onShareItemClick(entity);
        }
    }


    /**
     * 打开视频播放列表页
     */
    public void openMylVid(final Context context) {
        checkPackage();
        checkUserId();
        // The play list opens only with a context and a user id, and it receives the fetch flag as
        // "haveFindNewsData".
        if (context != null && !StringUtils.isEmpty(AppConfig.userId)) {

            Intent intent = new Intent(context, VidPlayListActivity.class);
            intent.putExtra("haveFindNewsData", hasFindNewsData);
            context.startActivity(intent);
        }
        // Cached latest-dynamic data is dropped and the flag reset even if no screen opened, so
        // each fetch is reported at most once.
        if (newFindLoader != null) {
            newFindLoader.deleteFindNewLocalChace();
        }
        hasFindNewsData = 0;

    }

    public void openMylVidPersonalSpace(final Context context, final VidShareEntity entity) {
        // Missing package name or user id triggers the login check first; a failed login leaves
        // the page unopened.
        if (StringUtils.isEmpty(AppConfig.packageName) || StringUtils.isEmpty(AppConfig.userId)) {
            openCheck(context, new LoginManager.LoginCallback() {
                @Override
                public void onSuccess(LoginRegistereNEITY loginEntity) {
                    go2PersonalSpace(context, entity);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            go2PersonalSpace(context, entity);
        }

    }

    public void openMylVidShare(final Context context, final VidShareEntity entity) {
        // Same login gate as the personal space, then opens the shared dynamic's video.
        if (StringUtils.isEmpty(AppConfig.packageName) || StringUtils.isEmpty(AppConfig.userId)) {
            openCheck(context, new LoginManager.LoginCallback() {
                @Override
                public void onSuccess(LoginRegistereNEITY loginEntity) {
                    VidPlayNavigator.go2VideoVidByDynamic(context, entity);
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            VidPlayNavigator.go2VideoVidByDynamic(context, entity);
        }

    }

    public void prepare(final Context context) {
        prepare(context, 0);
    }

    public void setApplication(Application application) {
        // 设置BaseApp
        BaseApplication.setApplication(application);
        AppContextHolder.init(application); //设置通用上下文
    }

    /**
     * 预获取最新动态数据
     *
     * @param context
     * @param findNewsType 最新动态数据类型
     */
    public void prepare(final Context context, int findNewsType) {
        // Stored before validation, so the type sticks even when this call returns early.
        this.findNewsType = findNewsType;
        if (videoConfig != null) {
            if (StringUtils.isEmpty(videoConfig.getUserId()) || StringUtils.isEmpty(videoConfig.getPhoneNumber())) {
                Log.e("MylVideoIdSdk", "userId or phone can not be null");
                return;
            }
            checkPackage();
            if (checkIsNewUserId()) {
                //登录
                final String newUserId = videoConfig.getUserId();
                // The latest-dynamic fetch runs only after a successful login; on failure nothing
                // is fetched and no listener is called.
                login(context, newUserId, videoConfig.getPhoneNumber(), "", new LoginManager.LoginCallback() {
                    @Override
                    public void onSuccess(LoginRegistereNEITY loginEntity) {
                        SpUtils.getInstance().put("VID_INIT_USER_ID", newUserId);
                        findNews(context);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            } else {
                AppConfig.token = SpUtils.getInstance().getString("token");
                AppConfig.userId = SpUtils.getInstance().getString("userId");
                findNews(context);
            }
        } else {
            Log.e("MylVideoIdSdk", "请初始化配置参数");
        }

    }
}
