/*
 * Streams JSON straight to a Writer without building a tree in memory. add writes one top-level
 * value. An object is written by calling back into write for each field, and firstField records
 * whether the current object still needs no comma. A nested object saves and restores that flag
 * around its braces, so one encoder handles any depth. close only flushes and leaves the writer
 * open.
 */
package unnamed;

import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as JSON: maps, collections, strings, numbers, booleans, byte[] as Base64, and
 * other objects through the ObjectEncoder registered for their class (or the fallback).
 */
public final class JsonEncoder implements ValueWriter {
    public final Writer writer;
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final Map<Class<?>, ObjectEncoder> valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;
    /**
     * True until the current object's first field is written; both write and writeValue change it.
     */
    private boolean firstField = true;

    public JsonEncoder(Writer writer, Map<Class<?>, ObjectEncoder> objectEncoders, Map<Class<?>, ObjectEncoder> valueEncoders, ObjectEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEncoder add(Object value) throws IOException, TransportException {
        writeValue(value);
        return this;
    }

    public void close() throws IOException {
        writer.flush();
    }

    @Override
    public ValueWriter write(FieldKey key, Object value) throws IOException {
        // A skipped null writes nothing at all, not even a comma, so firstField stays correct for
        // the next field.
        if (value == null && ignoreNullValues) {
            return this;
        }
        if (!firstField) {
            writer.write(',');
        }
        firstField = false;
        writer.write(JSONObject.quote(key.name));
        writer.write(':');
        try {
            writeValue(value);
        } catch (TransportException e) {
            // This method declares only IOException, so a TransportException from a nested value
            // is wrapped in one.
            throw new IOException(e);
        }
        return this;
    }

    private void writeValue(Object value) throws IOException, TransportException {
        if (value == null) {
            writer.write("null");
        } else if (value instanceof String) {
            writer.write(JSONObject.quote((String) value));
        } else if (value instanceof Number || value instanceof Boolean) {
            writer.write(String.valueOf(value));
        } else if (value instanceof byte[]) {
            // For example, the bytes {1, 2, 3} become the string "AQID".
            writer.write(JSONObject.quote(Base64.getEncoder().encodeToString((byte[]) value)));
        } else if (value instanceof Collection) {
            writer.write('[');
            boolean first = true;
            for (Object element : (Collection<?>) value) {
                if (!first) {
                    writer.write(',');
                }
                first = false;
                writeValue(element);
            }
            writer.write(']');
        } else {
            // The lookup uses the exact runtime class, so a subclass of a registered class falls
            // to the fallback, or is written as a map if it is a Map.
            ObjectEncoder encoder = objectEncoders.get(value.getClass());
            if (encoder == null && !(value instanceof Map)) {
                encoder = fallbackEncoder;
                if (encoder == null) {
                    throw new TransportException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
                }
            }
            // Saves the enclosing object's comma state and starts fresh, so the first field inside
            // gets no comma. For example, in {"a":{"b":1},"c":2} the flag is true inside the inner
            // braces, and restoring it to false afterwards puts the comma before "c".
            boolean outerFirst = firstField;
            firstField = true;
            writer.write('{');
            if (encoder != null) {
                encoder.encode(value, this);
            } else {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Map keys are turned into strings, and values go through write, so null
                    // values follow ignoreNullValues.
                    write(FieldKey.of(String.valueOf(entry.getKey())), entry.getValue());
                }
            }
            writer.write('}');
            firstField = outerFirst;
        }
    }
}
