/*
 * Single point for local storage and request dispatch. String settings live in the "settings"
 * SharedPreferences. Any Serializable object can be stored as a Java-serialized blob in the cache
 * table of an SQLite database and is checked on read against either a version string or a one-day
 * age. Chat messages go into a chat table ordered by an auto-increment id and grouped by peer. The
 * instance is a lazily built singleton tied to the application context, which StartApp.onCreate
 * creates first. Network requests are handed to JsonNetwork, which reports back through its
 * listener.
 */
package com.ab.distrib.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ab.distrib.data.json.CommonRequest;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.dataprovider.domain.ChatItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据：设置(SharedPreferences)，接口数据缓存与聊天记录(SQLite)，以及 JsonNetwork 请求的入口
 */
public class DataProvider {

	/**
	 * 清除缓存完成后的回调
	 */
	public interface ClearCacheCompletedListener {
		void onClearCompleted(int percent);
	}

	/** 按时间读取的缓存的有效期：一天 */
	private static final long CACHE_LIFETIME = 24 * 60 * 60 * 1000L;

	/**
	 * Shared by all callers; creation and replacement happen only inside the synchronized
	 * getInstance.
	 */
	private static DataProvider instance;

	private Context mContext;
	private SharedPreferences settings;
	private DbHelper dbHelper;

	private DataProvider(Context context) {
		mContext = context;
		settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		dbHelper = new DbHelper(context);
	}

	/**
	 * 每个应用一个实例；由 StartApp 先以应用建立，之后可传 null
	 */
	public static synchronized DataProvider getInstance(Context context) {
		// Comparing against getApplicationContext lets any Activity of the same app reuse the
		// instance; with a null context and an existing instance, that instance is returned.
		if (instance == null || (context != null && instance.mContext != context.getApplicationContext())) {
			instance = new DataProvider(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 执行一个 JsonNetwork 请求，结果交给 listener
	 */
	public void getCommonRequest(Context context, CommonRequest request, JsonNetwork.IJsonResultListener listener) {
		// The listener is told about the request on the calling thread before the request is
		// started.
		listener.onNetworkRequest();
		new JsonNetwork(context, listener).execute(request);
	}

	// ---------------- 设置 ----------------

	public void saveSettings(String key, String value) {
		// commit writes synchronously, so the value is stored when this method returns.
		settings.edit().putString(key, value).commit();
	}

	/**
	 * 没有时返回 null
	 */
	public String getSettingsValue(String key) {
		return settings.getString(key, null);
	}

	// ---------------- 缓存 ----------------

	/**
	 * 取 time 时仍有效(保存不到一天)的数据，没有时返回 null
	 */
	public Object getSingalData(String key, long time) {
		// No version is given, so readCache checks the entry's age against time.
		return readCache(key, null, time);
	}

	/**
	 * 取以 version 版本保存的数据，没有时返回 null
	 */
	public Object getSingalData(String key, String version) {
		// A version is given, so readCache ignores the time argument of 0.
		return readCache(key, version, 0);
	}

	public void setSingalData(String key, Object data) {
		writeCache(key, null, data);
	}

	public void setSingalData(String key, Object data, String version) {
		writeCache(key, version, data);
	}

	/**
	 * 分页、分类的数据：按 key、page、cate 分别保存
	 */
	public Object getMutipleData(String key, int page, String cate, long time) {
		// Example key: key "goods", page 2, cate "5" gives "goods/2/5"; a null cate becomes the
		// text "null" in the key.
		return readCache(key + "/" + page + "/" + cate, null, time);
	}

	public void setMutiplelData(String key, int page, String cate, Object data) {
		writeCache(key + "/" + page + "/" + cate, null, data);
	}

	/**
	 * Reads the single row for the key, applies either the version check or the age check, then
	 * deserializes the blob.
	 */
	private Object readCache(String key, String version, long time) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT version, time, data FROM cache WHERE name=?", new String[] { key });
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			// Age example: CACHE_LIFETIME is 24*60*60*1000 = 86,400,000 ms; saved at 1,000 and
			// read with time 90,000,000 gives 89,999,000, which is over the limit, so the result
			// is null. In version mode, a row saved without a version has a null version and never
			// matches.
			if (version != null ? !version.equals(c.getString(0)) : time - c.getLong(1) > CACHE_LIFETIME) {
				return null;
			}
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(2)));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, including the early returns.
			c.close();
		}
	}

	/**
	 * 数据须可序列化；不能序列化时不保存
	 */
	private void writeCache(String key, String version, Object data) {
		// Serializes into memory first, so nothing is written if serialization fails; replace on
		// the primary key name overwrites the old row and refreshes its time.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(data);
			out.close();
			ContentValues values = new ContentValues();
			values.put("name", key);
			values.put("version", version);
			// Write time that readCache compares against the caller's time.
			values.put("time", System.currentTimeMillis());
			values.put("data", bytes.toByteArray());
			dbHelper.getWritableDatabase().replace("cache", null, values);
		} catch (Exception e) {
			Log.i("DataProvider", "缓存未保存：" + key + " " + e);
		}
	}

	/**
	 * 清除图片缓存(内存与磁盘)
	 */
	public void ClearCacheData(Context context) {
		// Only image caches are cleared; the SQLite cache table and the settings are left as they
		// are.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	// ---------------- 聊天记录 ----------------

	/**
	 * 保存与 peer 聊天中的一条
	 */
	public void setChatItem(String peer, ChatItem item) {
		// Always inserts a new row; saving the same message twice stores it twice.
		ContentValues values = new ContentValues();
		values.put("peer", peer);
		values.put("from_user_id", item.getFromUserId());
		values.put("from_user_name", item.getFromUserName());
		values.put("message", item.getMessage());
		values.put("content_type", item.getMessageContentType());
		values.put("user_type", item.getUserType());
		values.put("sent_time", item.getSentTime());
		dbHelper.getWritableDatabase().insert("chat", null, values);
	}

	/**
	 * 保存一条未读的来自 peer 的消息，peer 的未读数(设置 "peer_unread")加一
	 */
	public void setUnreadChatItem(String peer, ChatItem item) {
		setChatItem(peer, item);
		// The count is kept as text under peer + "_unread". A missing or non-numeric value
		// restarts at 0, so the first message stores "1"; a stored "4" becomes "5".
		String unread = getSettingsValue(peer + "_unread");
		int count = !TextUtils.isEmpty(unread) && TextUtils.isDigitsOnly(unread) ? Integer.parseInt(unread) : 0;
		saveSettings(peer + "_unread", String.valueOf(count + 1));
	}

	/**
	 * 与 peer 的记录中 id 小于 beforeId 的最近 count 条(beforeId 为 0 时取最新的)，按时间先后排列
	 */
	public List<ChatItem> getChatItem(String peer, int beforeId, int count) {
		// Rows come newest first by id, limited to count, and each is inserted at index 0, which
		// reverses them to oldest first. Example: ids 1–10, beforeId 8, count 3 reads 7, 6, 5 and
		// returns [5, 6, 7]. Passing the id of the oldest item shown pages further back. Order
		// follows insertion, not sent_time.
		String[] columns = { "id", "from_user_id", "from_user_name", "message", "content_type", "user_type",
				"sent_time" };
		Cursor c = beforeId == 0
				? dbHelper.getReadableDatabase().query("chat", columns, "peer=?", new String[] { peer }, null, null,
						"id DESC", String.valueOf(count))
				: dbHelper.getReadableDatabase().query("chat", columns, "peer=? AND id<?",
						new String[] { peer, String.valueOf(beforeId) }, null, null, "id DESC", String.valueOf(count));
		List<ChatItem> list = new ArrayList<ChatItem>();
		try {
			while (c.moveToNext()) {
				list.add(0, readChatItem(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * 与 peer 的最后一条，没有时返回 null
	 */
	public ChatItem getLatestChatItem(String peer) {
		// Count 1 gives a list of at most one item.
		List<ChatItem> list = getChatItem(peer, 0, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Column indexes follow the order of the columns array in getChatItem; changing one means
	 * changing the other.
	 */
	private ChatItem readChatItem(Cursor c) {
		ChatItem item = new ChatItem();
		item.setId(c.getInt(0));
		item.setFromUserId(c.getString(1));
		item.setFromUserName(c.getString(2));
		item.setMessage(c.getString(3));
		item.setMessageContentType(c.getShort(4));
		item.setUserType(c.getShort(5));
		item.setSentTime(c.getString(6));
		return item;
	}

	/**
	 * Opens distrib.db at schema version 1; onCreate runs only when the file is first created and
	 * makes both tables.
	 */
	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, "distrib.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE cache (name TEXT PRIMARY KEY, version TEXT, time INTEGER, data BLOB)");
			db.execSQL("CREATE TABLE chat (id INTEGER PRIMARY KEY AUTOINCREMENT, peer TEXT, from_user_id TEXT,"
					+ " from_user_name TEXT, message TEXT, content_type INTEGER, user_type INTEGER, sent_time TEXT)");
		}

		/**
		 * Empty, so raising the version number leaves existing tables unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
