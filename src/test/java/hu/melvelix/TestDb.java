package hu.melvelix;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

/** The app's DB helper is one for the whole test run: each test starts on a fresh schema. */
final class TestDb {
    static SQLiteDatabase uj() {
        SQLiteDatabase db = DB.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String t : globals.tablak) db.execSQL("DROP TABLE IF EXISTS " + t);
        globals.sqlitecheck(db);
        globals.settingscheck(db);
        globals.beallitasokbetolt(db);
        globals.forgalommezofeltolt(db);
        return db;
    }
}
