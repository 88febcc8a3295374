package unnamed;

import java.util.HashMap;

/** A lookup cache shared by a parcel and its nested parcels. */
public final class KeyIntMap extends HashMap<String, Object> {
}
