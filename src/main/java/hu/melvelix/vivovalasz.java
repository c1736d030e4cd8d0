/*
 * Plain holder of public fields with no behaviour; the date is kept both as a Date and as a
 * string, and the amount as a double.
 */
package hu.melvelix;

import java.util.Date;

public class vivovalasz {
    public String orderCode;
    public Date datum;
    public String datumString;
    public double fizosszeg;
    public String cardholdername;
    public String cardholderprint;
    public String stan;
    public String cardtype;
    public String expirationdate;
    public String tid;
    public String auth;
    public String transzam;
    public String respMessageResp;
    public String cardnum;
}
