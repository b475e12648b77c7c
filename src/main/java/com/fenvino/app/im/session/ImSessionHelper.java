/*
 * Static entry points that drive the IMManager singleton: logging in with fixed or given
 * credentials, logging out, and sending a fixed text between two fixed user ids, with each outcome
 * only logged. It also holds a small database and stream-grouping check over TestEntity rows, and
 * an instance method that reads the device's SMS store. Every IM call goes through
 * IMManager.getInstance, so whichever runs first also builds and configures the connection.
 */
package com.fenvino.app.im.session;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;
import android.util.Log;

import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.db.ImMessageDatabase;
import com.fenvino.app.im.data.db.TestDb;
import com.fenvino.app.im.data.entity.TestEntity;
import com.ralreno.oncon.api.IMLoginListener;
import com.ralreno.oncon.api.IMLoginoutListener;
import com.ralreno.oncon.api.IMLogoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;

public class ImSessionHelper {
	/**
	 * A cache of per-user message databases, read by getMessageDb.
	 */
	private static HashMap<String, ImMessageDatabase> messageDbs = new HashMap<String, ImMessageDatabase>();

	/**
	 * Logs in as imuser0001. connect2 and sendText2 mirror connect and sendText with the two user
	 * ids swapped.
	 */
	public static void connect(){
		String userId = "imuser0001";
		IMManager.getInstance().login(userId, "<password>", new IMLoginListener() {
			@Override
			public void onSuccess() {
				LogUtils.d("im login success");
			}

			@Override
			public void onError(IMLoginoutListener.ERRORCODE errorcode, String s) {
				LogUtils.d("im login onerror");
			}
		});

	}

	public static void connect2(){
		String userId = "imuser0002";
		IMManager.getInstance().login(userId, "<password>", new IMLoginListener() {
			@Override
			public void onSuccess() {
				LogUtils.d("im login success");
			}

			@Override
			public void onError(IMLoginoutListener.ERRORCODE errorcode, String s) {
				LogUtils.d("im login onerror");
			}
		});
	}

	/**
	 * 根据用户ID获取消息数据库
	 *
	 * @param userId 用户ID
	 *
	 */
	private static ImMessageDatabase getMessageDb(Context context, String userId) {
		// On a cache miss the database comes from ImMessageDatabase.getInstance for that user id.
		ImMessageDatabase messageDb = messageDbs.get(userId);
		if (messageDb == null) {
			messageDb = ImMessageDatabase.getInstance(context, userId);
		}
		return messageDb;
	}

	public static void imLogin(String userId, String password) {
		IMManager.getInstance().login(userId, password, new IMLoginListener() {
			@Override
			public void onSuccess() {
				LogUtils.d("im login success");
			}

			@Override
			public void onError(IMLoginoutListener.ERRORCODE errorcode, String s) {
				// Only the error text reaches the log; the error code is not used.
				LogUtils.d("im login onerror="+s);
			}
		});
	}

	public static void imLogout() {
		IMManager.getInstance().logout(new IMLogoutListener() {
			@Override
			public void onSuccess() {
				LogUtils.d("im loginout success");
			}
			@Override
			public void onError(IMLoginoutListener.ERRORCODE errorcode, String s) {
				LogUtils.d("im loginout onerror="+s);
			}
		});
	}

	@SuppressLint("NewApi")
	public static void maps(List<TestEntity> list) {
		List<String> reList = list.stream().map(t -> t.getSubject()).collect(Collectors.toList());
		Log.e("info","nodis size="+reList.stream().distinct().collect(Collectors.toList()).size());
		Map<String,List<TestEntity>> deList = list.stream().collect(Collectors.groupingBy(t -> t.getSubject()));
		Log.e("info","collect size="+deList.values().stream().collect(Collectors.toList()).size());
	}

	public static void sendText(){
		String toJid = "imuser0002";
		// Sends through the connection's own chat manager, not through IMChatManager.
		IMManager.getInstance().getConnection().getChatManager().createChat(toJid).sendTextMessageNoDB("你好，im2");
	}

	public static void sendText2(){
		String toJid = "imuser0001";
		IMManager.getInstance().getConnection().getChatManager().createChat(toJid).sendTextMessageNoDB("你好，im3");
	}

	public static void testDb(){
		List<TestEntity> list = new ArrayList<>();
		TestEntity entity = new TestEntity();
		entity.setSubject("123");
		entity.setBody("我很好");
		list.add(entity);
		TestEntity entity1 = new TestEntity();
		entity1.setSubject("234");
		entity1.setBody("你是我的嘛");
		list.add(entity1);
		TestEntity entity2 = new TestEntity();
		entity2.setSubject("123");
		entity2.setBody("你知道我吗");
		list.add(entity2);
		TestEntity entity3 = new TestEntity();
		entity3.setSubject("234");
		entity3.setBody("是我");
		list.add(entity3);
		// Only the first entity is written to TestDb; the full four-item list goes only to maps.
		TestDb.getInstance(AppContextHolder.getContext()).testDao().insert(entity);
		maps(list);
	}

	//读取系统短信
	public void getAllSms(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// Reading this provider requires the READ_SMS permission, and rows come back in the
		// provider's default sort order.
		Cursor cursor = resolver.query(Telephony.Sms.CONTENT_URI, null, null, null, Telephony.Sms.DEFAULT_SORT_ORDER);
		if(cursor == null){
			Log.e("info","cursor is null");
			return;
		}
		// Each row's body is logged, and the cursor is closed after the last row.
		while (cursor.moveToNext()){
			int protocol  = cursor.getInt(cursor.getColumnIndex("type"));
			String address = cursor.getString(cursor.getColumnIndex("address"));
			long date = cursor.getLong(cursor.getColumnIndex("date"));
			String sms = cursor.getString(cursor.getColumnIndex("body"));
			int person = cursor.getInt(cursor.getColumnIndex("person"));
			protocol = cursor.getInt(cursor.getColumnIndex("protocol"));
			Log.e("info","sms="+sms);
		}
		cursor.close();
	}
}
