package com.ixverex.drivingquizads.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Opens the quiz database. Its first open runs the SQL file in assets, which creates the tables
 * that DatabaseManager reads and fills them with the question bank.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "drivingquiz.db";
	private static final int DATABASE_VERSION = 1;
	/** One statement a line; lines starting with "--" are comments. */
	private static final String SCHEMA_ASSET = "drivingquiz.sql";

	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	public SQLiteDatabase openDataBase() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(context.getAssets().open(SCHEMA_ASSET), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.trim().isEmpty() && !line.startsWith("--")) {
					db.execSQL(line);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + SCHEMA_ASSET, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
