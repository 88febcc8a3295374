/*
 * An immutable value that holds one upload's outcome; the constructor sets all four fields once
 * and nothing changes them afterwards.
 */
package unnamed;

import java.net.URL;

/** What an upload gave: the status, a redirect, the wait before the next request and the NID cookie. */
public final class BackendResponse {
    public final int status;
    public final URL redirect;
    public final long waitMillis;
    public final String cookie;

    public BackendResponse(int status, URL redirect, long waitMillis, String cookie) {
        this.status = status;
        this.redirect = redirect;
        this.waitMillis = waitMillis;
        this.cookie = cookie;
    }
}
