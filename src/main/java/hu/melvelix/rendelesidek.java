package hu.melvelix;

/**
 * The per-table id counters that the server sends at the end of a sync round (009), one long per
 * counter column of table szinkron. A counter the server leaves out stays 0, which szinkron reads
 * as "not sent".
 */
public class rendelesidek {
    public long vip_tranzakcio;
    public long asztal_rendeles;
    public long asztal_rendeles_kupon;
    public long asztal_rendeles_nevek;
    public long asztal_rendeles_szamlak;
    public long borravalo;
    public long errorlog;
    public long fruitlog;
    public long hazhoz_futartranzakcio;
    public long hazhoz_honlap;
    public long hazhoz_netpincer;
    public long hazhoz_wolt;
    public long rendeles;
    public long rendeles_blokk;
    public long rendeles_kifizetes;
    public long rendeles_modositok;
    public long rendeles_szamlak;
    public long rendeles_szamlak_afa;
    public long storno;
    public long tulajdonsag_vendeg;
}
