package hu.melvelix;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One synced row: its table, id column, state (tipus), modification number (mid) and its columns
 * as text.
 */
public class szinkronadatok {
    public long mid;
    public String tablaid;
    public String tablanev;
    public int tipus;
    public HashMap<String, String> adatok;

    /**
     * The row as szinkron's download reads it: {mid, tablaid, tablanev, tipus, adatok:{column:
     * text}}, every value a string and "" for NULL.
     */
    public JSONObject getjson() throws JSONException {
        JSONObject mezok = new JSONObject();
        for (Map.Entry<String, String> mezo : adatok.entrySet()) {
            mezok.put(mezo.getKey(), mezo.getValue() == null ? "" : mezo.getValue());
        }
        JSONObject sor = new JSONObject();
        sor.put("mid", mid);
        sor.put("tablaid", tablaid);
        sor.put("tablanev", tablanev);
        sor.put("tipus", tipus);
        sor.put("adatok", mezok);
        return sor;
    }
}
