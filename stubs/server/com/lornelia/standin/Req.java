// Stand-in for the app's backend (and the cloud-PC SDK's server): one parsed HTTP request
// (query, application/x-www-form-urlencoded or multipart/form-data body).
package com.lornelia.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds one request from an HttpExchange. read collapses repeated slashes in the path and decodes
 * the raw query into fields. It then decodes either a multipart body, when the Content-Type
 * carries a boundary, or any other non-empty body as URL-encoded pairs, so a body key overwrites
 * the same query key. A multipart part becomes an Upload when it has a filename, an image/ type or
 * content that is not valid UTF-8, and a text field otherwise; parts without a name are dropped.
 */
final class Req {

    /** A file part of a multipart body. */
    static final class Upload {
        String filename;
        String type;
        byte[] bytes;
    }

    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    final String path;
    /** Text fields (query, form fields, multipart parts without a file). */
    final Map<String, String> fields = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();

    private Req(String path) {
        this.path = path;
    }

    String get(String key) {
        String v = fields.get(key);
        return v == null ? "" : v;
    }

    static Req read(HttpExchange ex) throws IOException {
        // "//api/x" and "/api/x" are the same endpoint
        Req r = new Req(ex.getRequestURI().getPath().replaceAll("/{2,}", "/"));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) r.parseForm(query);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) r.parseMultipart(body, m.group(1));
        } else if (body.length > 0) {
            r.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = null, filename = null, type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher m = PARAM.matcher(line);
                    while (m.find()) {
                        if (m.group(1).equals("name")) name = m.group(2);
                        else if (m.group(1).equals("filename")) filename = m.group(2);
                    }
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                boolean isFile = filename != null || (type != null && type.startsWith("image/")) || !utf8(content);
                if (isFile) {
                    Upload u = new Upload();
                    u.filename = filename;
                    u.type = type;
                    u.bytes = content;
                    files.add(u);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static boolean utf8(byte[] b) {
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
