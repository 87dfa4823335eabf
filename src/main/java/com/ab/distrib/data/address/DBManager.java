/*
 * Opens a region database shipped as a raw resource. openDatabase copies the resource into the
 * app's databases path only when no file exists there yet, then opens it read-only. Callers call
 * openDatabase before getDatabase and closeDatabase when done; if copying or opening fails, the
 * error is printed and getDatabase returns null.
 */
package com.ab.distrib.data.address;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ab.distrib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 随应用发布的地区库(res/raw/city，表 REGION(id, name, parent_id))：首次使用时复制到应用的 databases 目录后打开
 */
public class DBManager {

	private static final String DB_NAME = "city.db";

	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		try {
			copyDatabase(context, file);
			database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static and synchronized, so two managers never write the file at the same time. An existing
	 * file is kept, so a changed bundled resource does not replace an earlier copy.
	 */
	private static synchronized void copyDatabase(Context context, File file) throws Exception {
		if (file.exists()) {
			return;
		}
		// The databases directory may not exist before any database has been created.
		file.getParentFile().mkdirs();
		InputStream in = context.getResources().openRawResource(R.raw.city);
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int count;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
		out.close();
		in.close();
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
