// Stand-in for the serial-port helper library (SerialHelper of "Android-SerialPort", with a native
// SerialPort under it), which no registry here serves: the members nyomtatas calls. The port is
// not opened: the bytes sent go to the file that the system property melvelix.serialport names.
// Without that property open() fails, as a missing port does.
package hu.melvelix;

import java.io.FileOutputStream;
import java.io.IOException;

public abstract class SerialHelper {

    private FileOutputStream out;

    public SerialHelper(String sPort, int iBaudRate) {
    }

    public void open() throws IOException {
        String fajl = System.getProperty("melvelix.serialport");
        if (fajl == null) {
            throw new IOException("melvelix.serialport is not set");
        }
        out = new FileOutputStream(fajl, true);
    }

    public boolean isOpen() {
        return out != null;
    }

    public void send(byte[] bOutArray) throws IOException {
        out.write(bOutArray);
        out.flush();
    }

    public void close() throws IOException {
        out.close();
        out = null;
    }

    /** Called with data read from the port; a file sends none. */
    protected abstract void onDataReceived(ComBean comBean);
}
