// Stand-in for the app's config server. It answers GET /config?deviceId=... with
// {"code":200,"data":<the config file>}, reading the file on each request, and with {"code":400}
// when the device id is missing. Run: java stubs/ConfigServer.java [port] [config file]
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/config.json");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            boolean hasDeviceId = query != null && query.matches("(.*&)?deviceId=[^&]+.*");
            String body = hasDeviceId ? "{\"code\":200,\"data\":" + Files.readString(file) + "}" : "{\"code\":400}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Config server on http://127.0.0.1:" + port + "/config, serving " + file);
    }
}
