// Stand-in for the legacy Firebase client: a snapshot holding one value.
package com.firebase.client;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
