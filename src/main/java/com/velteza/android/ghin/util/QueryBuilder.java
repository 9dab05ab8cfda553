package com.velteza.android.ghin.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects a table and a selection for one query, delete or update. Each condition is joined to
 * the others with AND, in parentheses, and its arguments are appended in the same order, so
 * "a=?" with {"1"} and then "b=? OR c=?" with {"2", "3"} give "(a=?) AND (b=? OR c=?)" with
 * {"1", "2", "3"}. add, addWhere, addSelection and addCondition are other names for where.
 */
public class QueryBuilder {

    private String table;
    private final Map<String, String> columnTables = new HashMap<String, String>();
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<String>();

    public QueryBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * Names the table a projected column is read from, for a column that several joined tables
     * share, e.g. _id.
     */
    public QueryBuilder mapToTable(String column, String table) {
        columnTables.put(column, table);
        return this;
    }

    /**
     * An empty or null condition adds nothing to the selection; its arguments are still passed on.
     */
    public QueryBuilder where(String condition, String... args) {
        if (!TextUtils.isEmpty(condition)) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append('(').append(condition).append(')');
        }
        if (args != null) {
            Collections.addAll(selectionArgs, args);
        }
        return this;
    }

    public QueryBuilder add(String condition, String... args) {
        return where(condition, args);
    }

    public QueryBuilder addWhere(String condition, String... args) {
        return where(condition, args);
    }

    public QueryBuilder addSelection(String condition, String... args) {
        return where(condition, args);
    }

    public QueryBuilder addCondition(String condition, String... args) {
        return where(condition, args);
    }

    /**
     * Null when no condition was added, so that every row matches.
     */
    public String getSelection() {
        return selection.length() > 0 ? selection.toString() : null;
    }

    public String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[selectionArgs.size()]);
    }

    /**
     * A null projection reads every column. Mapped columns are read from their table under their
     * own name.
     */
    public Cursor query(SQLiteDatabase db, String[] projection, String sortOrder) {
        String[] columns = projection;
        if (projection != null && !columnTables.isEmpty()) {
            columns = new String[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String columnTable = columnTables.get(projection[i]);
                columns[i] = (columnTable == null) ? projection[i]
                        : columnTable + "." + projection[i] + " AS " + projection[i];
            }
        }
        return db.query(table, columns, getSelection(), getSelectionArgs(), null, null, sortOrder);
    }

    /**
     * On a join, the rows of its first table that the joined selection matches are deleted.
     */
    public int delete(SQLiteDatabase db) {
        if (isJoin()) {
            return db.delete(baseTable(), joinedRows(), getSelectionArgs());
        }
        return db.delete(table, getSelection(), getSelectionArgs());
    }

    /**
     * On a join, the rows of its first table that the joined selection matches are updated.
     */
    public int update(SQLiteDatabase db, ContentValues values) {
        if (isJoin()) {
            return db.update(baseTable(), values, joinedRows(), getSelectionArgs());
        }
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    private boolean isJoin() {
        return table.trim().indexOf(' ') > 0;
    }

    private String baseTable() {
        String t = table.trim();
        return t.substring(0, t.indexOf(' '));
    }

    private String joinedRows() {
        String where = getSelection();
        return "rowid IN (SELECT " + baseTable() + ".rowid FROM " + table
                + (where == null ? "" : " WHERE " + where) + ")";
    }
}
