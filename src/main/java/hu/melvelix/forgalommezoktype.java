/*
 * Plain holder of twenty-one public long fields with no methods or logic of its own. Each field
 * starts at zero and can be read or set directly by any code in the package or outside it.
 */
package hu.melvelix;

public class forgalommezoktype
{
    public long borravalo;
    public long vip_tranzakcio;
    public long fruitlog;
    public long errorlog;
    public long storno;
    public long rendeles_szamlak;
    public long rendeles_szamlak_afa;
    public long rendeles_blokk;
    public long rendeles_kifizetes;
    public long asztal_rendeles;
    public long asztal_rendeles_kupon;
    public long asztal_rendeles_nevek;
    public long asztal_rendeles_szamlak;
    public long asztal_rendeles_korok;
    public long tulajdonsag_vendeg;
    public long hazhoz_futartranzakcio;
    public long hazhoz_honlap;
    public long hazhoz_netpincer;
    public long hazhoz_wolt;
    public long rendeles_modositok;
    public long rendeles;

}
