/*
 * Stand-in for the crash-report server that the app's ACRA setup posts to
 * (http://crash-reports.example:11052/logs/instantnotification). It listens on port 11052 of this
 * machine, answers each POST on /logs/instantnotification, prints the report and keeps it for a
 * caller to read. Run on its own: java stubs/server/crashreport/CrashReportServer.java
 */
package crashreport;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashReportServer {

    public final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public CrashReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(11052), 0);
        server.createContext("/logs/instantnotification", exchange -> {
            int status = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println(report);
                reports.add(report);
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new CrashReportServer();
        System.out.println("Listening on port 11052");
    }
}
