/*
 * Parses an HTML string with Jsoup and, for each p element, builds a list of text pieces, each
 * tagged with the formatting inherited from the b, u, i and font elements around it. Each list is
 * appended to vissza. The constructor stores the input and runs feldolgoz at once, so vissza is
 * filled when construction returns. htmlsor is shared state: feldolgoz starts a fresh one for each
 * paragraph, and the recursive nodeparser appends to it. Exceptions are not thrown; they go to
 * globals.hiba with the message and the class and line of the first stack frame.
 */
package hu.melvelix;

import android.app.Activity;
import android.text.Html;

import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class htmlfeldolgoz {
    /**
     * One inner list per p element, in document order. A p with no child elements still adds a
     * one-piece list holding its whole text, which may be empty.
     */
    public ArrayList<ArrayList<htmlszavak>> vissza = new ArrayList<>();

    String htmlkod;

    Activity activity;

    /**
     * The list for the paragraph being walked. nodeparser appends to whatever list this holds, so
     * it has to be replaced before each new p is walked.
     */
    public ArrayList<htmlszavak> htmlsor;

    int karakterszam;

    public htmlfeldolgoz(String htmlkod_,Activity activity_){
        try {
            htmlkod = htmlkod_;
            activity=activity_;
            feldolgoz();
        }
        catch (Exception ex){
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), activity);
        }
    }

    public void feldolgoz() {
        try {
            Elements ak = Jsoup.parse(htmlkod).getElementsByTag("p");
            Iterator i = ak.iterator();
            while (i.hasNext()) {
                htmlsor = new ArrayList<>();
                Element node = (Element) i.next();
                // The walk starts with an empty format string, so top-level text in the paragraph
                // carries no formatting code.
                nodeparser(node,"");
                vissza.add(htmlsor);
            }
        }
        catch (Exception ex){
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), activity);
        }
    }

    // Walks the element tree; leaf texts, and texts beside child elements, are collected with the
    // accumulated formatting tags (b, u, i, font size)
    private void nodeparser(Element node, String param){
        try {
            Elements d = node.children();
            String param2;
            // Only elements that have child elements are walked node by node. An element with none
            // becomes a single piece in the else branch.
            if (d.size()>0) {
                Iterator g = node.childNodes().iterator();
                while (g.hasNext()) {
                    // Reset for each child node, so only that child's own tag is added to the
                    // inherited codes.
                    param2 = "";
                    Node n = (Node) g.next();
                    if (n instanceof TextNode) {
                        if (!((TextNode) n).isBlank()) {
                            htmlszavak ujszo = new htmlszavak();
                            // The text is trimmed and passed through Html.fromHtml, then turned
                            // back into a plain String.
                            ujszo.szo = Html.fromHtml(((TextNode) n).text().trim(),Html.FROM_HTML_MODE_LEGACY).toString();
                            ujszo.param = param;
                            htmlsor.add(ujszo);
                        }
                        continue;
                    }
                    if (!(n instanceof Element)) continue;
                    Element e = (Element) n;
                    if (e.tagName().toLowerCase().equals("b")) {
                        param2 = "b";
                    }
                    if (e.tagName().toLowerCase().equals("u")) {
                        param2 = "u";
                    }
                    if (e.tagName().toLowerCase().equals("i")) {
                        param2 = "i";
                    }
                    if (e.tagName().toLowerCase().equals("font")) {
                        int meret=1;
                        try {
                            meret=Integer.parseInt(e.attr("size"));
                        } catch (Exception ignored){}
                        // meret/16.0 is rounded half up: size 40 gives 3, size 24 gives 2, size 15
                        // gives 1.
                        meret=(int) globals.roundd(meret/16.0,0);
                        // A 0 result falls back to 1. That covers sizes under 8 and a missing or
                        // unparsable size.
                        if (meret<1 || meret>8) meret=1;
                        param2 = String.valueOf(meret);
                    }
                    // Codes build up from outer to inner. For example, <b><font
                    // size="40">x</font></b> gives x the code "b3". Unrecognised tags add nothing
                    // but are still walked.
                    nodeparser(e, param + param2);
                }
            } else {
                htmlszavak ujszo = new htmlszavak();
                // Unlike the text-node branch, this text is neither trimmed nor skipped when
                // blank.
                ujszo.szo = Html.fromHtml(node.text(),Html.FROM_HTML_MODE_LEGACY).toString();
                ujszo.kezd = 0;
                ujszo.hossz = 0;
                ujszo.param = param;
                htmlsor.add(ujszo);
            }
        }
        catch (Exception ex){
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getLineNumber(), activity);
        }
    }

    /**
     * One text piece. param joins the formatting codes from outer to inner, such as "bu2". As a
     * non-static inner class, each instance is tied to an htmlfeldolgoz.
     */
    public class htmlszavak {
        public String szo;
        public int kezd;
        public int hossz;
        public String param;
    }
}
