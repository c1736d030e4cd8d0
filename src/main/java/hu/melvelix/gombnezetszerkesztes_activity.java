/*
 * Edits one grid cell of a button view: it lists every product with its sub-category and main
 * category, filters the list as the user types, and on a tap writes the chosen product into the
 * cell's kocka_nezet row, then closes with RESULT_OK. Each edit of the two size fields saves the
 * tile size to kocka_meret once both fields hold positive integers. One TextWatcher serves the
 * search box and both size fields. Both save paths first call nezet, so a screen opened without a
 * button view creates one before any cell or size row points at it.
 */
package hu.melvelix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The button-view editor of one cell of the order screen's grid. FullscreenActivity opens it in
 * the edit mode with the extras gombnezet_id (kocka_nezetek, -1: none yet), kategoria_id (the
 * page's category, 0: the start page), lap (from 1), sor, oszlop (from 0) and termekid (-1: an
 * empty cell). A product chosen from termeklista goes into the cell (kocka_nezet) and the screen
 * closes; fugmeret and vizmeret are the tiles' vertical and horizontal size (kocka_meret).
 * New rows get getmaxide + 1 and syncfel NULL, so the sync uploads them.
 */
public class gombnezetszerkesztes_activity extends AppCompatActivity {

    public DB db;
    public EditText termekkeres;
    public TextView fugmeret, vizmeret;
    public BounceListView termeklista;
    // All products, and those the search leaves in the list.
    public ArrayList<fulltermeklistatype> termekek = new ArrayList<fulltermeklistatype>();
    public ArrayList<fulltermeklistatype> lista = new ArrayList<fulltermeklistatype>();
    ArrayAdapter<fulltermeklistatype> adapter;
    /**
     * gombnezet_id changes at most once after onCreate, in nezet; kategoria_id and termekid stay
     * as passed.
     */
    long gombnezet_id, kategoria_id, termekid;
    int lap, sor, oszlop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_gombnezetszerkesztes);
            db = DB.getInstance(this);
            Bundle extras = getIntent().getExtras();
            // The -1 default is what nezet tests for (gombnezet_id >= 0) to decide whether a
            // button view must still be created.
            gombnezet_id = extras.getLong("gombnezet_id", -1);
            // Without a default, an absent extra reads as 0, the start page; cellamentes stores 0
            // as a NULL kategoria_id.
            kategoria_id = extras.getLong("kategoria_id");
            lap = extras.getInt("lap", 1);
            sor = extras.getInt("sor");
            oszlop = extras.getInt("oszlop");
            termekid = extras.getLong("termekid", -1);

            // The search box lives inside the termekkereses compound view, so its inner EditText
            // is taken from that view.
            termekkeres = ((termekkereses) findViewById(R.id.termekkereses)).termekkeres;
            fugmeret = findViewById(R.id.fugmeret);
            vizmeret = findViewById(R.id.vizmeret);
            termeklista = findViewById(R.id.termeklista);
            // ArrayAdapter fills text1 from toString(), and getView then overwrites both lines
            // with the product name and its category path.
            adapter = new ArrayAdapter<fulltermeklistatype>(this, android.R.layout.simple_list_item_2, android.R.id.text1, lista) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    fulltermeklistatype t = getItem(position);
                    TextView nev = v.findViewById(android.R.id.text1);
                    TextView kat = v.findViewById(android.R.id.text2);
                    nev.setText(t.termekneve);
                    kat.setText(t.alkatneve + " / " + t.fokatneve);
                    nev.setTextColor(globals.feketecolor);
                    kat.setTextColor(globals.feketecolor);
                    // the cell's current product
                    v.setBackgroundColor(t.aktiv == 1 ? Color.LTGRAY : Color.TRANSPARENT);
                    return v;
                }
            };
            termeklista.setAdapter(adapter);
            termeklista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the filtered lista, not termekek, because the adapter
                    // is bound to lista.
                    cellamentes(lista.get(position).ID);
                }
            });

            // termekbetolt ends with kereses, so the list appears already filtered by any text in
            // the search box.
            termekbetolt();
            // With gombnezet_id -1 no row matches, and both size fields keep their layout values.
            Cursor cur = db.getWritableDatabase().rawQuery("SELECT meretx, merety FROM kocka_meret WHERE gombnezet_id = ?", new String[]{String.valueOf(gombnezet_id)});
            if (cur.moveToFirst()) {
                vizmeret.setText(cur.getString(0));
                fugmeret.setText(cur.getString(1));
            }
            cur.close();
            // The listeners are attached only after the stored size is shown. Otherwise setText
            // above would fire meretmentes, which could write the same values back or create a
            // button view.
            termekkeres.addTextChangedListener(valtozas);
            fugmeret.addTextChangedListener(valtozas);
            vizmeret.addTextChangedListener(valtozas);
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    public void hiba(Exception ex) {
        // Only the first stack frame's class and line go into the message.
        globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), this);
    }

    TextWatcher valtozas = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // This compares object identity: the Editable passed in is checked against the search
            // box's own buffer. Any other source must be one of the two size fields.
            if (s == termekkeres.getText()) kereses();
            else meretmentes();
        }
    };

    /**
     * Every product with its sub-category (termek.szulo) and main category: the category whose
     * page of this button view holds the sub-category's button (kocka_nezet tipus 2).
     */
    void termekbetolt() {
        termekek.clear();
        // Both joins are LEFT joins, so a product without a parent or without a category button
        // still appears, with the IFNULL defaults 0 and ''. The scalar subquery looks up the
        // sub-category's tipus 2 button in this view, and that button's kategoria_id becomes the
        // main category.
        Cursor cur = db.getWritableDatabase().rawQuery("SELECT termekid, termek.nev, IFNULL(szulo, 0), IFNULL(a.kategorianev, ''), IFNULL(f.kategoriaid, 0), IFNULL(f.kategorianev, '') FROM termek " +
                "LEFT JOIN kategoria a ON a.kategoriaid = szulo LEFT JOIN kategoria f ON f.kategoriaid = " +
                "(SELECT kategoria_id FROM kocka_nezet WHERE tipus = 2 AND termek_id = szulo AND gombnezet_id = ?) ORDER BY termek.nev", new String[]{String.valueOf(gombnezet_id)});
        while (cur.moveToNext()) {
            fulltermeklistatype t = new fulltermeklistatype();
            t.ID = cur.getLong(0);
            t.termekneve = cur.getString(1);
            t.alkat = cur.getLong(2);
            t.alkatneve = cur.getString(3);
            t.fokat = cur.getLong(4);
            t.fokatneve = cur.getString(5);
            // Only the product already in the cell gets aktiv 1; getView paints that row light
            // grey.
            t.aktiv = t.ID == termekid ? 1 : 0;
            // index records the product's position in termekek, independent of the filtered lista.
            t.index = termekek.size();
            termekek.add(t);
        }
        cur.close();
        kereses();
    }

    /** The products whose name holds the search text, accent-blind. */
    void kereses() {
        // Accents are removed and case is lowered on both sides. Only the search text is trimmed.
        // An empty search matches every product, because contains("") is true.
        String keres = globals.ekezetcsere(termekkeres.getText().toString()).trim().toLowerCase();
        lista.clear();
        for (fulltermeklistatype t : termekek)
            if (globals.ekezetcsere(t.termekneve).toLowerCase().contains(keres)) lista.add(t);
        adapter.notifyDataSetChanged();
    }

    /** With no button view yet, this machine makes the first one. */
    void nezet(SQLiteDatabase db) {
        if (gombnezet_id >= 0) return;
        // Example: if the largest kocka_nezetek id is 7, the new view gets id 8 and the name "8".
        gombnezet_id = globals.getmaxide("kocka_nezetek", db) + 1;
        db.execSQL("INSERT INTO kocka_nezetek (gombnezetekid, gombnezetnev) VALUES (?, ?)", new Object[]{gombnezet_id, String.valueOf(gombnezet_id)});
    }

    /** Puts the product in the cell: the cell's kocka_nezet row, or a new one. */
    void cellamentes(long ujtermekid) {
        try {
            SQLiteDatabase db = this.db.getWritableDatabase();
            nezet(db);
            // Start-page rows hold a NULL kategoria_id, which IFNULL turns into 0. The bound
            // argument arrives as a string, so CAST makes it an integer: kategoria_id 0 becomes
            // "0", then 0, and matches those NULL rows.
            Cursor cur = db.rawQuery("SELECT kockanezetid FROM kocka_nezet WHERE gombnezet_id = ? AND IFNULL(kategoria_id, 0) = CAST(? AS INTEGER) AND lap = ? AND sor = ? AND oszlop = ?",
                    new String[]{String.valueOf(gombnezet_id), String.valueOf(kategoria_id), String.valueOf(lap), String.valueOf(sor), String.valueOf(oszlop)});
            if (cur.moveToFirst()) {
                // tipus 1 replaces whatever the cell held before, for example a category button of
                // tipus 2. globals.SYNCFEL is spliced into the SET list.
                db.execSQL("UPDATE kocka_nezet SET tipus = 1, termek_id = ?, " + globals.SYNCFEL + " WHERE kockanezetid = ?", new Object[]{ujtermekid, cur.getLong(0)});
            } else {
                // The new row's id is the table's largest id plus 1, and kategoria_id 0 is written
                // as NULL so that the lookup above finds the row again.
                db.execSQL("INSERT INTO kocka_nezet (kockanezetid, gombnezet_id, kategoria_id, lap, sor, oszlop, tipus, termek_id) VALUES (?, ?, ?, ?, ?, ?, 1, ?)",
                        new Object[]{globals.getmaxide("kocka_nezet", db) + 1, gombnezet_id, kategoria_id == 0 ? null : kategoria_id, lap, sor, oszlop, ujtermekid});
            }
            cur.close();
            // The screen closes after the first tap, so one call places exactly one product.
            setResult(RESULT_OK);
            finish();
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    /** Saves the tiles' size once both are positive whole numbers. */
    void meretmentes() {
        try {
            // Empty or partial input such as "" or "-" throws NumberFormatException, which the
            // catch below ignores, so nothing is saved until both fields parse.
            int x = Integer.parseInt(vizmeret.getText().toString().trim());
            int y = Integer.parseInt(fugmeret.getText().toString().trim());
            // Example: 0 and 5 saves nothing; 4 and 5 saves meretx 4 and merety 5.
            if (x <= 0 || y <= 0) return;
            SQLiteDatabase db = this.db.getWritableDatabase();
            // The first valid size on a screen without a button view creates the view here.
            nezet(db);
            // Each button view keeps a single kocka_meret row: it is updated if present and
            // inserted otherwise.
            Cursor cur = db.rawQuery("SELECT kockameretid FROM kocka_meret WHERE gombnezet_id = ?", new String[]{String.valueOf(gombnezet_id)});
            if (cur.moveToFirst()) {
                db.execSQL("UPDATE kocka_meret SET meretx = ?, merety = ?, " + globals.SYNCFEL + " WHERE kockameretid = ?", new Object[]{x, y, cur.getLong(0)});
            } else {
                db.execSQL("INSERT INTO kocka_meret (kockameretid, gombnezet_id, meretx, merety) VALUES (?, ?, ?, ?)",
                        new Object[]{globals.getmaxide("kocka_meret", db) + 1, gombnezet_id, x, y});
            }
            cur.close();
        } catch (NumberFormatException ex) {
            // not yet a number
        } catch (Exception ex) {
            hiba(ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // globals.aktactivity is pointed at this screen each time it returns to the
            // foreground.
            globals.aktactivity = this;
        } catch (Exception ex) {
            hiba(ex);
        }
    }
}
