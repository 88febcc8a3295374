package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    @Test
    public void storeUpkeepSchedulesContextsWithEventsAndPurgesDrops() {
        Clock clock = new Clock();
        EventStore store = new EventStore(RuntimeEnvironment.getApplication(), "events.db", clock);
        SQLiteDatabase db = store.getDatabase();
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'AQI='), (2, 'fll', 0, NULL), (3, 'idle', 1, NULL)");
        db.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (2)");
        db.execSQL("INSERT INTO log_event_dropped VALUES ('cct', 1, 4)");

        UploadScheduler scheduler = new UploadScheduler();
        new MultiplexedHandler(1, new Quad(null, store, scheduler, null)).execute();
        assertEquals(List.of(1, 1), scheduler.scheduledAttempts);
        Map<String, LogEvent> byName = new HashMap<>();
        for (LogEvent event : scheduler.scheduled) byName.put(event.backendName, event);
        assertEquals(2, byName.get("cct").priority);
        assertArrayEquals(new byte[]{1, 2}, byName.get("cct").extras);
        assertNull(byName.get("fll").extras);

        long before = System.currentTimeMillis();
        new MultiplexedHandler(8, new EventStoreHolder(store)).execute();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        long stamp = DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        store.close();
    }

    private static MultiplexedHandler backend(boolean withEncoders) {
        Map<Class<?>, ObjectEncoder> encoders = new HashMap<>();
        if (withEncoders) {
            encoders.put(LogBatch.class, (batch, writer) -> ((ValueWriter) writer)
                    .write(FieldKey.of("events"), Arrays.asList(1, "a", true, null))
                    .write(FieldKey.of("experiments"), new ExperimentIds(new byte[]{1, 2}, new ArrayList<>(List.of(new byte[]{3}))))
                    .write(FieldKey.of("skipped"), null));
            encoders.put(ExperimentIds.class, ExperimentIdsEncoder.INSTANCE);
        }
        return new MultiplexedHandler(9, new BackendConfig(new BatchData(new EncoderConfig(encoders, new HashMap<>(), null, true))));
    }

    @Test
    public void uploadPostsGzipJsonAndReadsTheReply() throws Exception {
        List<String> bodies = new ArrayList<>();
        int[] status = {200};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(exchange.getRequestHeaders().getFirst("Cookie") + " " + exchange.getRequestHeaders().getFirst("X-Goog-Api-Key") + " "
                    + new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8));
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/elsewhere");
            exchange.getResponseHeaders().add("Set-Cookie", "NID=ab=c; Path=/");
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (OutputStream gzip = new GZIPOutputStream(reply)) {
                gzip.write("{\"nextRequestWaitMillis\":\"1234\"}".getBytes(StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(status[0], reply.size());
            exchange.getResponseBody().write(reply.toByteArray());
            exchange.close();
        });
        server.start();
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
        try {
            BackendResponse ok = backend(true).send(new Quad("old", url, new LogBatch(), "key"));
            assertEquals("NID=old key {\"events\":[1,\"a\",true,null],\"experiments\":{\"clearBlob\":\"AQI=\",\"encryptedBlob\":[\"Aw==\"]}}", bodies.get(0));
            assertEquals(200, ok.status);
            assertEquals(1234, ok.waitMillis);
            assertEquals("ab=c", ok.cookie);

            status[0] = 302;
            BackendResponse moved = backend(true).send(new Quad(null, url, new LogBatch(), null));
            assertEquals(new URL("http://127.0.0.1/elsewhere"), moved.redirect);
            status[0] = 503;
            BackendResponse refused = backend(true).send(new Quad(null, url, new LogBatch(), null));
            assertEquals(503, refused.status);
            assertNull(refused.cookie);
            assertEquals(400, backend(false).send(new Quad(null, url, new LogBatch(), null)).status);
        } finally {
            server.stop(0);
        }
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(500, backend(true).send(new Quad(null, new URL("http://127.0.0.1:" + closedPort + "/"), new LogBatch(), null)).status);
    }

    @Test
    public void experimentIdsCompareByContent() {
        ExperimentIds ids = new ExperimentIds(new byte[]{1}, new ArrayList<>(List.of("x")));
        ExperimentIds same = new ExperimentIds(new byte[]{1}, new ArrayList<>(List.of("x")));
        assertEquals(ids, same);
        assertEquals(ids.hashCode(), same.hashCode());
        assertNotEquals(ids, new ExperimentIds(new byte[]{2}, new ArrayList<>(List.of("x"))));
        assertNotEquals(ids, new ExperimentIds(new byte[]{1}, null));
        assertEquals(new ExperimentIds(null, null), new ExperimentIds(null, null));
    }
}
