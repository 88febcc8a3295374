/*
 * Subclasses decide how createNested, seekField and beginField behave; the base only stores the
 * three KeyIntMap caches, and they are fixed at construction.
 */
package unnamed;

/** A versioned parcel: fields are found and begun by key; caches are shared with nested parcels. */
public abstract class ParcelWriter {
    public final KeyIntMap readCache;
    public final KeyIntMap writeCache;
    public final KeyIntMap classCache;

    public ParcelWriter(KeyIntMap readCache, KeyIntMap writeCache, KeyIntMap classCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.classCache = classCache;
    }

    public abstract ParcelWriter createNested();

    public abstract boolean seekField(int key);

    public abstract void beginField(int key);
}
