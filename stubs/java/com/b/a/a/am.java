package com.b.a.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the obfuscated android-async-http request parameters (RequestParams, here {@code am}): the file
 * parts of a multipart/form-data body.
 */
public class am {
    final Map<String, File> files = new LinkedHashMap<>();

    /** put(key, file) */
    public void a(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        files.put(key, file);
    }
}
