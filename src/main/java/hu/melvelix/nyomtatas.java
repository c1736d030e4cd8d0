/*
 * Sends one print job's text to a printer off the UI thread and reports the outcome back.
 * doInBackground uses only the first job passed to execute. It converts that job's parama with
 * stringtoprinterformat and writes the codes peldany times, over a serial port or over TCP. It
 * then sets the job's sikeres, kesz and nyomtatasresult fields, and onPostExecute hands the job
 * and the constructor's list to FullscreenActivity.nyomtatasvalasz.
 */
package hu.melvelix;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class nyomtatas extends AsyncTask<nyomtataslista,Integer,nyomtataslista> {

    public Activity activity;

    /**
     * Not read in the background; it is only forwarded unchanged to nyomtatasvalasz with the
     * finished job.
     */
    public ArrayList<nyomtataslista> nyomtataslistas;
    public nyomtataslista nyomtataslista;

    public nyomtatas(ArrayList<nyomtataslista> lista, Activity hivo) {

        try {

            activity=hivo;
            nyomtataslistas=lista;

        } catch (Exception ex) {
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),hivo);
        }

    }

    @Override
    protected nyomtataslista doInBackground(nyomtataslista... params) {

        // Declared outside the try so the catch can close a socket left open by a failed connect
        // or write.
        Socket socket = null;
        try {

            if (params[0].printer.tipus==3) {

                // Only the first three characters are compared, ignoring case, so "COM1" matches
                // too. An address shorter than three characters throws and is reported as a
                // failure. If tipus is 3 but this does not match, nothing is sent and the job's
                // fields stay unchanged.
                if (params[0].printer.ip.substring(0,3).toLowerCase().equals("com")) {

                    // The device path and 9600 baud are fixed here; the printer's ip only selects
                    // this branch.
                    SerialHelper serialHelper = new SerialHelper("/dev/ttyS7", 9600) {
                        @Override
                        protected void onDataReceived(final ComBean comBean) {
                            params[0].activity.runOnUiThread(new Runnable() {
                                public void run() {
                                }
                            });
                        }
                    };
                    serialHelper.open();

                    if (serialHelper.isOpen()) {

                        int[] vissza = stringtoprinterformat(params[0].parama);
                        // SerialHelper.send takes bytes, so each code is narrowed; values above
                        // 127, such as 160 for 'á', become negative bytes with the same low eight
                        // bits.
                        byte[] vissza2 = new byte[vissza.length];
                        for (int i=0;i<vissza.length;i++) {
                            vissza2[i]=(byte)vissza[i];
                        }

                        // Sent peldany times, as over the network.
                        for (int p=0;p< params[0].peldany;p++) {
                            serialHelper.send(vissza2);
                        }

                    } else {
                        throw new IOException("Serial port not open");
                    }
                    if (serialHelper.isOpen()) {
                        serialHelper.close();
                    }

                    params[0].sikeres=1;
                    params[0].kesz=1;
                    if (!params[0].nyomtatasresult.isEmpty()) {
                        params[0].nyomtatasresult += "\n" + globals.curtime() + " Sikeres";
                    } else {
                        params[0].nyomtatasresult = globals.curtime() + " Sikeres";
                    }

                }

            } else {

                    socket = new Socket();
                    // Applies only to connect; writes have no timeout set here.
                    int timeout = 5000;

                    InetSocketAddress sockAdr = new InetSocketAddress(params[0].printer.ip, params[0].printer.port);
                    socket.connect(sockAdr, timeout);
                    DataOutputStream outputStream = new DataOutputStream(socket.getOutputStream());

                    int[] vissza = stringtoprinterformat(params[0].parama);

                    for (int p=0;p< params[0].peldany;p++) {
                        for (int i = 0; i < vissza.length; i++) {
                            // DataOutputStream.write(int) sends the low eight bits, which hold
                            // every value stringtoprinterformat produces since all are below 255.
                            outputStream.write(vissza[i]);
                        }
                    }

                    // On this success path the socket is closed here; after a failure the catch
                    // closes it instead.
                    socket.shutdownInput();
                    socket.shutdownOutput();
                    socket.close();

                    params[0].sikeres=1;
                    params[0].kesz=1;
                    // Appending with a newline keeps earlier lines when the same job object is run
                    // again.
                    if (!params[0].nyomtatasresult.isEmpty()) {
                        params[0].nyomtatasresult += "\n" + globals.curtime() + " Sikeres";
                    } else {
                        params[0].nyomtatasresult = globals.curtime() + " Sikeres";
                    }

            }

        } catch (Exception ex) {
            try {
                if (socket != null) socket.close();
            } catch (Exception ex2) {
            }
            // kesz is not touched, so a failed job keeps whatever value it had, 0 by default.
            params[0].sikeres=0;
            if (!params[0].nyomtatasresult.isEmpty()) {
                params[0].nyomtatasresult += "\n" + globals.curtime() + " Sikertelen";
            } else {
                params[0].nyomtatasresult = globals.curtime() + " Sikertelen";
            }
            globals.hiba(ex.getMessage() + " " + ex.getStackTrace()[0].getClassName()+" "+ex.getStackTrace()[0].getLineNumber(),activity);
        }

        return params[0];

    }

    /**
     * Emits one code per kept character. The listed accented letters map to fixed single-byte
     * values, and other characters below 255 pass through as their char value. Anything else is
     * dropped, including code 255. Example: "Ő1€" gives {138, 49}, since '€' is above 255.
     */
    public static int[] stringtoprinterformat(String szoveg) {

        int i,y;

        int[] vissza = new int[szoveg.length()];

        y=0;
        for (i=0;i<szoveg.length();i++) {

            switch (szoveg.charAt(i)) {

                case 'á':vissza[y]=160;y++;break;
                case 'é':vissza[y]=130;y++;break;
                case 'í':vissza[y]=161;y++;break;
                case 'ó':vissza[y]=162;y++;break;
                case 'ö':vissza[y]=148;y++;break;
                // Both forms of each pair map to one code, here and in the paired cases below.
                case 'õ':
                case 'ő':vissza[y]=139;y++;break;
                case 'ú':vissza[y]=163;y++;break;
                case 'ü':vissza[y]=129;y++;break;
                case 'Á':vissza[y]=181;y++;break;
                case 'É':vissza[y]=144;y++;break;
                case 'Í':vissza[y]=214;y++;break;
                case 'Ó':vissza[y]=224;y++;break;
                case 'Ö':vissza[y]=153;y++;break;
                case 'Õ':
                case 'Ő':vissza[y]=138;y++;break;
                case 'Ú':vissza[y]=233;y++;break;
                case 'Ü':vissza[y]=154;y++;break;
                case 'Û':
                case 'Ű':vissza[y]=235;y++;break;
                case 'û':
                case 'ű':vissza[y]=251;y++;break;
                default:
                    if (szoveg.charAt(i)<255) {
                        vissza[y]=szoveg.charAt(i);y++;
                    }

            }
        }

        // Trims to the y codes written, so the result is shorter than the input when characters
        // were dropped.
        int[] vissza2 = new int[y];
        for (i=0;i<y;i++) {
           vissza2[i]=vissza[i];
        }

        return vissza2;

    }

    /**
     * Runs on the UI thread; other Activity types get no callback, and exceptions from the
     * callback are swallowed.
     */
    protected void onPostExecute(final nyomtataslista result) {

        try {
            if (activity instanceof FullscreenActivity){
                ((FullscreenActivity)activity).nyomtatasvalasz(result,nyomtataslistas);
            }
        } catch (Exception ex) {

        }
    }

}
