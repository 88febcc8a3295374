/*
 * Reads every line of the reply, parses the joined text as a JSON object and wraps its
 * nextRequestWaitMillis in a BackendResponse with status 200.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;

/** Reads an upload's JSON reply; only its wait time matters. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static BackendResponse parse(BufferedReader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            body.append(line);
        }
        try {
            JSONObject reply = new JSONObject(body.toString());
            // A missing wait time gives 0; text that isn't a JSON object becomes an IOException
            // with the parse error as its cause.
            return new BackendResponse(200, null, reply.optLong("nextRequestWaitMillis", 0L), null);
        } catch (JSONException e) {
            throw new IOException("Malformed upload reply", e);
        }
    }
}
