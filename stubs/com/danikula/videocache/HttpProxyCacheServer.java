// Stand-in for AndroidVideoCache 2.7 (com.danikula:videocache, not served) with the preLoad of the fork this app uses: only the members it calls.
// A local HTTP proxy on 127.0.0.1: getProxyUrl() points the player at it; it streams the origin's bytes to the player while it writes them
// to the cache directory, serves cached bytes from disk (with Range support), and removes the oldest files beyond maxCacheSize.
// preLoad(url, percent) fetches the first percent % of a file in the background.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final String PARTIAL = ".download";
    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");

    private final File cacheRoot;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Object> locks = new HashMap<String, Object>();

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
        cacheRoot.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the video cache proxy", e);
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
    }

    /** The address the player should open: the cached file when it is complete, otherwise this proxy. */
    public String getProxyUrl(String url) {
        File complete = cacheFile(url);
        if (complete.exists()) {
            complete.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(complete).toString();
        }
        try {
            // Unlike the library, which pings its own proxy and returns the original url when the
            // proxy does not answer, this stub always returns the proxy address for a url that is
            // not fully cached.
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fetches the first percent % of url into the cache in the background. */
    public void preLoad(final String url, final int percent) {
        if (url == null || cacheFile(url).exists()) {
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lockFor(url)) {
                    try {
                        fill(url, percent, null, 0);
                    } catch (IOException e) {
                        Log.w(TAG, "preLoad " + url, e);
                    }
                }
            }
        });
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                Log.w(TAG, "accept", e);
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String head = readHead(in);
            String[] requestLine = head.split("\r\n", 2)[0].split(" ");
            if (requestLine.length < 2 || requestLine[1].length() < 2) {
                return;
            }
            String url = URLDecoder.decode(requestLine[1].substring(1), "UTF-8");
            Matcher m = RANGE.matcher(head);
            long offset = m.find() ? Long.parseLong(m.group(1)) : 0L;
            OutputStream out = socket.getOutputStream();
            synchronized (lockFor(url)) {
                File complete = cacheFile(url);
                if (complete.exists()) {
                    complete.setLastModified(System.currentTimeMillis());
                    long total = complete.length();
                    writeHeaders(out, offset, total, "video/mp4");
                    copyRange(complete, offset, total, out);
                } else {
                    // A request for an uncached file is always served by downloading onward from
                    // where the partial file ends and relaying bytes only once they pass offset,
                    // so a seek far ahead waits for everything before it. The library instead
                    // streams a range well beyond the cached part straight from the origin,
                    // without caching it.
                    fill(url, 100, out, offset);
                }
            }
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "serve", e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Downloads url into its partial file up to percent % of its length, then renames a complete download to its cache file.
     * When out is given, the bytes from offset on are also written to it, after the response headers.
     */
    private void fill(String url, int percent, OutputStream out, long offset) throws IOException {
        File partial = new File(cacheRoot, key(url) + PARTIAL);
        long have = partial.exists() ? partial.length() : 0L;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (have > 0) {
            connection.setRequestProperty("Range", "bytes=" + have + "-");
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            connection.disconnect();
            if (out != null) {
                out.write(("HTTP/1.1 " + code + " Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            }
            return;
        }
        if (code == HttpURLConnection.HTTP_OK) {
            have = 0L;
        }
        long remaining = connection.getContentLengthLong();
        long total = remaining >= 0 ? have + remaining : -1L;
        long limit = total >= 0 ? total * Math.max(0, Math.min(percent, 100)) / 100 : Long.MAX_VALUE;
        if (out != null) {
            writeHeaders(out, offset, total, connection.getContentType());
            if (have > offset) {
                copyRange(partial, offset, have, out);
            }
        }
        long position = have;
        InputStream body = connection.getInputStream();
        FileOutputStream file = new FileOutputStream(partial, have > 0);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((out != null || position < limit) && (n = body.read(buffer)) != -1) {
                file.write(buffer, 0, n);
                if (out != null && position + n > offset) {
                    int skip = (int) Math.max(0L, offset - position);
                    out.write(buffer, skip, n - skip);
                }
                position += n;
            }
        } finally {
            file.close();
            body.close();
            connection.disconnect();
        }
        if (total >= 0 && position >= total && partial.renameTo(cacheFile(url))) {
            trim();
        }
    }

    private void writeHeaders(OutputStream out, long offset, long total, String contentType) throws IOException {
        StringBuilder sb = new StringBuilder(offset > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        sb.append("Accept-Ranges: bytes\r\n");
        if (contentType != null) {
            sb.append("Content-Type: ").append(contentType).append("\r\n");
        }
        if (total >= 0) {
            sb.append("Content-Length: ").append(total - offset).append("\r\n");
            if (offset > 0) {
                sb.append("Content-Range: bytes ").append(offset).append('-').append(total - 1).append('/').append(total).append("\r\n");
            }
        }
        sb.append("Connection: close\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void copyRange(File file, long from, long to, OutputStream out) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.seek(from);
            byte[] buffer = new byte[8192];
            long left = to - from;
            int n;
            while (left > 0 && (n = raf.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                out.write(buffer, 0, n);
                left -= n;
            }
        } finally {
            raf.close();
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            sb.append((char) c);
            if (sb.length() >= 4 && sb.lastIndexOf("\r\n\r\n") == sb.length() - 4) {
                break;
            }
        }
        return sb.toString();
    }

    /** Removes the least recently used complete files until the cache fits maxCacheSize. */
    private synchronized void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (size <= maxCacheSize) {
                break;
            }
            if (!f.getName().endsWith(PARTIAL)) {
                long length = f.length();
                if (f.delete()) {
                    size -= length;
                }
            }
        }
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, key(url));
    }

    private synchronized Object lockFor(String url) {
        String key = key(url);
        Object lock = locks.get(key);
        if (lock == null) {
            lock = new Object();
            locks.put(key, lock);
        }
        return lock;
    }

    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            String path = Uri.parse(url).getLastPathSegment();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            if (dot >= 0 && path.length() - dot <= 6) {
                sb.append(path.substring(dot));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {

        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            // The default folder here is always video-cache in the internal cache directory. The
            // library puts it under the external cache directory when that storage is mounted and
            // writable, and falls back to the internal one otherwise.
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
