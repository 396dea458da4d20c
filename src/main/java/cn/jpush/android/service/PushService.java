/*
 * An Android service that keeps one push connection alive and handles control intents sent to it.
 * onStartCommand picks a branch by comparing the intent action with entries of STRINGS, then
 * connects, forwards bytes, sends a request, updates PushConfig or manages local notifications. A
 * ConnectTask runs on a single-thread executor, and ConnectTask.connection holds zero whenever no
 * connection exists. The login, heartbeat and disconnect methods share the static connected flag
 * and the retryCount and failureCount fields. They set heartbeat and retry timing by posting
 * delayed messages 1005, 1011 and 1022 to the ServiceHandler.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.jpush.android.Constants;
import cn.jpush.android.PushConfig;
import cn.jpush.android.ServiceContext;
import cn.jpush.android.api.ActionHandler;
import cn.jpush.android.api.LocalNotificationApi;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.IdCounter;
import cn.jpush.android.helpers.ReceiverHelper;
import cn.jpush.android.helpers.ServiceBinder;
import cn.jpush.android.helpers.TcpConnection;
import cn.jpush.android.util.AppListReporter;
import cn.jpush.android.util.DeviceInfoReporter;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.NetworkUtils;
import cn.jpush.android.util.RegistrationCleaner;
import cn.jpush.android.util.StatisticsReporter;
import cn.jpush.android.util.StringUtils;
import cn.jpush.protocol.common.request.PushRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service
{
	/**
	 * Actions, extra keys and log text are read from this array by index, so entries must keep
	 * their positions.
	 */
	static final String[] STRINGS;

	static {
		STRINGS = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
		// Static initializers run in textual order, so this assignment runs first and the field
		// initializer further down sets false again.
		connected = false;
	}

	/** Each character is XORed with a repeating five-value key. */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		// The key depends only on index % 5, so character 6 uses the case 1 value; XOR undoes
		// itself, so applying decode twice returns the input.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 44;
				break;
			case 1:
				key = 95;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 8;
				break;
			default:
				key = 42;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal results share one instance.
		return new String(chars).intern();
	}

	/**
	 * Set false in onCreate when Constants.init fails or NetworkUtils.isServiceAllowed refuses;
	 * onStartCommand then does no work.
	 */
	private boolean isEnabled = true ;
 
	/**
	 * Records the id of the thread that ran onCreate.
	 */
	public static long     mainThreadId;
	
	/**
	 * A new single-thread executor and ConnectTask are made on each startConnection; the previous
	 * executor is shut down first.
	 */
	ExecutorService       executor;
	ConnectTask     connectTask;
	TcpConnection   tcpConnection;
	
	/**
	 * Null until onCreate creates the ServiceBinder, so an earlier onBind would return null.
	 */
	private ServiceContext binder = null;
	@Override
	public IBinder onBind(Intent intent)
	{
		Logger.d();
		return binder ;
	}
	
	ServiceHandler handler;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Logger.d(STRINGS[1], STRINGS[25] + intent + STRINGS[59] + Constants.pushState
				+ STRINGS[58] + ConnectTask.connection.get());
		
		/** 服务不可用，提前返回 */
		if( !isEnabled )
		{
			Logger.d(STRINGS[1], STRINGS[46]);
			// A disabled service still posts message 1003 after 100 ms; START_STICKY lets the
			// system recreate the service after it is killed.
			handler.sendEmptyMessageDelayed(1003, 100L);
			return START_STICKY;
		}
		
		String   action   = null;
		Bundle   extra    = null;
		
		if (intent != null)
		{
			action = intent.getAction();   
			extra  = intent.getExtras();
		}
		
		if( null != extra )
		{
			new StringBuilder(STRINGS[15]).append(extra.toString());
			Logger.v();
		}
		
		// A sticky restart can deliver a null intent, and it ends here together with any intent
		// that has no action or no extras.
		if( null == action || null == extra)
		{		
			return START_STICKY;
		}
		
		Logger.d(STRINGS[1], STRINGS[29] + action);

		
		if (STRINGS[17].equals( action) ){

			byte[] message = extra.getByteArray(STRINGS[35]);
			// Payloads shorter than 24 bytes are logged as errors and never passed to the
			// protocol.
			if(null != message && message.length >= 24)
			{	
				PushProtocol.IMProtocol(ConnectTask.connection.get(), message, 0);
			}else
			{
				Logger.e(STRINGS[1], STRINGS[22]);
			}
		}else if (STRINGS[47].equals( action)){
			
			NetworkUtils.getImei(this);
			if(ConnectTask.connection.get() != 0L)
			{
				int delay = extra.getInt(STRINGS[54], 0);
				if(!StringUtils.isEmpty(extra.getString(STRINGS[53])))
				{
					// With the string extra present and a non-zero delay, 1005 and 1004 are
					// dropped and 1004 is posted again, so each such intent pushes it back by the
					// new delay.
					if(delay != 0)
					{
						handler.removeMessages(1005);
						handler.removeMessages(1004);
						handler.sendEmptyMessageDelayed(1004, delay);
					}else{
						handler.removeMessages(1005);
						// With a zero delay, 1005 is sent at once unless a delayed 1004 is still
						// pending.
						if(!handler.hasMessages(1004))
						{
							handler.sendEmptyMessage(1005);
						}
					}
				}else{
					handler.sendEmptyMessage(1005);
				}
			}else{
				tryConnect();
			}
			// Every path of this branch reaches this release, whether or not a connection existed.
			NetworkUtils.releaseWakeLock();
			
		}else if (STRINGS[48].equals( action)){
			
			NetworkUtils.getImei(this);
			String state = extra.getString(STRINGS[45]);
			if(!StringUtils.isEmpty(state))
			{
				if(state.equals(ServiceAction.a.name()))
				{
					Logger.d();
					// If no connection exists this state triggers tryConnect, otherwise message
					// 1006 is sent.
					if(ConnectTask.connection.get() == 0L)     // /** 连接socket不可用的情况下再重连 */
					{
						tryConnect();
					}else{
						handler.sendEmptyMessage(1006);
					}
				}else{
					state.equals(ServiceAction.b.name());
					Logger.d();
				}
			}else{
				Logger.d();
			}
			NetworkUtils.releaseWakeLock();
			
		}else if(STRINGS[27].equals( action)){
			
			// Status 0 here and status 1 in the next branch are what onDisconnected reads to tell
			// whether push is switched off.
			PushConfig.setPushStatus(getApplicationContext(), 0);
			
			if(ConnectTask.connection.get() == 0L)     // /** 连接socket不可用的情况下再重连 */
			{
				startConnection() ;
			}else{
				Logger.d();
			}
			
		}else if( STRINGS[26].equals( action )){
			
			PushConfig.setPushStatus(getApplicationContext(), 1);
			// handleFailure always ends by closing the connection and stopping the service,
			// whatever the error string holds.
			handleFailure(extra.getString(STRINGS[36]), Constants.appKey);
			
		}else if( STRINGS[32].equals( action ) ){
			
			final String command = extra.getString(STRINGS[41]);
			final String argument = extra.getString(STRINGS[57]);
			// A null command and an empty command both return before any handling.
			if ( command == null ){
				return START_STICKY ;
			}
			new StringBuilder(STRINGS[31]).append(command).append(STRINGS[60]).append(argument);
			Logger.v();
			if(StringUtils.isEmpty(command))
			{
				Logger.v();
				return START_STICKY;
			}
			if(command.equals(STRINGS[49]))
			{
				ActionHandler.getInstance().handle(getApplicationContext());
				return START_STICKY;
			}
			Logger.w();
			
		}else if( STRINGS[43].equals( action ) ){
			
			// The default of -1 means a missing key returns early.
			if(extra.getInt(STRINGS[56], -1) == -1)
			{
				return START_STICKY;
			}
			Logger.d();
			
		}else if( STRINGS[37].equals(action )){
			if(ConnectTask.connection.get() == 0L)
			{
				// The connection is started but not awaited, so the send below goes to the
				// TcpConnection instance either way.
				startConnection();
			}
			final String regId = extra.getString( STRINGS[30] );
			final String appkey = extra.getString( STRINGS[28] );
			final long requestId = extra.getLong(STRINGS[18], 0L);
			// At least one of the two values is needed, and only non-null ones are put into the
			// JSON; with just regId set, the body has one key.
			if ( regId == null && appkey == null ){
				return START_STICKY ;
			}
			tcpConnection = TcpConnection.getInstance(getApplicationContext(), handler);
			JSONObject content = new JSONObject();
			try {
				if( regId != null )
				content.put( STRINGS[30], regId);
				if( appkey != null )
				content.put( STRINGS[28] , appkey);
				final String messageBody = content.toString();
				// requestId is 0 when the extra is absent.
				PushRequest request = new PushRequest(requestId, Constants.appKey, messageBody);
				tcpConnection.send(request, 20000);
				return START_STICKY;
			} catch (JSONException e) {
				// On a JSONException nothing is sent; control falls through to the warning and
				// START_STICKY.
				new StringBuilder(STRINGS[55]).append(e.getMessage());
			}
			Logger.w();
		}
		else if( STRINGS[13].equals(action)){
			
			PushConfig.setPushStatus(getApplicationContext(), 0);
			
			if(ConnectTask.connection.get() == 0L)
			{
				startConnection();
			}else{
				Logger.d();
			}
		}
		else if( STRINGS[42].equals(action)
				|| STRINGS[23].equals(action) ){
			// 当前用不上，预留
		}
		else if( STRINGS[44].equals(action)){
			// getInt returns 0 for a missing key, and 0 falls into the default case.
			final int methodId = extra.getInt(STRINGS[52]);
			new StringBuilder(STRINGS[50]).append(methodId);
			Logger.v();
			switch(methodId){
			case 1:
			{
				final String alias = extra.getString(STRINGS[39]);
				final String tags = extra.getString(STRINGS[19]);
				PushConfig.setAliasAndTags( getApplicationContext(), alias, tags);
			}
			break;
			
			case 2:
			{
				int maxCount = extra.getInt(STRINGS[16]);
				int count = IdCounter.getCount() ;
				// With a new maximum of 3 and 5 ids counted, the oldest 2 are cleared before the
				// new maximum is stored.
				if(maxCount < count){
					int i = count - maxCount;
					new StringBuilder(STRINGS[33]).append(i);
					Logger.v();
					LocalNotificationApi.clearOldest(getApplicationContext(), i);
				}
				PushConfig.setMaxNotificationCount(getApplicationContext(), maxCount );
			}
			break;
			
			case 3:
			{
				final String channel =  extra.getString(STRINGS[40]);
				PushConfig.setChannel(getApplicationContext(), channel);
			}
			break;
			
			case 4:
			{
				final String days =  extra.getString(STRINGS[21]);
				PushConfig.setPushTime( getApplicationContext() , days);
			}
			break ;
			
			case 5:
			{
				final boolean isShow = extra.getBoolean(STRINGS[34]);
				PushConfig.setNotificationShown( getApplicationContext() , isShow);
			}
			break ;
			
			case 6:
			{
				// The serializable is cast without a check and may be null if the key is missing.
				JPushLocalNotification localNotification = (JPushLocalNotification) extra.getSerializable( STRINGS[38]);
				LocalNotificationManager.getInstance( getApplicationContext() ).add( getApplicationContext(), localNotification);
			}
			break ;
			
			case 7:
			{
				final long id = extra.getLong(STRINGS[51]) ;
				LocalNotificationManager.getInstance( getApplicationContext() ).remove( getApplicationContext() , id);	
			}
			break ;
				
			case 8:
			{
				LocalNotificationManager.getInstance( getApplicationContext() ).clear( getApplicationContext());
			}
			break ;
			
			case 9:
			{
				int notificationId =   extra.getInt(STRINGS[14]);
				// An id is added only once, so a repeated id does not raise the count.
				if( !IdCounter.contains(notificationId) )
					IdCounter.add(notificationId);
				// Each call removes at most one id, so the count can exceed the maximum by only
				// one per added id; for example, a sixth id with a maximum of 5 cancels the
				// oldest. An oldest id of 0 is not cancelled.
				if( IdCounter.getCount() > PushConfig.getMaxNotificationCount( getApplicationContext()) ){
					int oldId = IdCounter.removeOldest();
					if( oldId != 0)
					LocalNotificationApi.cancel(getApplicationContext() , oldId );
				}
			}
			break ;
			
			case 10:
			{
				LocalNotificationApi.cancelAll(getApplicationContext()) ;
			}
			break ;
			
			case 11:
			{
				ReceiverHelper.clearNotifications(getApplicationContext() , extra.getString(STRINGS[20]));
			}
			break;
			
			default : 
			   break ;
			}
		}
		else{
			// Unknown actions only log a warning and still return START_STICKY.
			new StringBuilder(STRINGS[24]).append(action);
			Logger.w();
		}
		
		return START_STICKY;
	}
	
	/**
	 * The checks only log, and any exception is swallowed; the finally block always runs the
	 * teardown and ends the service with stopSelf.
	 */
	private void handleFailure(final String errorId,final String regId)
	{
		try {

			new StringBuilder(STRINGS[8]).append(regId);
			Logger.d();
			if(StringUtils.isEmpty(errorId) || StringUtils.isEmpty(regId) )
			{
				String.format(STRINGS[9], errorId, regId);
				Logger.e();
			}
		} catch (Exception e) {
			// ignored; the cleanup below always runs
		}finally{
			
			// Removing the pending 1005 keeps it from firing on a connection that is being closed.
			if( handler.hasMessages( 1005 ))
			{
				Logger.v();
				handler.removeMessages(1005);
			}
			
	        ConnectingHelper.sendConnectionChanged(getApplicationContext(), ServiceAction.b);
	        if( null != connectTask )
	        	connectTask.close();
	        else
	        	Logger.w();
	        
	    	stopSelf();	
		}
    	
	}
	
    /**
     * Tries a graceful shutdown, waits 100 ms, then forces shutdownNow and waits 100 ms more; a
     * null executor is ignored.
     */
    static void shutdownExecutor(ExecutorService executorService) {
        Logger.v();
        if (executorService == null) {
            return;
        }

        executorService.shutdown();
        try {
            if (!executorService.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                executorService.shutdownNow();
                if (!executorService.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                    Logger.v();
                }
            }
        } catch (InterruptedException ie) {
            executorService.shutdownNow();
            Logger.v();
            // Restores the interrupt flag cleared by the exception so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        Logger.v();
    }
	
	/**
	 * Passed to ReceiverHelper.reportTags together with flagD and flagC when a heartbeat reply
	 * finds a tag report due.
	 */
	public static String userTag = decode("");
	
	public static boolean flagC = false , flagD = false;

	private void reconnectAfter(long millis){
		Logger.d();
		// Each call starts a new thread that runs DelayedStarter with this service and the delay.
		new Thread(new DelayedStarter(this, millis)).start();
	}
	
	@Override
    public void onCreate ( ) {
    	Logger.i();
    	new StringBuilder(STRINGS[71]).append(Thread.currentThread().getId());
    	Logger.v();
    	Constants.serviceRunning = true;
    	binder = new ServiceBinder( this );
    	mainThreadId = Thread.currentThread().getId() ;
        super.onCreate();
        
        // The handler is created before the enable checks because onStartCommand uses it even when
        // the service is disabled.
        handler = new ServiceHandler( this );
        Logger.d(STRINGS[1], STRINGS[75]);
        
        if( !Constants.init( getApplicationContext()) )
        {
        	isEnabled = false ;
        }
        else if(!(isEnabled = NetworkUtils.isServiceAllowed(getApplicationContext())) ){
    		Logger.w(STRINGS[1], STRINGS[73]) ;
        }
        else
        {
			Context context = getApplicationContext();
			String reg = PushConfig.getStoredAppKey();
			
	       /** 清理注册 */
			if( !StringUtils.isEmpty( reg )
					&& !STRINGS[72].equals(reg)
					&& !Constants.appKey.equalsIgnoreCase(reg) )
			{
					Logger.d(STRINGS[74], STRINGS[70]);
					PushConfig.clearRegistration();
					RegistrationCleaner.clean(context);
			}
			// Receivers are registered only on the enabled path, but onDestroy unregisters on
			// every path.
			NetworkUtils.registerReceivers( getApplicationContext() );

        }

        ServiceInterface.setServiceStarted(getApplicationContext(), true);
        
        if( Constants.delayedStartEnabled )
    		reconnectAfter(0L);      
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	new StringBuilder(STRINGS[10]).append(android.os.Process.myPid());
    	Logger.d();
    	Constants.serviceRunning = false;
    	if(handler != null)
    	{
    		// Passing null removes all pending messages, so no retry or heartbeat fires after the
    		// service is gone.
    		handler.removeCallbacksAndMessages(null);
    	}
    	
    	NetworkUtils.unregisterReceivers( getApplicationContext() );
    	
    	if(connectTask != null )
    	{
    		// The task is closed only while a connection handle is non-zero.
    		if( ConnectTask.connection.get() != 0L)
    		{
    			connectTask.close() ;
    		}
    	}
    	
    	if( executor != null && !executor.isShutdown()){
    		shutdownExecutor(executor);
    	}
    }
    
	@Override
	public boolean onUnbind(Intent intent) 
	{
		Logger.e();
		return super.onUnbind(intent);
	}
	
	/**
	 * Used as the backoff exponent in scheduleRetry; a login resets it, and each disconnect raises
	 * it.
	 */
	int retryCount = 0;  // 连接重试次数
	/**
	 * Counts heartbeat timeouts since the last reply or login; two or more count as too many.
	 */
	int failureCount = 0;
	/**
	 * Time of the last heartbeat reply, used by sendHeartbeat to skip beats within 30 seconds of
	 * it.
	 */
	long lastActiveTime = 0 ;
	
	/**
	 * Static, so it is shared by any service instance and read through isConnected.
	 */
	static boolean connected = false ;
	
	public static boolean isConnected() {
		return connected;
	}

	void onLoginSucceeded(long connection)
	{
		Logger.d(STRINGS[1], STRINGS[64] + connection);
		connected = true;
		retryCount = 0;
		failureCount = 0;
		ConnectingHelper.sendConnectionChanged(getApplicationContext(), ServiceAction.a);
		// The first heartbeat is scheduled 15 seconds after login.
		handler.sendEmptyMessageDelayed(1005, 15000L);
	}

	void onLoginFailed(long connection, int code)
	{
		Logger.d(STRINGS[1], STRINGS[7] + connection + STRINGS[6] + code);
	}

	void sendHeartbeat(boolean force)
	{
		// Unless forced, a beat is skipped while the last reply is under 30 seconds old; if the
		// last reply was 20 seconds ago, only the verbose log runs.
		if (force || System.currentTimeMillis() - lastActiveTime >= 30000L) {
			Logger.d(STRINGS[1], STRINGS[3]);
			// When forced but not connected, the pending 1005 is still removed and nothing is
			// sent.
			handler.removeMessages(1005);
			if (!ConnectTask.isClosing.get() && connected) {
				Long uid = PushConfig.getUid();
				int sid = PushConfig.getSid();
				long imUid = PushConfig.getImUid();
				short imLoginFlag = ConnectingHelper.getIMLoginFlag();
				new StringBuilder(STRINGS[5]).append(imUid).append(STRINGS[4]).append(imLoginFlag);
				Logger.d();
				PushProtocol.HbJPush(ConnectTask.connection.get(), uid, sid, imUid, imLoginFlag);
				// Message 1022 acts as the reply timeout; onHeartbeatReplied removes it, and it is
				// posted only when not already pending.
				if (!handler.hasMessages(1022)) {
					handler.sendEmptyMessageDelayed(1022, 10000L);
				}
				return;
			}
		}
		Logger.v();
	}

	void onDisconnected(long connection)
	{
		Logger.d(STRINGS[1], STRINGS[65] + connection);
		connected = false;
		boolean pushClosed = PushConfig.getPushStatus(getApplicationContext()) > 0;
		// With no connection and push switched off, nothing is broadcast or rescheduled.
		if (ConnectTask.connection.get() == 0L && pushClosed) {
			Logger.d();
			return;
		}
		failureCount = 0;
		ConnectingHelper.sendConnectionChanged(getApplicationContext(), ServiceAction.b);
		shutdownExecutor(executor);
		if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
			scheduleRetry();
		}
		// The count grows even without a network, so the next scheduled retry waits longer.
		retryCount++;
	}

	void onHeartbeatTimeout()
	{
		failureCount++;
		Logger.d(STRINGS[1], STRINGS[66] + failureCount);
		Logger.v(STRINGS[1], STRINGS[69]);
		long delay;
		// While a handle exists but login is unconfirmed, the next beat is retried after 10
		// seconds without closing.
		if (isReconnectNeeded()) {
			Logger.d(STRINGS[1], STRINGS[68]);
			delay = 10000L;
		} else {
			// On the first timeout while connected, failureCount is 1 and a beat is retried in 5
			// seconds; the second timeout makes it 2 and closes the connection.
			if (!connected || hasTooManyFailures()) {
				if (connectTask != null) {
					connectTask.close();
				}
				scheduleRetry();
				return;
			}
			Logger.d(STRINGS[1], STRINGS[67]);
			delay = 5000L;
		}
		handler.sendEmptyMessageDelayed(1005, delay);
	}

	void onHeartbeatReplied(long connection)
	{
		Logger.d(STRINGS[1], STRINGS[76] + connection);
		// Replies carrying an older connection id are ignored, so they cannot cancel the timeout
		// of the current one.
		if (connection != ConnectTask.connection.get()) {
			Logger.d();
			return;
		}
		if (handler.hasMessages(1022)) {
			handler.removeMessages(1022);
		}
		lastActiveTime = System.currentTimeMillis();
		failureCount = 0;
		// After the counters reset, each report whose PushConfig check says it is due is sent.
		LocalNotificationManager.getInstance(getApplicationContext()).restore(getApplicationContext());
		if (PushConfig.isDeviceReportDue()) {
			DeviceInfoReporter.report(getApplicationContext());
		}
		if (PushConfig.isAppListReportDue()) {
			AppListReporter.report(getApplicationContext());
		}
		if (PushConfig.isTagReportDue(getApplicationContext()) && PushConfig.hasTags(getApplicationContext())) {
			ReceiverHelper.reportTags(getApplicationContext(), true, userTag, flagD, flagC);
		}
		if (PushConfig.isClearNotificationPending()) {
			ReceiverHelper.clearNotifications(getApplicationContext(), (String) null);
		}
		if (PushConfig.isStatisticsReportDue(getApplicationContext())) {
			StatisticsReporter.report(getApplicationContext());
		}
		if (Constants.delayedStartEnabled) {
			reconnectAfter(1800L);
		}
	}

	final void tryConnect()
	{
		Logger.v(STRINGS[1], STRINGS[62]);
		// A connection that exists without login, or a live one with fewer than two failures, is
		// left alone.
		if( isReconnectNeeded() )
		{
			Logger.d(STRINGS[1], STRINGS[61]);
			return; 
		}
		else if( connected && !hasTooManyFailures())
		{		
			Logger.d(STRINGS[1], STRINGS[63]);
			return ;
		}
		
		// Dropping pending retry and heartbeat messages first keeps them from starting a second
		// connection.
		handler.removeMessages(1011);
		handler.removeMessages(1005);
		
		startConnection() ;
	}
	
	/**
	 * Synchronized, so two callers cannot both create executors; without a network it returns
	 * without scheduling a retry.
	 */
	private synchronized void startConnection(){
		Logger.d(STRINGS[1], STRINGS[11] + android.os.Process.myPid() );
		
		if(!NetworkUtils.isNetworkConnected( getApplicationContext() ) )
		{
			Logger.i(STRINGS[1], STRINGS[12]) ;
			return ;
		}
		
		if( executor != null && !executor.isShutdown())
		{
				Logger.d();
				shutdownExecutor(executor);
		}
		
		executor = Executors.newSingleThreadExecutor();  
		connectTask = new ConnectTask(getApplicationContext(), handler, false);
		executor.execute(connectTask);  
	}
	
	final void scheduleRetry()
	{
		Logger.d(STRINGS[1], STRINGS[0] + retryCount);
		
		Context context = getApplicationContext() ;
		
		// Retries are skipped when push is stopped, the network is down or registration has
		// stopped the service.
		if( ServiceInterface.isPushStopped(context) )
		{
			return ;
		}
		
		if( !NetworkUtils.isNetworkConnected( context) )
		{
			return ;
		}
		
		if( ConnectingHelper.isServiceStopedByRegister() )
			return ;

		int netType = NetworkUtils.getNetworkType(context);
		// doubles from 3 seconds, capped at half the heartbeat interval
		int delay = (int) (Math.pow(2.0, retryCount) * 3.0 * 1000.0);
		// With a heartbeat interval of 60 the cap is 30000 ms; retryCount 0 gives 3000 and 4 gives
		// 48000, which is cut to 30000. The int cast saturates at Integer.MAX_VALUE, so very large
		// counts are still capped.
		int waitInterval = PushConfig.getHeartbeatInterval() * 1000/2;
		if(delay > waitInterval){
			delay =  waitInterval;
		}
		// From the fifth retry on, a retry is posted only when the network type is 1; a pending
		// 1011 is never posted twice.
		if(retryCount < 5 || netType == 1 ){
			if (!handler.hasMessages(1011)) {
				Logger.d(STRINGS[1], STRINGS[2] + delay);
				handler.sendEmptyMessageDelayed(1011, delay);
			}else
				Logger.d() ;
		}else{
			Logger.d();
		}
		
		
	}
	
	final boolean hasTooManyFailures()
	{
		return failureCount > 1;
	}

	static boolean isReconnectNeeded()
	{
		// True when a connection handle exists but connected is still false, for example before
		// login succeeds.
		return ConnectTask.connection.get() != 0L && !connected;
	}
}
