package hu.melvelix;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The terminal's local database. One helper for the whole app, so every caller shares one
 * connection: AdminActivity's TEMP tables are seen only by the connection that made them, so there
 * is no write-ahead log either. The schema and the settings rows come from globals.
 */
public class DB extends SQLiteOpenHelper {

    private static DB instance;

    public static synchronized DB getInstance(Context context) {
        if (instance == null) {
            // The szinkron service calls this from its constructor, before it has a base context.
            // Such a wrapper is kept as it is: SQLiteOpenHelper only asks it for the database
            // path at the first open, by when the service is attached.
            if (!(context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null)
                    && context.getApplicationContext() != null)
                context = context.getApplicationContext();
            instance = new DB(context);
        }
        return instance;
    }

    private DB(Context context) {
        super(context, "melvelix.db", null, 1);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.disableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        globals.sqlitecheck(db);
        globals.settingscheck(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // onCreate runs on the first start only; the column lists (globals.mezonevek) are needed on
        // every start, and tables or settings rows missing since are added here.
        globals.sqlitecheck(db);
        globals.settingscheck(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
