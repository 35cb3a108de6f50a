/*
 * Stand-in for Aliyun OSS (the object store that keeps app icons, uploaded files, QR codes and
 * school scene files).
 *
 * A small HTTP server on the JDK's com.sun.net.httpserver that keeps objects as files in a folder
 * (<dir>/<bucket>/<key>) and answers what the aliyun-sdk-oss client sends for an endpoint like
 * http://127.0.0.1:PORT (path-style addressing, /<bucket>/<key>):
 *   PUT    /<bucket>/<key>   putObject
 *   GET    /<bucket>/<key>   getObject, and plain reads of proxyUrl + key (base.aliyun-oss.proxy-url
 *                            = http://127.0.0.1:PORT/<bucket>/); repeated slashes count as one
 *   HEAD   /<bucket>/<key>   doesObjectExist / object meta (with or without ?objectMeta)
 *   DELETE /<bucket>/<key>   deleteObject
 * A missing object answers 404 with an OSS error document (Code NoSuchKey). Signatures are not
 * checked.
 *
 * Start from the command line (Java 17 single-file launch):
 *   java stubs/oss/OssStubServer.java <port> <dir>
 * In tests: OssStubServer.start(0, dir) starts it on a free port; port() tells which, stop() ends it.
 */
package oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;

public class OssStubServer {

    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    private final HttpServer server;
    private final Path root;

    private OssStubServer(HttpServer server, Path root) {
        this.server = server;
        this.root = root;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java stubs/oss/OssStubServer.java <port> <dir>");
            System.exit(2);
        }
        OssStubServer stub = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("OSS stand-in on http://127.0.0.1:" + stub.port() + " keeping objects in "
                + stub.root.toAbsolutePath());
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free port), keeping objects under dir.
     */
    public static OssStubServer start(int port, Path dir) throws IOException {
        Path root = dir.toAbsolutePath().normalize();
        Files.createDirectories(root);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        OssStubServer stub = new OssStubServer(server, root);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "oss-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
            exchange.getResponseHeaders().set("Server", "AliyunOSS");
            // Path-style: /<bucket>/<key>; the decoded path, with repeated slashes taken as one.
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String[] parts = path.startsWith("/") ? path.substring(1).split("/", 2) : path.split("/", 2);
            if (parts.length < 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
                error(exchange, 400, "InvalidArgument", "A bucket and an object key are required.");
                return;
            }
            Path file = root.resolve(parts[0]).resolve(parts[1]).normalize();
            if (!file.startsWith(root.resolve(parts[0]))) {
                error(exchange, 400, "InvalidObjectName", "The object key is not valid.");
                return;
            }
            // Only the path and method choose the action: a query such as ?acl or ?uploads is not
            // read, unlike OSS, where it selects another operation; POST gets 405.
            switch (exchange.getRequestMethod()) {
                case "PUT":
                    put(exchange, file);
                    break;
                case "GET":
                    get(exchange, file, true);
                    break;
                case "HEAD":
                    get(exchange, file, false);
                    break;
                case "DELETE":
                    Files.deleteIfExists(file);
                    exchange.sendResponseHeaders(204, -1);
                    break;
                default:
                    error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed.");
            }
        }
    }

    /**
     * Upload headers such as Content-Type, Content-MD5 and x-oss-meta-* are neither kept nor
     * checked, unlike OSS.
     */
    private void put(HttpExchange exchange, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        Path tmp = Files.createTempFile(file.getParent(), ".upload", ".tmp");
        try (InputStream in = exchange.getRequestBody()) {
            Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING);
        }
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        exchange.getResponseHeaders().set("ETag", etag(file));
        exchange.sendResponseHeaders(200, -1);
    }

    private void get(HttpExchange exchange, Path file, boolean withBody) throws IOException {
        if (!Files.isRegularFile(file)) {
            if (withBody) {
                error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            return;
        }
        long size = Files.size(file);
        // The type is guessed from the key's name, not taken from the upload as OSS does, and a
        // Range header is ignored.
        String contentType = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        exchange.getResponseHeaders().set("Content-Type", contentType == null ? "application/octet-stream" : contentType);
        exchange.getResponseHeaders().set("ETag", etag(file));
        exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(Files.getLastModifiedTime(file).toInstant()));
        if (!withBody) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(size));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String requestId = exchange.getResponseHeaders().getFirst("x-oss-request-id");
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>\n")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String etag(Path file) throws IOException {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return "\"" + HexFormat.of().withUpperCase().formatHex(md5.digest(Files.readAllBytes(file))) + "\"";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
