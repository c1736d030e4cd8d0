// Stand-in for a network ESC/POS kitchen printer, which cannot be had here: like such a printer's raw
// TCP port (what hu.melvelix.nyomtatas sends to for a `printer` row with ip "127.0.0.1:PORT"), it
// listens on the loopback address and takes each connection's bytes, which it appends to a file a run
// can read. It prints nothing and answers nothing.
// Run: java stubs/hu/melvelix/stubs/NyomtatoServer.java PORT FILE; in-process:
// int port = new NyomtatoServer(file).start(0) ... stop().
package hu.melvelix.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class NyomtatoServer {

    final Path fajl;
    ServerSocket ss;

    public NyomtatoServer(String fajl) {
        this.fajl = Paths.get(fajl);
    }

    /** Listens on 127.0.0.1:port (0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::fut, "NyomtatoServer");
        t.setDaemon(true);
        t.start();
        return ss.getLocalPort();
    }

    // One connection at a time: its bytes are in the file before the next is taken.
    void fut() {
        while (!ss.isClosed()) {
            try (Socket s = ss.accept(); InputStream in = s.getInputStream()) {
                byte[] b = in.readAllBytes();
                Files.write(fajl, b, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException ex) {
                // a closed server ends the loop; a broken connection loses only its own bytes
            }
        }
    }

    public void stop() throws IOException {
        ss.close();
    }

    public static void main(String[] args) throws Exception {
        new NyomtatoServer(args[1]).start(Integer.parseInt(args[0]));
        Thread.currentThread().join();
    }
}
