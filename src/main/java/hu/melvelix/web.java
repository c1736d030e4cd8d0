/*
 * Runs one HTTP POST off the main thread and hands the response body, on the main thread, to a
 * callback chosen by tipus. The first argument is the URL and the second the body. For tipus 3 and
 * 5 a third argument is parsed as an int and an optional fourth is kept, and both are passed back
 * to the callback. Timeouts are 10 seconds for tipus 1 and 2 and 20 seconds for tipus 3 to 7 and
 * 10. As with any AsyncTask, an instance can be executed only once.
 */
package hu.melvelix;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class web extends AsyncTask<String, Integer, String> {
    private Integer tipus;
    int kelleletoltes = 0;
    String egyebinfo1 = "";
    szinkron szinkron;
    Splash splashactivity;

    /**
     * This constructor leaves szinkron unset, so it suits only tipus 10; the szinkron constructor
     * suits the other tipus values.
     */
    public web(Splash aktactivity, int tip) {
        splashactivity = aktactivity;
        tipus = tip;
    }

    public web(szinkron szinkronactivity, int tip) {
        szinkron = szinkronactivity;
        tipus = tip;
    }

    @Override
    protected String doInBackground(String... urls) {
        String html = "";
        URL url;
        OutputStreamWriter out;
        String urlString = "";
        String data = "";
        try {
            urlString = urls[0]; // URL to call
            data = urls[1]; //data to post
            url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            // Any other tipus keeps the connection's default timeouts.
            if ((tipus == 1) || (tipus == 2)) {
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);
            }
            if ((tipus == 3) || (tipus == 5)) {
                // Kept in fields so onPostExecute, which runs later, can pass them on. A
                // non-numeric third argument jumps to the catch and leaves the result empty.
                kelleletoltes = Integer.parseInt(urls[2]);
                if (urls.length > 3) {
                    egyebinfo1 = urls[3];
                }
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
            }
            if ((tipus == 4) || (tipus == 6) || (tipus == 10) || (tipus == 7)) {
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);
            }
            out = new OutputStreamWriter(urlConnection.getOutputStream());
            out.write(data.toString());
            out.flush();
            out.close();
            // Only a 200 response is read. Any other status yields the fixed error text instead of
            // the body, while a thrown exception leaves the result as the empty string.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                html = convertInputStreamToString(inputStream);
                inputStream.close();
            } else {
                html = "Ismeretlen hiba!";
            }
            urlConnection.disconnect();
        } catch (Exception ex) {
            globals.hiba("WEB" + ex.getMessage(), null);
        }
        return html;
    }

    /**
     * readLine drops line breaks, so a multi-line body comes back joined without separators. A
     * read error gives "", as a failed request does.
     */
    private String convertInputStreamToString(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    @Override
    protected void onPostExecute(final String result) {
        try {
            if (tipus == 1) {
                szinkron.apicheckvalasz(result);
            }
            if (tipus == 2) {
                szinkron.gepcheckvalasz(result);
            }
            if (tipus == 3) {
                szinkron.ideellenorvalasz(result, kelleletoltes);
            }
            if (tipus == 5) {
                szinkron.szinkronfelvalasz(result, kelleletoltes, egyebinfo1);
            }
            if (tipus == 4) {
                szinkron.szinkronlevalasz(result);
            }
            if (tipus == 6) {
                szinkron.rendideellenorvalasz(result);
            }
            if (tipus == 7) {
                szinkron.ujdatabasevalasz(result);
            }
            if (tipus == 10) {
                splashactivity.apikeyvalasz(result);
            }
        } catch (Exception ex) {
            globals.hiba("WEB" + ex.getMessage(), null);
        }

    }

}
