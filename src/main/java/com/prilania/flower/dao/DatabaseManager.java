/*
 * Room database over five entity tables, opened as one instance per application through
 * getInstance, with FlowerContentDao as its query interface. When Room first creates the database
 * file, its onCreate callback runs seed, which plays the asset script into the new tables. After
 * that the file already exists, so edits to the script reach only a freshly created database.
 */
package com.prilania.flower.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.prilania.flower.entitys.DBBaiHuaEntity;
import com.prilania.flower.entitys.DBDaQuanEntity;
import com.prilania.flower.entitys.DBLunTanEntity;
import com.prilania.flower.entitys.DBTuKuEntity;
import com.prilania.flower.entitys.DBYangHuaEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's one database. It is filled from assets/flower.sql, one statement a line, when first created.
 */
@Database(entities = {DBBaiHuaEntity.class, DBDaQuanEntity.class, DBYangHuaEntity.class, DBLunTanEntity.class, DBTuKuEntity.class},
        version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {
    private static final String SEED = "flower.sql";
    private static DatabaseManager instance;
    private static Context instanceContext;

    public abstract FlowerContentDao flowerDao();

    // synchronized, so two first calls at once still build a single instance.
    public static synchronized DatabaseManager getInstance(Context context) {
        // Keying on the application context keeps an activity from being held by the static field.
        Context appContext = context.getApplicationContext();
        // One database for the application; a new application (as in each test) opens its own.
        if (instance == null || instanceContext != appContext) {
            instanceContext = appContext;
            // Room opens the file lazily on first use, and onCreate fires only when flower.db does
            // not yet exist.
            instance = Room.databaseBuilder(appContext, DatabaseManager.class, "flower.db")
                    .addCallback(new Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            seed(appContext, db);
                        }
                    })
                    .build();
        }
        return instance;
    }

    // Runs inside Room's create callback, on the thread that opened the database.
    private static void seed(Context context, SupportSQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SEED), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Blank lines and lines beginning with -- are skipped, and every other line goes
                // to execSQL whole, so a statement must not span lines.
                if (!line.trim().isEmpty() && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so opening the
            // database fails instead of leaving the tables empty.
            throw new IllegalStateException("seed data missing: " + SEED, e);
        }
    }
}
