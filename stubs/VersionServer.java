/*
 * Stand-in for the vendor's version server, which can't be had here. Run it with
 * "java stubs/VersionServer.java PORT" and start the program with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT: it listens on 127.0.0.1 as an HTTP proxy and
 * answers every request with the latest build number, stamped from the current date and time in
 * the form of VersionInfo.buildId (yyMMddHHmm). That is always newer than the program's own build,
 * so the program's version check always finds itself expired.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class VersionServer {

    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("version server on 127.0.0.1:" + server.getLocalPort());
        while (true) {
            Socket client = server.accept();
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
                String line = in.readLine();
                if (line == null) {
                    continue;
                }
                System.out.println(line);
                // the request's headers end at the first empty line
                while (line != null && line.length() > 0) {
                    line = in.readLine();
                }
                byte[] body = new SimpleDateFormat("yyMMddHHmm").format(new Date()).getBytes("ISO-8859-1");
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
                out.write(body);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                client.close();
            }
        }
    }
}
