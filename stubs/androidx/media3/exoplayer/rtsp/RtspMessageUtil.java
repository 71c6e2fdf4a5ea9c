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

public final class RtspMessageUtil {
    /** Request line and status line. */
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final String CRLF = "\r\n";
    private static final List<String> METHODS = Arrays.asList("", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern CHALLENGE = Pattern.compile("(Basic|Digest) (.+)");
    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** The code of a method name. */
    public static int parseMethod(String name) {
        int code = METHODS.indexOf(name);
        if (code < 1) throw new IllegalArgumentException(name);
        return code;
    }

    public static String methodName(int code) {
        return METHODS.get(code);
    }

    /** The method codes of a Public header. */
    public static List<Integer> parsePublic(String header) {
        List<Integer> codes = new ArrayList<>();
        if (header != null) for (String name : header.split(",\\s?")) codes.add(parseMethod(name));
        return codes;
    }

    public static SessionHeader parseSession(String header) throws MediaParseException {
        Matcher matcher = SESSION.matcher(header);
        if (!matcher.matches()) throw MediaParseException.malformed(header, null);
        return new SessionHeader(matcher.group(1), matcher.group(2) == null ? 60000 : Long.parseLong(matcher.group(2)) * 1000);
    }

    public static String userInfo(Uri uri) {
        return uri.getUserInfo();
    }

    public static AuthInfo parseChallenge(String header) throws MediaParseException {
        Matcher matcher = CHALLENGE.matcher(header);
        if (!matcher.matches()) throw MediaParseException.malformed(header, null);
        AuthInfo auth = new AuthInfo();
        auth.mechanism = matcher.group(1).equals("Basic") ? 1 : 2;
        Matcher param = PARAM.matcher(matcher.group(2));
        // Only the realm and nonce parameters are kept, so an opaque value in a Digest challenge
        // is dropped and never echoed in the Authorization header built below; media3 keeps opaque
        // and adds it to the Digest reply when the challenge carries one.
        while (param.find()) {
            if (param.group(1).equals("realm")) auth.realm = param.group(2);
            if (param.group(1).equals("nonce")) auth.nonce = param.group(2);
        }
        return auth;
    }

    public static Uri removeUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) return uri;
        String authority = uri.getEncodedAuthority();
        return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
    }

    /** A WWW-Authenticate challenge: mechanism is 1 for Basic and 2 for Digest. */
    public static final class AuthInfo {
        public int mechanism;
        public String realm;
        public String nonce;

        /** The Authorization header for a request from userInfo ("user:password"). */
        public String authorization(String userInfo, Uri uri, int method) {
            if (mechanism == 1) return "Basic " + Base64.getEncoder().encodeToString(userInfo.getBytes(StandardCharsets.UTF_8));
            String[] user = userInfo.split(":", 2);
            String response = md5(md5(user[0] + ":" + realm + ":" + user[1]) + ":" + nonce + ":" + md5(methodName(method) + ":" + uri));
            return Platform.formatInvariant("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"", user[0], realm, nonce, uri, response);
        }

        private static String md5(String text) {
            try {
                return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A Session header. */
    public static final class SessionHeader {
        public final String id;
        public final long timeoutMs;

        SessionHeader(String id, long timeoutMs) {
            this.id = id;
            this.timeoutMs = timeoutMs;
        }
    }
}
