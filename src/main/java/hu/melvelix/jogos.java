/*
 * Answers per-feature permission questions for the rest of the program by reading single
 * characters of the shared static string globals.jogg. Each method reads one fixed index and
 * returns 1 or 0 as an int. No state is kept here: every call reads globals.jogg afresh, so the
 * string stored there at call time decides the answer. Until that string is set and long enough,
 * the methods give only 0. Every method follows the same path (read, compare, report on failure,
 * fall back to 0) and differs only in its index. Indexes run from 0 to 61, and no method here
 * reads positions 25, 26, 35 or 41.
 */
package hu.melvelix;

import android.app.Application;

// Each method reads one position of the permission string globals.jogg:
// '0' means no permission (0), any other character grants it (1).
// A missing or unreadable position is reported and treated as no permission.
public class jogos extends Application
{
    /**
     * Reads index 0, the first character. An empty globals.jogg already fails here, so with an
     * empty string every method in this class reports and returns 0.
     */
    public static int fizetes()
    {
        try
        {
            // Only the exact character '0' denies. For example '1', 'Y', 'O' or a space all yield
            // 1, and no trimming or case folding is applied before the comparison.
            return (globals.jogg.charAt(0) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            // A StringIndexOutOfBoundsException arises when globals.jogg is shorter than index +
            // 1, and a NullPointerException when it is null. The text joins the exception message
            // with the class name and line number of stack frame 0 (the point where the exception
            // was raised), separated by single spaces. A null message appears as the word null.
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        // Reached only through the catch, so a failed read ends in denial rather than a grant.
        // Callers cannot tell a real '0' from a failed read, since both give 0.
        return 0;
    }

    /**
     * Index 1. For globals.jogg = "10" this returns 0 while fizetes returns 1, because each
     * position is judged on its own.
     */
    public static int elonyugta()
    {
        try
        {
            return (globals.jogg.charAt(1) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 2. With the two-character string "10" this read is out of range, so it reports and
     * returns 0 even though no character says '0' here.
     */
    public static int rendelestorles()
    {
        try
        {
            return (globals.jogg.charAt(2) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 3. The string needs at least four characters for this answer to come from the data
     * instead of the error path.
     */
    public static int rendelesstorno()
    {
        try
        {
            return (globals.jogg.charAt(3) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 4. The comparison is against the character '0', not a digit value, so the letter 'O'
     * at this position grants.
     */
    public static int szamlamasolat()
    {
        try
        {
            return (globals.jogg.charAt(4) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 5. Like every method here it returns an int restricted to 0 and 1, so callers may
     * compare or add results numerically.
     */
    public static int kedvezmeny()
    {
        try
        {
            return (globals.jogg.charAt(5) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 6. Nothing is cached, so changing globals.jogg between two calls can change this
     * answer on the second call.
     */
    public static int szervizdij()
    {
        try
        {
            return (globals.jogg.charAt(6) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 7. A string of length 8 answers indexes 0 through 7 from data and sends muszakzar and
     * every later method to the error path.
     */
    public static int asztalterkep()
    {
        try
        {
            return (globals.jogg.charAt(7) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 8. The method takes no parameters, so whichever string was last stored in globals.jogg
     * decides the answer for every caller.
     */
    public static int muszakzar()
    {
        try
        {
            return (globals.jogg.charAt(8) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 9, the tenth character. A ten-character string is the shortest that keeps this read
     * out of the catch block.
     */
    public static int munkanapzar()
    {
        try
        {
            return (globals.jogg.charAt(9) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 10. Counting from zero, this is the eleventh character of globals.jogg.
     */
    public static int felhasznalok()
    {
        try
        {
            return (globals.jogg.charAt(10) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 11. For "000000000001" this returns 1, while every method reading indexes 0 to 10
     * returns 0.
     */
    public static int kifizetes()
    {
        try
        {
            return (globals.jogg.charAt(11) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 12. The report in the catch runs on every failing call, so repeated checks against a
     * short string produce repeated reports.
     */
    public static int jelentesek()
    {
        try
        {
            return (globals.jogg.charAt(12) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 13. Reading past the end never throws out of this method, because the catch takes
     * every Exception subtype.
     */
    public static int menu()
    {
        try
        {
            return (globals.jogg.charAt(13) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 14. Needs a string of at least 15 characters to be answered from data.
     */
    public static int gombnezet()
    {
        try
        {
            return (globals.jogg.charAt(14) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 15. For a 16-character string this is the last position that can be read without an
     * exception.
     */
    public static int penznem()
    {
        try
        {
            return (globals.jogg.charAt(15) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 16. The try covers only the single read, so any report comes from charAt on a short or
     * null string, since the character comparison itself cannot throw.
     */
    public static int beallitasok()
    {
        try
        {
            return (globals.jogg.charAt(16) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 17. This is a separate character from the one idoszak reads at index 38, so the two
     * answers can differ.
     */
    public static int idoszakos()
    {
        try
        {
            return (globals.jogg.charAt(17) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 18. Related-looking methods szamlamasolat and szamlastorno read 4 and 36, so similar
     * names do not sit at neighbouring indexes.
     */
    public static int szamlaszerk()
    {
        try
        {
            return (globals.jogg.charAt(18) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 19, the twentieth character. A string of length 20 is the minimum for a data answer.
     */
    public static int nyomtatas()
    {
        try
        {
            return (globals.jogg.charAt(19) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 20. Other methods beginning with vip read 29, 44 and 48, so they do not share this
     * position.
     */
    public static int vipbe()
    {
        try
        {
            return (globals.jogg.charAt(20) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 21. This is independent of kedvezmeny at index 5, so one can be 1 while the other is
     * 0.
     */
    public static int kedvszerk()
    {
        try
        {
            return (globals.jogg.charAt(21) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 22. The string must be at least 23 characters long for this method to read it.
     */
    public static int kds()
    {
        try
        {
            return (globals.jogg.charAt(22) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 23. The string must be at least 24 characters long for this method to read it.
     */
    public static int termekszerk()
    {
        try
        {
            return (globals.jogg.charAt(23) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 24. A '1' here changes only this method's result, because no other method in this
     * class consults index 24.
     */
    public static int admin()
    {
        try
        {
            return (globals.jogg.charAt(24) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 27, not 25, since nothing here reads 25 or 26. The string must reach 28 characters for
     * this answer to come from data.
     */
    public static int athelyezes()
    {
        try
        {
            return (globals.jogg.charAt(27) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 28. Requires a string of length 29 or more.
     */
    public static int modositok()
    {
        try
        {
            return (globals.jogg.charAt(28) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 29. Requires a string of length 30 or more.
     */
    public static int vipfizet()
    {
        try
        {
            return (globals.jogg.charAt(29) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 30. Requires a string of length 31 or more.
     */
    public static int pultvalt()
    {
        try
        {
            return (globals.jogg.charAt(30) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 31. Requires a string of length 32 or more.
     */
    public static int pultszerk()
    {
        try
        {
            return (globals.jogg.charAt(31) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 32. This is a different character from modositok at 28, because each method reads
     * exactly one position.
     */
    public static int modszerk()
    {
        try
        {
            return (globals.jogg.charAt(32) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 33. Requires a string of length 34 or more.
     */
    public static int szemelyzet()
    {
        try
        {
            return (globals.jogg.charAt(33) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 34, the last index before position 35, which no method reads.
     */
    public static int kiszereles()
    {
        try
        {
            return (globals.jogg.charAt(34) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 36, not 35, so counting methods in order does not give their index past this point.
     */
    public static int szamlastorno()
    {
        try
        {
            return (globals.jogg.charAt(36) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 37. Requires a string of length 38 or more.
     */
    public static int osszesnap()
    {
        try
        {
            return (globals.jogg.charAt(37) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 38. Requires a string of length 39 or more.
     */
    public static int idoszak()
    {
        try
        {
            return (globals.jogg.charAt(38) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 39. Requires a string of length 40 or more.
     */
    public static int kpfizet()
    {
        try
        {
            return (globals.jogg.charAt(39) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 40. The next read, in extraborravalo, is at 42, which leaves 41 unread.
     */
    public static int offlinenyit()
    {
        try
        {
            return (globals.jogg.charAt(40) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 42. A 42-character string still fails here, because the read needs 43 characters.
     */
    public static int extraborravalo()
    {
        try
        {
            return (globals.jogg.charAt(42) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 43. The methods beginning with hazhoz_ read 54 to 58, so they do not sit next to this
     * one.
     */
    public static int hazhozszallitas()
    {
        try
        {
            return (globals.jogg.charAt(43) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 44. Requires a string of length 45 or more.
     */
    public static int vipegytorles()
    {
        try
        {
            return (globals.jogg.charAt(44) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 45. Requires a string of length 46 or more.
     */
    public static int zaroltasztalok()
    {
        try
        {
            return (globals.jogg.charAt(45) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 46. Requires a string of length 47 or more.
     */
    public static int tarifa()
    {
        try
        {
            return (globals.jogg.charAt(46) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 47. Requires a string of length 48 or more.
     */
    public static int zaroltmodos()
    {
        try
        {
            return (globals.jogg.charAt(47) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 48. Requires a string of length 49 or more.
     */
    public static int vipfeltolt()
    {
        try
        {
            return (globals.jogg.charAt(48) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 49. Requires a string of length 50 or more.
     */
    public static int ujfelhasznalo()
    {
        try
        {
            return (globals.jogg.charAt(49) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 50. Requires a string of length 51 or more.
     */
    public static int felhasznalomodos()
    {
        try
        {
            return (globals.jogg.charAt(50) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 51. This is independent of fizetes at index 0 and gyorsfizetes at 52.
     */
    public static int bontottfizetes()
    {
        try
        {
            return (globals.jogg.charAt(51) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 52. Requires a string of length 53 or more.
     */
    public static int gyorsfizetes()
    {
        try
        {
            return (globals.jogg.charAt(52) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 53. Requires a string of length 54 or more.
     */
    public static int altalanos()
    {
        try
        {
            return (globals.jogg.charAt(53) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 54. This is independent of admin at index 24, so either can be granted without the
     * other.
     */
    public static int hazhoz_admin()
    {
        try
        {
            return (globals.jogg.charAt(54) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 55. Requires a string of length 56 or more.
     */
    public static int hazhoz_beall()
    {
        try
        {
            return (globals.jogg.charAt(55) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 56. Requires a string of length 57 or more.
     */
    public static int hazhoz_netpincerfelv()
    {
        try
        {
            return (globals.jogg.charAt(56) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 57. Requires a string of length 58 or more.
     */
    public static int hazhoz_fizmodos()
    {
        try
        {
            return (globals.jogg.charAt(57) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 58. Requires a string of length 59 or more.
     */
    public static int hazhoz_futmodos()
    {
        try
        {
            return (globals.jogg.charAt(58) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 59. This is separate from ujfelhasznalo at 49 and felhasznalomodos at 50.
     */
    public static int felhasznaltorles()
    {
        try
        {
            return (globals.jogg.charAt(59) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 60. Requires a string of length 61 or more.
     */
    public static int woltfelv()
    {
        try
        {
            return (globals.jogg.charAt(60) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }

    /**
     * Index 61, the highest index read here. globals.jogg needs at least 62 characters for every
     * method to answer from data, and characters beyond index 61 are never examined.
     */
    public static int honlapfelv()
    {
        try
        {
            return (globals.jogg.charAt(61) == '0') ? 0 : 1;
        } catch (Exception ex)
        {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), null);
        }
        return 0;
    }
}
