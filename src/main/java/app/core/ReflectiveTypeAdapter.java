/*
 * Converts between JSON objects and Java objects by reflection, over a map of bound fields keyed
 * by JSON name. read builds an instance with the constructor and fills the fields whose names
 * match. write emits each serialized field through that field's own adapter, in the map's
 * insertion order.
 */
package app.core;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ReflectiveTypeAdapter extends JsonTypeAdapter {
    public final InstanceConstructor constructor;
    public final LinkedHashMap boundFields;

    public ReflectiveTypeAdapter(InstanceConstructor constructor, LinkedHashMap boundFields) {
        this.constructor = constructor;
        this.boundFields = boundFields;
    }

    @Override
    public final Object read(JsonTokenReader reader) {
        // 9 is the null token
        if (reader.peekToken() == 9) {
            reader.nextNull();
            return null;
        }
        // The instance is created before the object is opened, so a JSON object with no matching
        // names still yields a constructed instance.
        Object instance = constructor.construct();

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                BoundJsonField field = (BoundJsonField) boundFields.get(name);
                // Unknown names, and fields not marked for deserialization, are skipped rather
                // than rejected.
                if (field == null || !field.deserialized) {
                    reader.skipValue();
                } else {
                    Object value = field.adapter.read(reader);
                    // A JSON null is never assigned to a primitive field. For example,
                    // {"count":null} leaves an int count at its constructed value.
                    if (value != null || !field.primitive) {
                        field.field.set(instance, value);
                    }
                }
            }
        } catch (IllegalStateException e) {
            // A malformed structure surfaces as a JsonReadException, while an access failure
            // becomes an AssertionError instead of a checked exception.
            throw new JsonReadException(e);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        reader.endObject();
        return instance;
    }


    @Override
    public final void write(JsonTokenWriter writer, Object value) {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        try {

            Iterator iterator = boundFields.values().iterator();

            while (iterator.hasNext()) {
                BoundJsonField boundField = (BoundJsonField) iterator.next();
                if (boundField.serialized) {
                    Field field = boundField.field;
                    // skip fields that refer back to the object itself
                    if (field.get(value) == value) {
                        continue;
                    }
                    writer.name(boundField.name);
                    Object fieldValue = field.get(value);
                    // Without a fixed adapter, the field's adapter is wrapped in a
                    // RuntimeTypeAdapterWrapper together with the field's context and declared
                    // type.
                    JsonTypeAdapter typeAdapter = boundField.adapterPresent
                            ? boundField.adapter
                            : new RuntimeTypeAdapterWrapper(
                            boundField.context, boundField.adapter, boundField.fieldType.type);
                    typeAdapter.write(writer, fieldValue);
                }

            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        writer.endObject();
    }
}
