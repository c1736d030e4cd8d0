/*
 * Checks the formatting, rounding and text helpers on globals that amounts, kitchen slips, search
 * and sync depend on. Each test feeds fixed inputs to one helper and compares the output exactly,
 * including negative, empty and null inputs. The last test builds its expected printer bytes from
 * Java's Cp852 charset, not from a hand-written table.
 */
package hu.melvelix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of globals that amounts, slips, search and the sync rest on. */
@RunWith(RobolectricTestRunner.class)
public class GlobalsTest {

    @Test
    public void rounddModes() {
        assertEquals(3.0, globals.roundd(2.5, 0), 0);
        // 1.005 has no exact binary form and is stored slightly below it, so the expected 1.01
        // requires the decimal digits to be rounded half up.
        assertEquals(1.01, globals.roundd(1.005, 2), 0);
        assertEquals(1.24, globals.roundd(1.231, 2, RoundingMode.UP), 0);
        assertEquals(1.23, globals.roundd(1.239, 2, RoundingMode.DOWN), 0);
        // negatives round away from zero (HALF_UP, UP) or towards it (DOWN)
        assertEquals(-3.0, globals.roundd(-2.5, 0), 0);
        // RoundingMode works on magnitude, so UP takes -1.231 to -1.24 and DOWN takes -1.239 to
        // -1.23.
        assertEquals(-1.24, globals.roundd(-1.231, 2, RoundingMode.UP), 0);
        assertEquals(-1.23, globals.roundd(-1.239, 2, RoundingMode.DOWN), 0);

        // termekgridtyp: price 1000, modifiers 200 at 10% off is 1000+180, rounded UP at 2: stays 1180
        termekgridtyp t = new termekgridtyp();
        t.termekar = 1000;
        t.kedvezmenyszazalek = 10.0;
        modositokgridtype m = new modositokgridtype();
        m.modosito_darab = 1;
        m.modosito_teljesar = 200;
        t.modositok.add(m);
        assertEquals(1180.0, t.termekarmod(), 0);
        // quantity shown truncated to 3 decimals through globals.format
        t.termekdarab = 2.5;
        t.termek_db_modos = 0.25;
        assertEquals("2.25x", t.darab());
    }

    @Test
    public void szamformazReadBackLikeSecondaryDisplay() {
        // The expected output uses spaces as thousands separators and a dot as the decimal mark,
        // with no trailing zero after .5.
        assertEquals("1 234 567.5", globals.szamformaz(1234567.5));
        assertEquals("2.57", globals.szamformaz(2.57));
        // The list includes zero, negatives and a value with no thousands group, so that every
        // shape of output is parsed back.
        for (double v : new double[]{0, 999, 1000, 1234567.5, 2.57, -1500, -1234.05}) {
            // SecondaryDisplay:357: the button text without the currency and the spaces
            String akfizet = (globals.szamformaz(v) + globals.alappenznem).replace(globals.alappenznem, "").replace(" ", "");
            // A delta of 0 requires an exact round trip.
            assertEquals(v, Double.parseDouble(akfizet), 0);
        }
    }

    @Test
    public void darabolasWrapsForSlips() {
        // At width 12 the words are split at spaces, and "tartármártással" (15 characters) is cut
        // hard into 12 + 3.
        assertArrayEquals(new String[]{"Rántott sajt", "tartármártás", "sal"}, globals.darabolas("Rántott sajt tartármártással", 12));
        // An embedded newline forces a break even when the text fits the width.
        assertArrayEquals(new String[]{"Csak", "2 db"}, globals.darabolas("Csak\n2 db", 20));
        assertArrayEquals(new String[]{""}, globals.darabolas("", 10));
        // Null and empty input both give one empty line, not an empty array.
        assertArrayEquals(new String[]{""}, globals.darabolas(null, 10));
        for (String sor : globals.darabolas("egy ketto harom negy ot hat het nyolc kilenc tiz", 7))
            assertEquals(true, sor.length() <= 7);
    }

    @Test
    public void ekezetcsere() {
        assertEquals("ArvizturO tukorfurogep", globals.ekezetcsere("ÁrvíztűrŐ tükörfúrógép"));
        // Tilde and circumflex vowels are mapped to plain letters as well as the Hungarian ones.
        assertEquals("aeioooouuuuAEIOOOOUUUU", globals.ekezetcsere("áéíóöőõúüűûÁÉÍÓÖŐÕÚÜŰÛ"));
        assertEquals("", globals.ekezetcsere(null));
    }

    @Test
    public void base64Pair() {
        String s = "Árvíztűrő tükörfúrógép; \"idézet\" és egy hosszú sor, hogy ne törjön: 0123456789012345678901234567890123456789";
        String kod = globals.Base64Encode(s);
        // The long input requires single-line standard Base64 of the UTF-8 bytes, with no
        // wrapping.
        assertEquals(java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)), kod);
        assertEquals(s, globals.Base64Decode(kod));
        assertEquals("", globals.Base64Encode(null));
        assertEquals("", globals.Base64Encode(""));
        assertEquals("", globals.Base64Decode(null));
        assertEquals("", globals.Base64Decode(""));
    }

    // globals.stringtoprinterformat hands over to nyomtatas
    @Test
    public void printerBytesAreCp852() {
        String magyar = "áéíóöőúüűÁÉÍÓÖŐÚÜŰ";
        byte[] cp852 = magyar.getBytes(Charset.forName("Cp852"));
        int[] vart = new int[cp852.length];
        // Java bytes are signed, so masking with 0xff gives the 0–255 values the printer array
        // holds.
        for (int i = 0; i < cp852.length; i++) vart[i] = cp852[i] & 0xff;
        assertArrayEquals(vart, globals.stringtoprinterformat(magyar));
        // õ/û stand for ő/ű, ASCII passes, what is 255 or above is dropped
        assertArrayEquals(new int[]{139, 251, 84, 251, 122}, globals.stringtoprinterformat("õûTűz€"));
    }
}
