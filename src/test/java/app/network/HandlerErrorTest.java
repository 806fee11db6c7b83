/*
 * Tests the failure reporting of each singleton handler. It covers a loopback port with no
 * listener, a local HttpServer that answers with the status code taken from the request path, a
 * 200 reply whose body is not JSON, and two requests in flight on one handler. Every request goes
 * through the handler's public send method with a Recorder, so each branch is judged only by the
 * status and message the handler reports.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import app.AppTestBase;
import app.constants.AppConstants;
import app.plans.PlanListLoader;
import app.plans.RawResponseLoader;
import app.remit.request.RemitResponseHandler;
import app.remit.request.TransactionStatusHandler;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * The HTTP error, no-response and bad-reply branches the handlers share, against a loopback server
 * that answers with the status code named in the path, or with a body that is not JSON, and against
 * a closed port.
 */
public class HandlerErrorTest extends AppTestBase {

    /**
     * Sends a single request through StatusRequestHandler with empty parameters, using a new
     * Recorder, and waits for its reply.
     */
    Recorder send(String url) {
        Recorder result = new Recorder();
        StatusRequestHandler.getInstance(context).sendRequest(result, url, new HashMap<>());
        await(() -> result.status != null);
        return result;
    }

    /** Each singleton handler's send, as the screens call it. */
    List<BiConsumer<Recorder, String>> senders() {
        // getInstance is called inside each lambda, so it returns the instance built for the
        // current test. RemitResponseHandler's three-argument callback is adapted by dropping
        // data, so all six senders can share the Recorder type.
        return List.of(
                (r, url) -> StatusRequestHandler.getInstance(context).sendRequest(r, url, new HashMap<>()),
                (r, url) -> LogoutRequestHandler.getInstance(context).sendLogoutRequest(r, url, new HashMap<>()),
                (r, url) -> LoginRequestHandler.getInstance(context).sendLoginRequest(r, RETAILER, RETAILER_PASSWORD, true, url, new HashMap<>()),
                (r, url) -> PlanListLoader.getInstance(context).load(r, url, new HashMap<>()),
                (r, url) -> RawResponseLoader.getInstance(context).load(r, url, new HashMap<>()),
                (r, url) -> RemitResponseHandler.getInstance(context).sendRequest((status, message, data) -> r.onResult(status, message), url, new HashMap<>()));
    }

    @Test
    public void aRequestThatGetsNoResponseStillReportsAnError() throws Exception {
        int closedPort;
        // Binds a free loopback port and closes it at once, leaving a port that almost surely has
        // no listener, so each connection is refused and no response comes back.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("server.url", "");
        for (BiConsumer<Recorder, String> send : senders()) {
            Recorder result = new Recorder();
            send.accept(result, "http://127.0.0.1:" + closedPort + "/");
            await(() -> result.status != null);
            // Every handler reports a refused connection the same way: status ERROR with
            // internalServerErrorMessage.
            assertEquals("ERROR", result.status);
            assertEquals(AppConstants.internalServerErrorMessage, result.message);
        }
    }

    @Test
    public void errorStatusesMapToTheirMessagesAndABadReplyIsAnError() throws Exception {
        // Backlog 0 means the system default. Port 0 lets the server pick a free port, which is
        // read back below.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // "/garbage" gets status 200 with an HTML body. Any other path is read as a status
            // code: for example, "/404" becomes substring "404", then status 404 with body
            // "error". A path that is not a number would make parseInt throw inside the exchange.
            byte[] body = (path.equals("/garbage") ? "<html>maintenance</html>" : "error").getBytes(StandardCharsets.UTF_8);
            // The length is set up front from the body bytes, so the reply is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(path.equals("/garbage") ? 200 : Integer.parseInt(path.substring(1)), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        try {
            String base = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
            System.setProperty("server.url", "");
            // Each mapped status has its own message: 404, 500, 503 and 504.
            assertEquals(AppConstants.resourceNotFoundMessage, send(base + "404").message);
            assertEquals(AppConstants.genericErrorMessage, send(base + "500").message);
            assertEquals(AppConstants.maintenanceMessage, send(base + "503").message);
            assertEquals(AppConstants.gatewayTimeoutMessage, send(base + "504").message);
            // 400 has no mapping of its own, so it falls back to the same ERROR and message as a
            // request with no response.
            Recorder other = send(base + "400");
            assertEquals("ERROR", other.status);
            assertEquals(AppConstants.internalServerErrorMessage, other.message);

            // A 200 reply that cannot be parsed as JSON is still reported as ERROR, with this
            // exact text.
            Recorder garbage = send(base + "garbage");
            assertEquals("ERROR", garbage.status);
            assertEquals("Something wrong happening!!", garbage.message);

            // Two requests through one shared handler before either reply: each reply reaches its own caller.
            for (BiConsumer<Recorder, String> send : senders()) {
                Recorder first = new Recorder(), second = new Recorder();
                // The first request gets 404 and the second gets 503. If replies were matched to
                // the wrong caller, the two messages would swap and both checks would fail.
                send.accept(first, base + "404");
                send.accept(second, base + "503");
                await(() -> first.status != null && second.status != null);
                assertEquals(AppConstants.resourceNotFoundMessage, first.message);
                assertEquals(AppConstants.maintenanceMessage, second.message);
            }
            Recorder garbled = new Recorder(), missing = new Recorder();
            // TransactionStatusHandler is tested on its own because its 404 message differs from
            // the other handlers'. A garbled body still gives the shared parse-error text.
            TransactionStatusHandler.getInstance(context).sendRequest(garbled, base + "garbage", new HashMap<>());
            TransactionStatusHandler.getInstance(context).sendRequest(missing, base + "404", new HashMap<>());
            await(() -> garbled.status != null && missing.status != null);
            assertEquals("Something wrong happening!!", garbled.message);
            assertEquals("Please Check The Internet Connection.. Internet Connection is slow.", missing.message);
        } finally {
            // Stopped in finally with no delay, so the port is released even when a check fails.
            failing.stop(0);
        }
    }
}
