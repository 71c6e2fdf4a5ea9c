/*
 * Joins lines with a fixed separator; an empty list gives an empty string.
 */
package join;

import java.util.List;

public final class LineJoiner {
    private final String separator;

    public LineJoiner(String separator) {
        this.separator = separator;
    }

    public String join(List<String> lines) {
        return String.join(separator, lines);
    }
}
