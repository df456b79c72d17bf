package com.minelix;

/** One form field of the partner API's POST bodies. */
public class KeyValuePairData {

    private final String key;
    private final String value;

    public KeyValuePairData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
