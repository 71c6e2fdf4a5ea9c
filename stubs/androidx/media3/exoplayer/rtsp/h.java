// Stand-in for the outside RTSP message helpers, which can't be had here; written from their callers.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import core.Platform;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.MediaParseException;

public final class h {
    /** Request line and status line. */
    public static final Pattern a = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final Pattern b = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final String h = "\r\n";
    private static final List<String> METHODS = Arrays.asList("", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern CHALLENGE = Pattern.compile("(Basic|Digest) (.+)");
    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** The code of a method name. */
    public static int d(String name) {
        int code = METHODS.indexOf(name);
        if (code < 1) throw new IllegalArgumentException(name);
        return code;
    }

    public static String j(int code) {
        return METHODS.get(code);
    }

    /** The method codes of a Public header. */
    public static List<Integer> e(String header) {
        List<Integer> codes = new ArrayList<>();
        if (header != null) for (String name : header.split(",\\s?")) codes.add(d(name));
        return codes;
    }

    public static b_2 f(String header) throws MediaParseException {
        Matcher matcher = SESSION.matcher(header);
        if (!matcher.matches()) throw MediaParseException.malformed(header, null);
        return new b_2(matcher.group(1), matcher.group(2) == null ? 60000 : Long.parseLong(matcher.group(2)) * 1000);
    }

    public static String g(Uri uri) {
        return uri.getUserInfo();
    }

    public static a_2 h(String header) throws MediaParseException {
        Matcher matcher = CHALLENGE.matcher(header);
        if (!matcher.matches()) throw MediaParseException.malformed(header, null);
        a_2 auth = new a_2();
        auth.a = matcher.group(1).equals("Basic") ? 1 : 2;
        Matcher param = PARAM.matcher(matcher.group(2));
        while (param.find()) {
            if (param.group(1).equals("realm")) auth.b = param.group(2);
            if (param.group(1).equals("nonce")) auth.c = param.group(2);
        }
        return auth;
    }

    public static Uri i(Uri uri) {
        if (uri.getUserInfo() == null) return uri;
        String authority = uri.getEncodedAuthority();
        return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
    }

    /** A WWW-Authenticate challenge: a is 1 for Basic and 2 for Digest, b the realm, c the nonce. */
    public static final class a_2 {
        public int a;
        public String b;
        public String c;

        /** The Authorization header for a request from userInfo ("user:password"). */
        public String a(String userInfo, Uri uri, int method) {
            if (a == 1) return "Basic " + Base64.getEncoder().encodeToString(userInfo.getBytes(StandardCharsets.UTF_8));
            String[] user = userInfo.split(":", 2);
            String response = md5(md5(user[0] + ":" + b + ":" + user[1]) + ":" + c + ":" + md5(j(method) + ":" + uri));
            return Platform.formatInvariant("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"", user[0], b, c, uri, response);
        }

        private static String md5(String text) {
            try {
                return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A Session header: a the id, b the timeout in milliseconds. */
    public static final class b_2 {
        public final String a;
        public final long b;

        b_2(String a, long b) {
            this.a = a;
            this.b = b;
        }
    }
}
