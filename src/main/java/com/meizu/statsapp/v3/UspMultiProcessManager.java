/*
 * Gives an app's processes one statistics entry point that forwards events, logs, page views and
 * settings over Binder to a bound USPMultiProcessService rather than recording them locally. One
 * of the init methods must run first: it checks its arguments, confirms the service is declared in
 * the manifest, starts binding on a TaskExecutor task and registers an activity lifecycle tracker;
 * getInstance throws until then. The binding task blocks until onServiceConnected fills
 * remoteInterface, the one shared reference that every forwarding method reads. Record and set
 * methods hand the remote call to TaskExecutor and return at once, while the getters call the
 * service on the caller's thread. The tracker turns activity resume and pause into foreground,
 * background and "_onceuse_" usage calls.
 */
package com.meizu.statsapp.v3;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meizu.statsapp.v3.util.log.FileLogWriter;
import com.meizu.statsapp.v3.util.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * UspMultiProcessManager 统计工具类;支持多进程<br>
 * 通过绑定USPMultiProcessService进行进程间通信<br>
 * 
 */
public class UspMultiProcessManager {

	/**
	 * Set once by init or initWithDefaults under LOCK; stays null if the constructor throws, so a
	 * later init call can try again.
	 */
	private static UspMultiProcessManager instance;
	private static String TAG = UspMultiProcessManager.class.getSimpleName();
	private Context context;
	private static final Object LOCK = new Object();
	/**
	 * Binder proxy to the service, written only by RemoteServiceConnection (set on connect,
	 * cleared on disconnect) and read by every forwarding method; while it is null, calls are
	 * logged and dropped, not queued for later.
	 */
	private ISDKInstanceInterfaces remoteInterface;
	/**
	 * Also serves as the monitor that bindRemoteService waits on and onServiceConnected notifies.
	 */
	private RemoteServiceConnection serviceConnection;
	private ActivityLifecycleTracker lifecycleTracker;
	private Application application;

	/**
	 * 构造函数，私有方式，使用的java单例模式
	 * @param context Application上下文
	 * @param pkgType 应用类型，参考{@link PkgType PkgType}
	 * @param pkgKey 应用key，为空时抛出IllegalArgumentException
	 * @param initConfig 初始化参数
	 */
	private UspMultiProcessManager(Application context, final int pkgType, final String pkgKey, final InitConfig initConfig ) {
		// The checks run before any state is set or any thread starts, so a rejected call leaves
		// nothing bound or registered.
		if (null == context)
		{
			throw new IllegalArgumentException("The context is null!");
		}
		if (TextUtils.isEmpty(pkgKey)) {
			throw new IllegalArgumentException("pkgKey is null!");
		}
		if (null == initConfig) {
			throw new IllegalArgumentException("initConfig is null!");
		}
		// ICE_CREAM_SANDWICH_MR1 is API level 15, so only API 16 and above get past this check.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			throw new IllegalArgumentException("android OS version too low!");
		}

		this.application = context;
		this.context = this.application.getApplicationContext();

		// 开启文件日志时，日志写入应用外部文件目录
		if (Logger.fileLogEnabled) {
			File filesDir = this.context.getExternalFilesDir(null);
			if (filesDir != null) {
				FileLogWriter fileLogWriter = new FileLogWriter(
						filesDir.getAbsolutePath());
				Logger.setFileLogWriter(fileLogWriter);
			}
		}

		long _startTime = System.currentTimeMillis();
		Logger.info(TAG, "##### uspMultiProcess3 init");
		// Fails here when the manifest does not declare USPMultiProcessService, before any bind is
		// attempted or lifecycle callback registered.
		if (!isMultiProcessSupported(this.context))
		{
			throw new IllegalStateException("uspMultiProcess3 is not support multi process");
		}
		// Binding runs on a TaskExecutor task because bindRemoteService waits for the connection,
		// and that wait must not hold up the caller of init.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				bindRemoteService(pkgType,pkgKey,initConfig);
			}
		});
		// Registered right away, so foreground and background calls may be issued before the
		// service is connected and are dropped in that case.
		registerLifecycleCallbacks();
		Logger.info(TAG,
				"##### uspMultiProcess3 init complete, "
						+ (System.currentTimeMillis() - _startTime));
	}

	/**
	 * init uspMultiProcess3
	 * @param context
	 * @param pkgType
	 * @param pkgKey
	 * @param initConfig
     * @throws IllegalArgumentException pkgKey为空，context或initConfig为null<br>
	 */
	public static void init(Application context, PkgType pkgType, String pkgKey, InitConfig initConfig)
	{
		// Double-checked so calls after the first successful init skip the lock; their arguments
		// are ignored and the first configuration stays in force. A null pkgType fails on value()
		// before the constructor runs.
		if (null == instance)
		{
			synchronized (LOCK)
			{
				if (null == instance)
					instance = new UspMultiProcessManager(context,pkgType.value(),pkgKey,initConfig);
			}
		}
	}

	/**
	 * init uspMultiProcess3 with defaults, 其它参数默认<br>
	 * @param context
	 * @param pkgType
	 * @param pkgKey
     */
	public static void initWithDefaults(Application context, PkgType pkgType, String pkgKey)
	{
		if (null == instance)
		{
			synchronized (LOCK)
			{
				if (null == instance) {
					// A fresh InitConfig with its own default values stands in for the
					// caller-supplied one that init takes.
					InitConfig initConfig = new InitConfig();
					instance = new UspMultiProcessManager(context, pkgType.value(), pkgKey, initConfig);
				}
			}
		}
	}

	/**
	 * 获取实例对象
	 * @return UspMultiProcessManager
     */
	public static UspMultiProcessManager getInstance()
	{
		// Throws rather than returning null so callers that skipped init fail at once.
		if (null == instance){
			throw new IllegalStateException("uspMultiProcess3 is not initialised - invoke at least once with parameterised init");
		}
		
		return instance;
	}

	/**
	 * 进程间通信接口 onEvent
	 * @param category 类别
	 * @param id 标识
	 * @param attributes 扩展信息
	 */
	public void recordEvent(final String category, final String id,
							final Map<String, String> attributes) {
		// A null category drops the call silently; id and attributes are passed through unchecked,
		// even when null.
		if (null == category)
			return;
		// Returns before the event is delivered; a RemoteException in the task is only logged, so
		// the caller never learns whether the event arrived.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onEvent, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onEvent(category, id, attributes);
				} catch (RemoteException e) {
					Logger.warn(TAG,"Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}

	/**
	 * 进程间通信接口 oneventrealtime
	 * @param category 类别
	 * @param id 标识
	 * @param attributes 扩展信息
	 */
	public void recordEventRealtime(final String category, final String id,
							final Map<String, String> attributes) {
		if (null == category)
			return;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onEventRealtime, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onEventRealtime(category, id, attributes);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:" + e.toString() + " -Cause:" + e.getCause());
				}
			}
		});
	}
	
	/**
	 * 进程间通信接口 oneventneartime
	 * @param category 类别
	 * @param id 标识
	 * @param attributes 扩展信息
	 */
	public void recordEventNeartime(final String category, final String id,
							final Map<String, String> attributes) {
		if (null == category)
			return;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onEventNeartime, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onEventNeartime(category, id, attributes);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}
	
	/**
	 * 进程间通信接口 oneventLib
	 * @param category 类别
	 * @param id 标识
	 * @param attributes 扩展信息
	 * @param libName 第三方的libName
	 */
	public void recordEventLib(final String category, final String id,
							final Map<String, String> attributes, final String libName) {
		if (null == category)
			return;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onEventLib, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onEventLib(category, id, attributes, libName);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}
	
	/**
	 * 进程间通信接口 oneventRealtimeLib
	 * @param category 类别
	 * @param id 标识
	 * @param attributes 扩展信息
	 * @param libName 第三方的libName
	 */
	public void recordEventRealtimeLib(final String category, final String id,
							final Map<String, String> attributes, final String libName) {
		if (null == category)
			return;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onEventRealtimeLib, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onEventRealtimeLib(category, id, attributes, libName);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}

	/**
	 * 进程间通信接口 onlog
	 * @param key 类别
	 * @param attributes 扩展信息
	 */
	public void recordLog(final String key, final Map<String, String> attributes)
	{
		// A null key is dropped here; attributes may be null and go to the service as is.
		if (null == key)
			return;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onLog, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onLog(key,attributes);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}

	/**
	 * 进程间通信接口 onlogrealtime
	 * @param key 类别
	 * @param attributes 扩展信息
	 */
	public void recordLogRealtime(final String key, final Map<String, String> attributes)
	{
		if (null == key)
			return;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onLogRealtime, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onLogRealtime(key,attributes);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}

	/**
	 * 进程间通信接口 onbackgroundUse
	 * @param start 启动时间
	 * @param end 结束时间
	 * @param duration 停留时长
	 */
	public void recordBackgroundUse(final long start, final long end, final long duration)
	{
		// No argument check: start, end and duration go through unchanged, with no test that end -
		// start equals duration.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onBackgroundUse, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onBackgroundUse(start, end, duration);

				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}
	
	/**
	 * 进程间通信接口 onPageStart
	 * @param pageName 页面名称
	 */
	public void recordPageStart(final String pageName)
	{
		if (null == pageName)
			return;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onPageStart, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onPageStart(pageName);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}

	/**
	 * 进程间通信接口 onPageStop
	 * @param pageName 页面名称
	 */
	public void recordPageStop(final String pageName)
	{
		if (null == pageName)
			return;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onPageStop, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onPageStop(pageName);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}

	/**
	 * 进程间通信调用 setSource
	 * @param source 渠道
	 */
	public void setSource(final String source)
	{
		// Unlike most forwarding methods, a null source is not filtered and reaches the service.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "setSource, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.setSource(source);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}

	/**
	 * 进程间通信调用 getSource
	 * @return 设置的渠道信息
	 */
	public String getSource()
	{
		// Runs on the caller's thread, so it returns null both when the service is not yet
		// connected and when the Binder call fails; callers cannot tell these cases apart.
		String source = null;
		try {
			if (remoteInterface == null) {
				Logger.warn(TAG, "getSource, iSDKInstanceInterface is NULL!");
			} else{
				source = remoteInterface.getSource();
			}
		} catch (RemoteException e) {
			Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
		}
		return source;
	}

	/**
	 * 进程间通信调用setAttributes
	 * @param attributes
     */
	public void setAttributes(final Map<String, String> attributes)
	{
		// Only a null map is rejected; an empty map is still forwarded.
		if (null == attributes)
			return;
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "setAttributes, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.setAttributes(attributes);
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}

	/**
	 * 进程间通信调用 getSessionId
	 * @return 获取到的SessionId
	 */
	public String getSessionId()
	{
		// Synchronous like getSource: the Binder call blocks the calling thread, and null is
		// returned before connection or on RemoteException.
		String sessionId = null;
		try{
		if (remoteInterface == null)
		{
			Logger.warn(TAG, "getSessionId, iSDKInstanceInterface is NULL!");
		} else {
			sessionId = remoteInterface.getSessionId();
		}
		} catch (RemoteException e) {
			Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
		}
		return sessionId;
	}

	/**
	 * 进程间通信调用 getUMID
	 * @return 获取到的UMID
	 */
	public String getUmid() {
		// Same synchronous pattern: null before connection or after a failed remote call.
		String umid = null;
		try{
			if (remoteInterface == null)
			{
				Logger.warn(TAG, "getUMID, iSDKInstanceInterface is NULL!");
			} else {
				umid = remoteInterface.getUMID();
			}
		} catch (RemoteException e) {
			Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
		}
		return umid;
	}

	/**
	 * 进程间通信调用 getFlymeUid
	 * @return 获取到的FlymeUID
	 */
	public String getFlymeUid() {
		String flymeUid = null;
		try{
			if (remoteInterface == null)
			{
				Logger.warn(TAG, "getFlymeUID, iSDKInstanceInterface is NULL!");
			} else {
				flymeUid = remoteInterface.getFlymeUID();
			}
		} catch (RemoteException e) {
			Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
		}
		return flymeUid;
	}

	/**
	 * 进程间通信调用 getSdkVersion
	 * @return 获取到的SdkVersion
	 */
	public String getSdkVersion() {
		// Same synchronous pattern: null before connection or after a failed remote call.
		String version = null;
		try{
			if (remoteInterface == null)
			{
				Logger.warn(TAG, "getSdkVersion, iSDKInstanceInterface is NULL!");
			} else {
				version = remoteInterface.getSdkVersion();
			}
		} catch (RemoteException e) {
			Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
		}
		return version;
	}

	/**
	 * 获取参数变量的long值，当前始终返回0
	 * @param key 参数
	 * @return 0
     */
	public long getLongValue(String key) {
		return 0L;
	}

	/**
	 * Called only from ActivityLifecycleTracker when a usage session opens.
	 */
	private void notifyForeground() {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onForeground, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onForeground();
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}
	
	/**
	 * Called only from the ONCE_USE handler when a session is judged over.
	 */
	private void notifyBackground() {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (remoteInterface == null) {
						Logger.warn(TAG, "onBackground, iSDKInstanceInterface is NULL!");
						return;
					}
					remoteInterface.onBackground();
				} catch (RemoteException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		});
	}
	/**
	 * Drops any tracker registered earlier so at most one tracker reports lifecycle events; from
	 * the constructor lifecycleTracker is still null, so only the register step runs.
	 */
	private void registerLifecycleCallbacks()
	{
		if (this.application != null){
			if (null != lifecycleTracker) {
				this.application.unregisterActivityLifecycleCallbacks(lifecycleTracker);
				lifecycleTracker = null;
			}
			lifecycleTracker = new ActivityLifecycleTracker();
			this.application.registerActivityLifecycleCallbacks(lifecycleTracker);
		}
	}

	/**
	 * Tracks one usage session across activities: startTime of 0 means no session is open. Each
	 * pause stamps endTime and schedules ONCE_USE one second later; a resume within that second
	 * cancels it, so moving from one activity to the next does not end the session.
	 */
	private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        private final int ONCE_USE = 1;
        /**
         * Zero is the "no open session" marker, set on the first resume and reset after each
         * report.
         */
        private long startTime = 0;
        private long endTime = 0;
        /**
         * Fallback start for a session whose pause is seen without a prior resume, such as when
         * the first activity resumed before registration.
         */
        private long createTime = System.currentTimeMillis();
        // 最后一个页面暂停1秒后仍未恢复，视为一次使用结束
        private Handler handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {

                // Lifecycle callbacks and this handler both run on the main thread, so startTime
                // and endTime are never touched concurrently.
                switch (msg.what){
                    case ONCE_USE:
                        Logger.info(TAG,"msg.what: ONCE_USE");
                        // A pause with no recorded resume still yields a full
                        // foreground/background pair, using createTime as the start.
                        if (startTime == 0){
                            notifyForeground();
                            startTime = createTime;
                        }
                        notifyBackground();
                        reportOnceUse();
                        // Both stamps go back to zero so the next resume opens a new session.
                        startTime = 0;
                        endTime = 0;
                        break;
                    default:
                        break;
                }
            }
        };

        private void reportOnceUse(){
            // Example: resume at 10,000 ms, pause at 25,000 ms, no resume by 26,000 ms: the
            // handler fires and duration is 15,000, sent as three string attributes.
            long duration = endTime - startTime;
            Logger.info(TAG,"onceUse, startTime:" + startTime + ", endTime:" + endTime + ", duration:" + duration);
            // Skips the event when either stamp is unset or when pause came in the same
            // millisecond as the start (duration 0).
            if (startTime>0 && endTime >0 && duration >0) {
                HashMap<String, String> attributeMap = new HashMap<String, String>();
                attributeMap.put("startTime", String.valueOf(startTime));
                attributeMap.put("endTime", String.valueOf(endTime));
                attributeMap.put("duration", String.valueOf(duration));
                // Goes through recordEvent, so the event is sent asynchronously with a null id and
                // dropped if the service is not connected.
                UspMultiProcessManager.this.recordEvent("_onceuse_", null, attributeMap);
            }
        }

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			Logger.info(TAG, "onActivityResumed, process:" + android.os.Process.myPid());
            // Only the first resume of a session stamps the start and signals foreground; later
            // resumes just keep the session open.
            if (startTime == 0){
                startTime = System.currentTimeMillis();
                notifyForeground();
            }
            // Cancels an end-of-session check queued by the previous activity's pause.
            handler.removeMessages(ONCE_USE);

		}

		@Override
		public void onActivityPaused(Activity activity) {
			Logger.info(TAG, "onActivityPaused, process:" + android.os.Process.myPid());
            endTime = System.currentTimeMillis();
            // Removing first keeps exactly one pending check, timed from the latest pause.
            handler.removeMessages(ONCE_USE);
            handler.sendEmptyMessageDelayed(ONCE_USE,1000L);

		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}

	private boolean isMultiProcessSupported(Context context) {
		// 检查Manifest中是否声明了USPMultiProcessService
		boolean supported = false;
		PackageManager pm = context.getPackageManager();
		if (pm != null) {
			try {
				ComponentName component = new ComponentName(context,
						USPMultiProcessService.class);
				// getServiceInfo throws NameNotFoundException for an undeclared component, which
				// leaves supported false; flags 0 asks for no extra metadata.
				ServiceInfo info = pm.getServiceInfo(component, 0);
				if (info != null) {
					supported = true;
					Logger.info(TAG, "support multi process");
				}
			} catch (PackageManager.NameNotFoundException e) {
				supported = false;
			}

		}
		return supported;
	}

	private void bindRemoteService(final int pkgType, final String pkgKey, final InitConfig initConfig) {
		// An explicit intent to the service class in this package; the three extras carry the init
		// arguments, and the receiving side has to read the same keys.
		Intent intent = new Intent(this.context, USPMultiProcessService.class);
		intent.putExtra("pkgType", pkgType);
		intent.putExtra("pkgKey", pkgKey);
		intent.putExtra("initconfig", initConfig);
		// A new connection object per bind; it is also the lock the wait below uses.
		serviceConnection = new RemoteServiceConnection();
		boolean result = this.context.bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
		Logger.info(TAG, "bindService, " + serviceConnection + " result: " + result);
		// When bindService returns false there is no wait and no connection, so remoteInterface
		// stays null and every later call is dropped.
		if (result) {
			synchronized (serviceConnection) {
				try {
					// Blocks this worker thread, with no timeout, until onServiceConnected has set
					// connected and called notifyAll, or the thread is interrupted. A notify that came
					// before this wait is not lost, since connected is already set. An interrupt is
					// only logged, and the method returns with remoteInterface possibly still null.
					while (!serviceConnection.connected) {
						serviceConnection.wait();
					}
				} catch (InterruptedException e) {
					Logger.warn(TAG, "Exception:"+e.toString()+" -Cause:" + e.getCause());
				}
			}
		}
	}

	private class RemoteServiceConnection implements ServiceConnection {

		// Set under this object's lock by onServiceConnected; the waiter in bindRemoteService
		// waits until it is true.
		private boolean connected = false;

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				Logger.info(TAG, "onServiceConnected, " + service);
				// Stub.asInterface turns the IBinder into the generated proxy, which every
				// forwarding method calls through.
				remoteInterface = ISDKInstanceInterfaces.Stub
						.asInterface(service);
			} catch (Exception e) {
				Logger.error(TAG, "Exception onServiceConnected:"+e.toString()+" -Cause:" + e.getCause());
			}

			// Runs even if the lines above threw, so the waiting bind task is always released,
			// though remoteInterface may then be null.
			synchronized (serviceConnection) {
				serviceConnection.connected = true;
				serviceConnection.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Logger.info(TAG, "onServiceDisconnected, " + name);
			// Calls made after this point are dropped; bindRemoteService is only called from the
			// constructor, so nothing here binds again.
			remoteInterface = null;
			// Unbinding gives up the connection completely, so a restarted service is not
			// reconnected to through this object.
			context.unbindService(this);
		}
	}

}
