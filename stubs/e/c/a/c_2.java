// Stand-in for the shrunk image library: one instance per app that is both the request manager
// and the cache. A model's file is downloaded through OkHttp into the app's cache folder the first
// time, and found there, or in the memory cache, after.
package e.c.a;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the library, neither cache clear checks its thread. The library requires a background
 * thread to clear the disk cache and the main thread to clear memory.
 */
public final class c_2 {
    private static c_2 instance;

    private final File diskCacheDir;
    private final Map<String, File> memoryCache = new ConcurrentHashMap<>();
    private final OkHttpClient client = new OkHttpClient();

    private c_2(Context context) {
        diskCacheDir = new File(context.getCacheDir(), "image_cache");
    }

    /** The cache. */
    public static synchronized c_2 b(Context context) {
        if (instance == null) {
            instance = new c_2(context.getApplicationContext());
        }
        return instance;
    }

    /** The request manager. */
    public static c_2 e(Context context) {
        return b(context);
    }

    /** A request for a model's file. */
    public j_2<File> f() {
        return new j_2<>(this);
    }

    /** Clears the disk cache. */
    public void a() {
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Clears the memory cache. */
    public void b() {
        memoryCache.clear();
    }

    File load(Object model) throws IOException {
        String url = String.valueOf(model);
        File file = memoryCache.get(url);
        if (file != null && file.isFile()) {
            return file;
        }
        file = new File(diskCacheDir, key(url));
        if (!file.isFile()) {
            download(url, file);
        }
        memoryCache.put(url, file);
        return file;
    }

    private void download(String url, File file) throws IOException {
        if (!diskCacheDir.isDirectory() && !diskCacheDir.mkdirs()) {
            throw new IOException("cannot create " + diskCacheDir);
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File part = new File(diskCacheDir, file.getName() + ".part");
            try (InputStream in = response.body().byteStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
