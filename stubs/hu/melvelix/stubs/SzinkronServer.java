// Stand-in for the restaurant's central sync server, which cannot be had here and is not rebuilt:
// it speaks the socket protocol of hu.melvelix.szinkron.apicheck on 127.0.0.1 (port 8083, fixed in
// szinkron; the app's `serverip` setting names the host). Every message is <BOF> + three-digit code
// + payload + <EOF> and gets one answer. State is kept in memory and every answer is computed from
// it: the tables and columns each terminal announced, rows with a growing modification number
// (mid) loaded from a data file and uploaded by terminals, machine numbers, settings rows, and the
// per-machine id counters taken from the stored rows.
// Run: java stubs/hu/melvelix/stubs/SzinkronServer.java [port] [datafile]; in-process:
// new SzinkronServer(datafile).start(8083) ... stop().
// Data file (JSON): {"mydb":name, "tablak":{table:{"id":idcolumn, "sorok":[{column:value}]}},
// "settings":[{"var":v, "value":x, "gepid":"-1"}], "torlendo":[asztalrendelesid]}, values as plain
// text (the columns that szinkron receives in Base64 are encoded here); "torlendo" lists orders
// deleted on the server, which the terminals holding them are told to drop.
package hu.melvelix.stubs;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class SzinkronServer {

    static final long BLOKK = 100000000L;
    // table+column pairs that szinkron's download (003) Base64-decodes
    static final String B64 = " afaafa_nev asztal_rendelesvirt_nev asztal_rendeleshp_kartyaszam asztal_rendeles_neveknev"
            + " errorlogszoveg rendelestermek_nev rendelesextra_modos rendeles_blokkparama rendeles_blokkfejlec"
            + " rendeles_blokkvisszajelzes rendeles_kifizetesblokkszam rendeles_szamlaknyomtatkep rendeles_szamlakafabontas"
            + " rendeles_szamlakasztalbontas rendeles_szamlakvegossz rendeles_szamlakfizetoeszkozok"
            + " rendeles_szamlakhp_tranzakcioszam rendeles_szamlakroomnumber rendeles_szamlakroomguest stornostorno_indok"
            + " asztalnev fizetoeszkozhosszunev fizetoeszkozrovidnev fizetoeszkozrnev helyszinhelyszinnev helyszinlogo"
            + " helyszinfejlec helyszinfejlec2 helyszinlablec helyszinszamlainfo jog_szinteknev kategoriakategorianev"
            + " kategoriakategorialeiras kedvezmenykedvezmeny_nev kifizetesekalairas kifizetesekkifizeto kifizetesekatvevo"
            + " kifizetesekjogcim kifizetesekmegjegyzes kiszereleskiszerelesnev kocka_nezetekgombnezetnev kuponkupon_nev"
            + " menualmenu_nev modositokmodosito_nev modcsoportmodcsoportnev printerprinternev printer_sablonsablonnev"
            + " rendezvenynev szavakforditas termeknev termekleiras termek_kiszereleskiszereles termek_kiszerelesvonalkod"
            + " tulajdonsagtnev tulajdonsagcsoporttcsnev usernev userkartyaszam uzenetuzenet uzenettargy"
            + " vip_csoportcsoportnev vip_kartyakartyaid vip_sablonsablonnev vip_szemelynev vip_szemelycim"
            + " vip_szemelyemail vip_szemelyfenykep vip_tranzakcioleiras vip_ugyfelkartya_id userjogok jog_szintekjogok"
            + " asztaljogszintek hazhoz_varosvarosnev hazhoz_varosvarosleiras hazhoz_utcautcanev hazhoz_utcautcaleiras"
            + " hazhoz_ugyfelnev hazhoz_ugyfelleiras hazhoz_ugyfeltelefonszam2 hazhoz_ugyfeltelefonszam hazhoz_ugyfelszuldat"
            + " hazhoz_ugyfelmegjegyzesszamla hazhoz_ugyfelmegjegyzesblokk hazhoz_ugyfelszamlacim hazhoz_cimekvaros"
            + " hazhoz_cimekvarosleiras hazhoz_cimekiranyitoszam hazhoz_cimekutca hazhoz_cimekutcaleiras hazhoz_cimekhazszam"
            + " hazhoz_cimekemelet hazhoz_cimekajto hazhoz_cimekkapucsengo ";
    // the counters of the 009 answer (rendideellenor_tablakkuld), each a table name
    static final String[] SZAMLALOK = {"vip_tranzakcio", "asztal_rendeles", "rendeles", "asztal_rendeles_szamlak",
            "rendeles_kifizetes", "borravalo", "asztal_rendeles_kupon", "rendeles_szamlak", "storno", "rendeles_blokk",
            "errorlog", "tulajdonsag_vendeg", "asztal_rendeles_nevek", "fruitlog", "hazhoz_futartranzakcio",
            "rendeles_szamlak_afa", "hazhoz_netpincer", "hazhoz_wolt", "rendeles_modositok", "hazhoz_honlap"};
    // the id lists of the 007 message (normalsync_gepcheck) and their tables
    static final String[][] LISTAK = {{"asztalrendelesek", "asztal_rendeles"}, {"rendelesek", "rendeles"},
            {"borravalo", "borravalo"}, {"rendeles_kifizetes", "rendeles_kifizetes"},
            {"asztal_rendeles_nevek", "asztal_rendeles_nevek"}, {"tulajdonsag_vendeg", "tulajdonsag_vendeg"},
            {"asztal_rendeles_korok", "asztal_rendeles_korok"}, {"asztal_rendeles_kupon", "asztal_rendeles_kupon"},
            {"hazhoznetpinceridk", "hazhoz_netpincer"}, {"hazhozhonlapidk", "hazhoz_honlap"},
            {"hazhozwoltidk", "hazhoz_wolt"}, {"rendelesmodositokidk", "rendeles_modositok"}};
    // globals.stringtoprinterformat sends these letters as CP852 bytes, every other char as its low byte
    static final String HU = "\u00e1\u00e9\u00ed\u00f3\u00f6\u0151\u00fa\u00fc\u0171\u00c1\u00c9\u00cd\u00d3\u00d6\u0150\u00da\u00dc\u0170";
    static final int[] HUKOD = {160, 130, 161, 162, 148, 139, 163, 129, 251, 181, 144, 214, 224, 153, 138, 233, 154, 235};
    static final char[] BETU = new char[256];
    static {
        for (int i = 0; i < 256; i++) BETU[i] = (char) i;
        for (int i = 0; i < HUKOD.length; i++) BETU[HUKOD[i]] = HU.charAt(i);
    }
    static final TreeMap<Long, Sor> URES = new TreeMap<>();

    static class Sor {
        final Map<String, String> adatok; final long mid, gep;
        Sor(Map<String, String> adatok, long mid, long gep) { this.adatok = adatok; this.mid = mid; this.gep = gep; }
    }

    // one terminal connection: its machine number and what it told in this round
    static class Kapcsolat {
        long gep;
        final Map<String, Set<String>> listak = new HashMap<>();
        final Map<String, List<Object>> maxidek = new HashMap<>();
        final Set<String> kuldott = new HashSet<>();
    }

    final Map<String, TreeMap<Long, Sor>> sorok = new HashMap<>();
    final Map<String, String> idmezok = new HashMap<>();
    final Map<Long, Map<String, List<String>>> mezok = new HashMap<>();
    final Map<String, Sor> settings = new LinkedHashMap<>();
    final Set<Long> gepek = new TreeSet<>();
    final Set<String> torlendok = new HashSet<>();
    long mod = 0;
    String mydb = "szinkron";
    ServerSocket ss;
    final Set<Socket> kapcsolatok = ConcurrentHashMap.newKeySet();

    public SzinkronServer(String adatfajl) throws IOException {
        if (adatfajl != null) betolt(new String(Files.readAllBytes(Paths.get(adatfajl)), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        new SzinkronServer(args.length > 1 ? args[1] : null).start(args.length > 0 ? Integer.parseInt(args[0]) : 8083);
        System.out.println("SzinkronServer listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "8083"));
        Thread.sleep(Long.MAX_VALUE);
    }

    public void start(int port) throws IOException {
        ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket s = ss.accept();
                    kapcsolatok.add(s);
                    Thread u = new Thread(() -> kiszolgal(s));
                    u.setDaemon(true);
                    u.start();
                }
            } catch (IOException ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        ss.close();
        for (Socket s : kapcsolatok) s.close();
    }

    // adds master rows, settings (plain values, each with the next mid) and deleted order ids
    @SuppressWarnings("unchecked")
    public synchronized void betolt(String json) {
        Map<String, Object> o = (Map<String, Object>) new J(json).ertek();
        if (o.containsKey("mydb")) mydb = s(o.get("mydb"));
        for (Object x : (List<Object>) o.getOrDefault("torlendo", new ArrayList<>())) torlendok.add(s(x));
        for (Map.Entry<String, Object> t : ((Map<String, Object>) o.getOrDefault("tablak", new HashMap<>())).entrySet()) {
            Map<String, Object> tabla = (Map<String, Object>) t.getValue();
            String idm = s(tabla.get("id"));
            idmezok.put(t.getKey(), idm);
            for (Object x : (List<Object>) tabla.get("sorok")) {
                Map<String, String> a = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) x).entrySet())
                    if (e.getValue() != null)
                        a.put(e.getKey(), B64.contains(" " + t.getKey() + e.getKey() + " ") ? b64(s(e.getValue())) : s(e.getValue()));
                sorok.computeIfAbsent(t.getKey(), z -> new TreeMap<>()).put(num(a.get(idm)), new Sor(a, ++mod, 0));
            }
        }
        for (Object x : (List<Object>) o.getOrDefault("settings", new ArrayList<>())) {
            Map<String, Object> b = (Map<String, Object>) x;
            Map<String, String> a = new LinkedHashMap<>();
            a.put("var", s(b.get("var")));
            a.put("value", b64(s(b.get("value"))));
            a.put("gepid", b.containsKey("gepid") ? s(b.get("gepid")) : "-1");
            settings.put(a.get("var") + "|" + a.get("gepid"), new Sor(a, ++mod, 0));
        }
    }

    // a stored row as it travels (Base64 columns encoded), or null
    public synchronized Map<String, String> sor(String tabla, long id) {
        Sor r = sorok.getOrDefault(tabla, URES).get(id);
        return r == null ? null : new LinkedHashMap<>(r.adatok);
    }

    void kiszolgal(Socket s) {
        try (InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            Kapcsolat k = new Kapcsolat();
            StringBuilder sb = new StringBuilder();
            int b;
            while ((b = in.read()) != -1) {
                sb.append(BETU[b]);
                if (b != '>' || sb.length() < 8 || !sb.substring(sb.length() - 5).equals("<EOF>")) continue;
                int i = Math.max(sb.indexOf("<BOF>"), 0) + 5;
                String kod = sb.substring(i, i + 3), v;
                try {
                    v = valasz(k, kod, sb.substring(i + 3, sb.length() - 5));
                } catch (Exception ex) {
                    System.err.println("SzinkronServer: " + kod + " " + ex);
                    v = "000";
                }
                sb.setLength(0);
                out.write(("<BOF>" + v + "<EOF>").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            kapcsolatok.remove(s);
        }
    }

    @SuppressWarnings("unchecked")
    synchronized String valasz(Kapcsolat k, String kod, String adat) {
        switch (kod) {
            case "001": { // table list: remember the machine and its tables/columns
                Map<String, Object> o = (Map<String, Object>) new J(adat).ertek();
                k.gep = num(o.get("gepid"));
                gepek.add(k.gep);
                Map<String, List<String>> m = new HashMap<>();
                for (Object x : (List<Object>) o.get("tablak")) {
                    Map<String, Object> t = (Map<String, Object>) x;
                    m.put(s(t.get("tablanev")), Arrays.asList(s(t.get("mezonevek")).split(",")));
                    idmezok.put(s(t.get("tablanev")), s(t.get("tablaid")));
                }
                mezok.put(k.gep, m);
                return "008";
            }
            case "007": { // machine check: a new round starts
                Map<String, Object> o = (Map<String, Object>) new J(adat).ertek();
                k.listak.clear();
                k.maxidek.clear();
                k.kuldott.clear();
                for (String[] l : LISTAK) k.listak.put(l[1], new HashSet<>(Arrays.asList(s(o.get(l[0])).split(","))));
                long n = 1;
                for (long g : gepek) n = Math.max(n, g);
                for (TreeMap<Long, Sor> t : sorok.values())
                    if (!t.isEmpty() && t.lastKey() > 0) n = Math.max(n, (t.lastKey() - 1) / BLOKK + 1);
                // the orders deleted on the server that the terminal holds (ids with "007" would be mangled)
                StringBuilder torlendo = new StringBuilder();
                for (String id : k.listak.get("asztal_rendeles"))
                    if (!id.contains("007") && torlendok.contains(id)) torlendo.append(torlendo.length() > 0 ? "," : "").append(id);
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("serverversion", "1");
                v.put("mygepszam", n);
                v.put("mydb", mydb);
                v.put("torlendoasztalrendelesek", torlendo.toString());
                return "007" + json(v);
            }
            case "002":
            case "005":
                return "003" + json(letolt(k, (List<Object>) new J(adat).ertek()));
            case "004":
                return "006";
            case "006":
            case "011": { // upload: confirm the stored rows; nothing (more) to confirm ends the round with the counters
                List<Object> visszaigazolas = new ArrayList<>();
                if (kod.equals("006"))
                    for (Object x : (List<Object>) new J(adat).ertek()) feltolt(k, (Map<String, Object>) x, visszaigazolas);
                if (!visszaigazolas.isEmpty()) return "011" + json(visszaigazolas);
                Map<String, Object> v = new LinkedHashMap<>();
                long alap = (k.gep - 1) * BLOKK;
                for (String t : SZAMLALOK) {
                    Long m = sorok.getOrDefault(t, URES).lowerKey(alap + BLOKK);
                    v.put(t, m != null && m > alap ? m : alap);
                }
                return "009" + json(v);
            }
            default:
                return "000";
        }
    }

    // 003 rows: rows the terminal lacks (tipus 0), changes newer than its modositas (tipus 1)
    @SuppressWarnings("unchecked")
    List<Object> letolt(Kapcsolat k, List<Object> ellenorzes) {
        long mm = 0;
        for (Object x : ellenorzes) {
            Map<String, Object> e = (Map<String, Object>) x;
            if (s(e.get("tablanev")).equals("maxmodos")) mm = num(((List<Object>) e.get("maxidek")).get(0));
            else k.maxidek.put(s(e.get("tablanev")), (List<Object>) e.get("maxidek"));
        }
        if (mm > mod) mod = mm;
        List<Object> ki = new ArrayList<>();
        for (Map.Entry<String, TreeMap<Long, Sor>> t : sorok.entrySet()) {
            String tn = t.getKey();
            for (Map.Entry<Long, Sor> r : t.getValue().entrySet()) {
                long id = r.getKey();
                if (!van(k, tn, id)) {
                    Map<String, String> a = r.getValue().adatok;
                    if (k.maxidek.containsKey(tn) || (k.listak.containsKey(tn)
                            && nyitott(tn.equals("asztal_rendeles") ? "" + id : a.getOrDefault("asztal_rendeles_id", a.getOrDefault("asztalrendeles_id", "")))))
                        kuld(k, ki, tn, id, r.getValue(), 0);
                } else if (r.getValue().mid > mm && r.getValue().gep != k.gep) kuld(k, ki, tn, id, r.getValue(), 1);
            }
        }
        for (Sor b : settings.values()) {
            String g = b.adatok.get("gepid");
            if (b.mid > mm && b.gep != k.gep && (g.equals("-1") || g.equals("" + k.gep)) && k.kuldott.add("settings:" + b.mid)) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("var", b.adatok.get("var"));
                a.put("value", b.adatok.get("value"));
                ki.add(sorjson(b.mid, "settings", "settings", 1, a));
            }
        }
        // rows left out on purpose (its own uploads, tables it lacks) still move its modositas on
        if (mod > mm && k.kuldott.add("maxmodos:" + mod)) ki.add(sorjson(mod, "maxmodos", "maxmodos", 1, new HashMap<>()));
        return ki;
    }

    // whether the terminal holds the row: by its 007 id list, or by its highest id in the row's block (002/005)
    boolean van(Kapcsolat k, String t, long id) {
        if (k.listak.containsKey(t)) return k.listak.get(t).contains("" + id);
        List<Object> mx = k.maxidek.get(t);
        int j = id < 0 ? 0 : (int) ((id - 1) / BLOKK + 1);
        if (mx == null || id == 0 || j >= mx.size()) return false;
        return j == 0 ? id >= num(mx.get(0)) : id <= num(mx.get(j));
    }

    // an order the server holds, not deleted, whose work day (munkanap_id) is set and not closed
    boolean nyitott(String rendelesid) {
        Sor o = rendelesid.isEmpty() || torlendok.contains(rendelesid) ? null : sorok.getOrDefault("asztal_rendeles", URES).get(num(rendelesid));
        if (o == null || o.adatok.getOrDefault("munkanap_id", "").isEmpty()) return false;
        Sor nap = sorok.getOrDefault("munkanap", URES).get(num(o.adatok.get("munkanap_id")));
        return nap == null || !"1".equals(nap.adatok.get("status"));
    }

    // a row in the columns the terminal announced for its table (missing ones as "", i.e. NULL)
    void kuld(Kapcsolat k, List<Object> ki, String t, long id, Sor r, int tipus) {
        List<String> oszlopok = mezok.getOrDefault(k.gep, new HashMap<>()).get(t);
        if (oszlopok == null || !k.kuldott.add(t + ":" + id + ":" + r.mid)) return;
        Map<String, Object> a = new LinkedHashMap<>();
        for (String o : oszlopok) a.put(o, r.adatok.getOrDefault(o, ""));
        ki.add(sorjson(r.mid, idmezok.get(t), t, tipus, a));
    }

    @SuppressWarnings("unchecked")
    void feltolt(Kapcsolat k, Map<String, Object> x, List<Object> visszaigazolas) {
        String t = s(x.get("tablanev")), idm = s(x.get("tablaid"));
        Map<String, String> a = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) x.get("adatok")).entrySet())
            if (e.getValue() != null) a.put(e.getKey(), s(e.getValue()));
        if (t.equals("settings")) {
            settings.put(a.get("var") + "|" + a.get("gepid"), new Sor(a, ++mod, k.gep));
            return;
        }
        long id;
        try {
            id = num(a.get(idm));
        } catch (RuntimeException ex) {
            return;
        }
        idmezok.put(t, idm);
        sorok.computeIfAbsent(t, z -> new TreeMap<>()).put(id, new Sor(a, ++mod, k.gep));
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("tablanev", t);
        v.put("tablaid", idm);
        v.put("tablaid_szam", "" + id);
        visszaigazolas.add(v);
    }

    static Map<String, Object> sorjson(long mid, String tablaid, String tablanev, int tipus, Map<String, Object> adatok) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("mid", mid);
        v.put("tablaid", tablaid);
        v.put("tablanev", tablanev);
        v.put("tipus", tipus);
        v.put("adatok", adatok);
        return v;
    }

    static String s(Object o) {
        return o == null ? "" : o.toString();
    }

    static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(s(o).trim());
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // JSON out, ASCII only (szinkron decodes each 1024-byte chunk on its own)
    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        ir(b, o);
        return b.toString();
    }

    static void ir(StringBuilder b, Object o) {
        String vesszo = "";
        if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(vesszo);
                vesszo = ",";
                ir(b, s(e.getKey()));
                b.append(':');
                ir(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            for (Object x : (List<?>) o) {
                b.append(vesszo);
                vesszo = ",";
                ir(b, x);
            }
            b.append(']');
        } else if (o instanceof Number) {
            b.append(o);
        } else {
            b.append('"');
            for (char c : s(o).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 32 || c > 126) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    // JSON in: objects, arrays, strings, numbers, true/false/null
    static class J {
        final String s;
        int p;

        J(String s) { this.s = s; }

        Object ertek() {
            ures();
            char c = s.charAt(p);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                p++;
                ures();
                if (s.charAt(p) == '}') { p++; return m; }
                do {
                    ures();
                    String kulcs = szoveg();
                    ures();
                    p++;
                    m.put(kulcs, ertek());
                    ures();
                } while (s.charAt(p++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                p++;
                ures();
                if (s.charAt(p) == ']') { p++; return l; }
                do {
                    l.add(ertek());
                    ures();
                } while (s.charAt(p++) == ',');
                return l;
            }
            if (c == '"') return szoveg();
            int q = p;
            while (p < s.length() && ",:]} \t\r\n".indexOf(s.charAt(p)) < 0) p++;
            String t = s.substring(q, p);
            if (t.equals("null")) return null;
            if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
            return t.matches("-?\\d+") ? (Object) Long.valueOf(t) : (Object) Double.valueOf(t);
        }

        String szoveg() {
            StringBuilder b = new StringBuilder();
            char c;
            p++;
            while ((c = s.charAt(p++)) != '"') {
                if (c == '\\') {
                    c = s.charAt(p++);
                    if (c == 'u') { c = (char) Integer.parseInt(s.substring(p, p + 4), 16); p += 4; }
                    else if ("bfnrt".indexOf(c) >= 0) c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                }
                b.append(c);
            }
            return b.toString();
        }

        void ures() {
            while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++;
        }
    }
}
