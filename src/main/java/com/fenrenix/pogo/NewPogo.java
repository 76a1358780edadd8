/*
 * Application subclass that, on start, sets up the messaging library for the main and push
 * processes, the WeChat API, the database, and a location client whose listener saves the device's
 * position into preferences. onCreate clears the stored location first, so readers see empty
 * strings until the first fix arrives. The listener then writes longitude, latitude, city and
 * address, and stops the client. onTerminate closes the database. Static members expose the
 * context, the WeChat API, the storage paths, the app version and the current process name.
 */
package com.fenrenix.pogo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.f;
import com.fenrenix.library.Library;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.ToastUtils;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.ui.activity.rong.RongConfigurator;
import com.fenrenix.pogo.ui.activity.rong.RongEventSetup;
import com.fenrenix.pogo.ui.ronyun.message.DeAgreedFriendRequestMessage;
import com.fenrenix.pogo.ui.ronyun.message.DemoCommandNotificationMessage;
import com.fenrenix.pogo.ui.ronyun.message.RongMessageTemplate;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.common.net.DownloadingService;

import io.rong.imkit.RongIM;
import io.rong.imlib.ipc.RongExceptionHandler;

public class NewPogo extends Library {

    public LocationClient locationClient = null;
    public PogoLocationListener locationListener = new PogoLocationListener();
    public PogoNotifyListener notifyListener = null;
    public Vibrator vibrator;

    /**
     * Computed once when the class is loaded, from the external storage directory at that moment.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.pogo";
    public static final String photoDir = rootDir + "/content/localFile/tackJpg/";
    public static final String gifDir = rootDir + "/content/localFile/tackGif/";
    public static final String audioDir = rootDir + "/audio/";

    public static boolean initialized = false;

    @Override
    public void onCreate() {

        // Called in every process; initRongCloud decides by process name whether to set anything
        // up.
        initRongCloud();

        locationClient = new LocationClient(this);
        locationClient.setAK("YOUR_BAIDU_LOCATION_AK");
        // The listener is registered before start, so the first delivered location reaches
        // PogoLocationListener.
        locationClient.registerLocationListener(locationListener);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        super.onCreate();

        // context is a static field shared through Library, and ToastUtils, StorageUtils and
        // getAppContext all read it, so it must be set before they are used.
        context = getApplicationContext();
        LogUtils.setDebugEnabled(true);
        ToastUtils.setDebugEnabled(true);

        // initialize
        try {
            // A failure to set up the database is printed and ignored, and startup continues.
            Db4o.init(context);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Wipes any location left from an earlier run before a new request starts.
        clearLocationPrefs();
        startBackgroundServices();
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // close database connection
        Db4o.close2();
    }

    public static IWXAPI wxApi;

    /**
     * Writes empty strings instead of removing the keys, so PrefsUtils.get with a String default
     * returns an empty string rather than the default.
     */
    public void clearLocationPrefs() {
        PrefsUtils.put("city-gps", "");
        PrefsUtils.put("Location_Longitude", "");
        PrefsUtils.put("Location_Latitude", "");
    }

    private void startBackgroundServices() {

        startService(new Intent(this, f.class));
        startService(new Intent(this, DownloadingService.class));
        startService(new Intent(this, PushMessageReceiver.class));

        // auto set location
        // 设置LocationClientOption
        configureLocation();

        // 请求定位并启动定位服务
        locationClient.requestLocation();
        // configureLocation has already run, so the client starts with these options applied.
        locationClient.start();
    }

    /**
     * Handles location results: it stores the coordinates, the city and the address, then stops
     * the client, so only the first non-null result is saved for each start.
     */
    public class PogoLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d("onReceiveLocation", "onReceiveLocation/" + location);

            if (location == null) {
                return;
            }

            // The coordinates are turned into strings, so PrefsUtils stores them with putString,
            // and they must be read back with a String default.
            PrefsUtils.put("Location_Longitude",
                    "" + location.getLongitude());
            PrefsUtils.put("Location_Latitude",
                    "" + location.getLatitude());

            // 保存city-gps信息
            String cityG = location.getCity();
            // A city name ending in 市 loses that final character before it is stored.
            if (!JsonUtil.isEmpty(cityG) && cityG.endsWith("市")) {
                cityG = cityG.substring(0, cityG.length() - 1);
            }
            LogUtils.debug("city==========>" + cityG);
            // A null city or address writes nothing in PrefsUtils.put, which leaves the empty
            // value set by clearLocationPrefs.
            PrefsUtils.put("city-gps", cityG);
            PrefsUtils.put("key-address", location.getAddrStr());
            LogUtils.debug("lon", "是" + location.getLongitude());
            LogUtils.debug("lat", "是" + location.getLatitude());

            NewPogo.this.locationClient.stop();
        }

        @Override
        public void onReceivePoi(BDLocation location) {
            Log.d("onReceivePoi", "onReceivePoi/" + location);

        }

    }

    /**
     * 设置相关参数
     *
     */
    private void configureLocation() {

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPoiExtraInfo(true);
        option.setAddrType("all");
        option.setScanSpan(3000);
        option.setPriority(2); // 设置定位优先级
        option.setPoiNumber(10);
        option.disableCache(true);// 禁止启用缓存定位
        locationClient.setLocOption(option);

    }

    /**
     * Vibrates for 1000 ms through pogo's vibrator each time a location notification fires.
     */
    public class PogoNotifyListener extends BDNotifyListener { // 位置提醒回调，触发时震动

        NewPogo pogo;

        @Override
        public void onNotify(BDLocation mlocation, float distance) {

            pogo.vibrator.vibrate(1000);// 震动提醒

        }
    }

    /**
     * Returns the installed package's versionName; a null or empty name falls back to a fixed
     * string, and any lookup failure shows a toast and returns an empty string.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;
            if (version == null || version.length() <= 0) {
                version = "4.0.4";

            }
        } catch (Exception e) {
            ToastUtils.show("版本出错啦,请联系客服!");
        }

        return version;

    }

    /**
     * RongIM.init runs in the main process and in the io.rong.push process. The configurators, the
     * default uncaught-exception handler and the custom message types are set up only in the main
     * process, which is the process named after the package. Registration failures are printed and
     * skipped.
     */
    private void initRongCloud() {
        /**
         * 只有主进程和push进程需要初始化，其他子进程不需要进行初始化
         */
        if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))
                || "io.rong.push".equals(getProcessName(getApplicationContext()))) {
            RongIM.init(this);

            if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))) {
                RongConfigurator.init(this);
                RongEventSetup.init(this);
                Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(this));

                try {
                    RongIM.registerMessageType(DemoCommandNotificationMessage.class);
                    RongIM.registerMessageType(DeAgreedFriendRequestMessage.class);
                    RongIM.registerMessageTemplate(new RongMessageTemplate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Finds the running process whose pid equals this one and returns its name, or null if none
     * matches. A null name matches neither check in initRongCloud, so nothing is set up in that
     * case.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
