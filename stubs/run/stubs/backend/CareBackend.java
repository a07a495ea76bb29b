// A stand-in for the care backend, for running the app on this machine. It is not the real
// service: it knows only the made-up users in users.json, keeps issued tokens in memory and
// prints each alarm it gets. Usage: CareBackend <port> [tlsDir] [usersFile]
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CareBackend {
    private static final String PASSWORD = "changeit";

    static class User {
        String ssn;
        String phoneNumber;
        String firstName;
        String lastName;
    }

    private final int requestedPort;
    private final Path usersFile;
    private final Path tlsDir;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private User[] users;
    private HttpsServer server;

    public CareBackend(int port, Path usersFile, Path tlsDir) {
        this.requestedPort = port;
        this.usersFile = usersFile;
        this.tlsDir = tlsDir;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: CareBackend <port, 0 = any free> [tlsDir] [usersFile]");
            System.exit(2);
        }
        Path tlsDir = Paths.get(args.length > 1 ? args[1] : "target/backend-tls");
        Path users = Paths.get(args.length > 2 ? args[2] : "stubs/run/stubs/backend/users.json");
        CareBackend backend = new CareBackend(Integer.parseInt(args[0]), users, tlsDir);
        backend.start();
        System.out.println("CareBackend listening on https://localhost:" + backend.getPort()
                + " (trust store " + backend.getTrustStore() + ", password " + PASSWORD + ")");
    }

    public void start() throws Exception {
        users = gson.fromJson(new String(Files.readAllBytes(usersFile), StandardCharsets.UTF_8), User[].class);
        makeCertificate();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(tlsDir.resolve("server.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Path getTrustStore() {
        return tlsDir.resolve("truststore.p12");
    }

    private void makeCertificate() throws IOException, InterruptedException {
        Files.createDirectories(tlsDir);
        Path keyStore = tlsDir.resolve("server.p12");
        Path cert = tlsDir.resolve("server.crt");
        Path trustStore = getTrustStore();
        Files.deleteIfExists(keyStore);
        Files.deleteIfExists(cert);
        Files.deleteIfExists(trustStore);
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "server", "-storetype", "PKCS12",
                "-keystore", keyStore.toString(), "-storepass", PASSWORD, "-file", cert.toString());
        // Certificates left unencrypted, so the trust store reads without a trustStorePassword.
        keytool("-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE",
                "-importcert", "-noprompt", "-alias", "server", "-file", cert.toString(),
                "-storetype", "PKCS12", "-keystore", trustStore.toString(), "-storepass", PASSWORD);
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + Arrays.toString(args) + "\n" + output);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String wanted = path.equals("/ping") ? "GET"
                    : path.equals("/ssnLogin") || path.equals("/alarms/submitalarm") ? "POST" : null;
            if (wanted == null) {
                send(ex, 404, "not found");
            } else if (!wanted.equals(ex.getRequestMethod())) {
                send(ex, 405, "method not allowed");
            } else if (path.equals("/ping")) {
                send(ex, 200, "{\"healthy\":true}");
            } else if (path.equals("/ssnLogin")) {
                login(ex);
            } else {
                alarm(ex);
            }
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex) throws IOException {
        User request = parse(ex, User.class);
        if (request == null || request.ssn == null || request.phoneNumber == null) {
            send(ex, 400, "bad request");
            return;
        }
        for (User user : users) {
            if (user.ssn.equals(request.ssn) && user.phoneNumber.equals(request.phoneNumber)) {
                byte[] bytes = new byte[32];
                random.nextBytes(bytes);
                String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
                tokens.add(token);
                JsonObject answer = new JsonObject();
                answer.addProperty("firstName", user.firstName);
                answer.addProperty("lastName", user.lastName);
                answer.addProperty("token", token);
                send(ex, 200, answer.toString());
                return;
            }
        }
        send(ex, 401, "unknown ssn or phone number");
    }

    private void alarm(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            send(ex, 401, "unauthorized");
            return;
        }
        JsonObject alarm = parse(ex, JsonObject.class);
        if (alarm == null) {
            send(ex, 400, "bad request");
            return;
        }
        System.out.println("alarm: code=" + alarm.get("alarmCode") + " type=" + alarm.get("alarmType")
                + " position=" + alarm.get("GeoPosition"));
        send(ex, 200, "{}");
    }

    /** The request body as a T, or null if it is empty or not JSON of that shape. */
    private <T> T parse(HttpExchange ex, Class<T> type) throws IOException {
        try {
            return gson.fromJson(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        String type = text.startsWith("{") ? "application/json" : "text/plain";
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
