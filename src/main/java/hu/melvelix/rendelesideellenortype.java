package hu.melvelix;

/**
 * The same counters as rendelesidek plus the modification counter (modositas), as the cloud
 * server's order id check reply and the local szinkron row give them.
 */
public class rendelesideellenortype extends rendelesidek {
    public long modositas;
}
