package hu.melvelix;

import android.database.Cursor;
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

    /** The rows of the query, a line each, columns joined by "|". */
    static String sorok(SQLiteDatabase db, String sql) {
        Cursor cur = db.rawQuery(sql, null);
        StringBuilder s = new StringBuilder();
        while (cur.moveToNext()) {
            for (int i = 0; i < cur.getColumnCount(); i++) s.append(i == 0 ? "" : "|").append(cur.getString(i));
            s.append("\n");
        }
        cur.close();
        return s.toString();
    }
}
