/* Replacement server (stand-in): one data file under stubs/data/ read as rows of named columns. */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data file holds '|'-separated lines: the first line that is not blank and does not start
 * with '#' names the columns, each further one is a row.
 */
final class Table {

    private Table() {
    }

    static List<Map<String, String>> read(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] columns = null;
        for (String line : Http.data(name).split("\r?\n")) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\\|", -1);
            if (columns == null) {
                columns = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) row.put(columns[i], i < cells.length ? cells[i].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    /** Rows whose column equals value (ignoring case). */
    static List<Map<String, String>> where(List<Map<String, String>> rows, String column, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            if (r.get(column) != null && r.get(column).equalsIgnoreCase(value)) out.add(r);
        }
        return out;
    }

    static Map<String, String> first(List<Map<String, String>> rows, String column, String value) {
        List<Map<String, String>> found = where(rows, column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The row's cells as XML attributes, in column order; columns starting with '_' are left out. */
    static String attrs(Map<String, String> row) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : row.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            sb.append(' ').append(e.getKey()).append("=\"").append(Http.esc(e.getValue())).append('"');
        }
        return sb.toString();
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A decimal that may use ',' as its point (locale-formatted %f); NaN when absent. */
    static double dec(String s) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
