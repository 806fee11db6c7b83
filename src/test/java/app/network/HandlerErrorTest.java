package app.network;

import static org.junit.Assert.assertEquals;

import app.AppTestBase;
import app.constants.AppConstants;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The HTTP error and bad-reply branches the handlers share, against a loopback server that answers
 * with the status code named in the path, or with a body that is not JSON.
 */
public class HandlerErrorTest extends AppTestBase {

    Recorder send(String url) {
        Recorder result = new Recorder();
        StatusRequestHandler.getInstance(context).sendRequest(result, url, new HashMap<>());
        await(() -> result.status != null);
        return result;
    }

    @Test
    public void errorStatusesMapToTheirMessagesAndABadReplyIsAnError() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.equals("/garbage") ? "<html>maintenance</html>" : "error").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/garbage") ? 200 : Integer.parseInt(path.substring(1)), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        try {
            String base = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
            System.setProperty("server.url", "");
            assertEquals(AppConstants.resourceNotFoundMessage, send(base + "404").message);
            assertEquals(AppConstants.genericErrorMessage, send(base + "500").message);
            assertEquals(AppConstants.maintenanceMessage, send(base + "503").message);
            assertEquals(AppConstants.gatewayTimeoutMessage, send(base + "504").message);
            Recorder other = send(base + "400");
            assertEquals("ERROR", other.status);
            assertEquals(AppConstants.internalServerErrorMessage, other.message);

            Recorder garbage = send(base + "garbage");
            assertEquals("ERROR", garbage.status);
            assertEquals("Something wrong happening!!", garbage.message);
        } finally {
            failing.stop(0);
        }
    }
}
