/*
 * Base for sync tasks that parse an XML response into ContentValues rows and write them through a
 * ContentResolver. Each bind method attaches a column listener to an element. Every listener
 * writes into the shared values field, which the subclasses' record listeners replace at each
 * record start.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.sax.Element;

import com.velteza.android.ghin.util.NetRequest;

import java.text.DateFormat;
import java.util.List;

public abstract class XmlSyncTask {
    /**
     * The row currently being filled. It is null until a record listener first sets it, and column
     * listeners skip their writes while it is null.
     */
    protected ContentValues values;

    public abstract NetRequest createRequest();

    public abstract void persist(ContentResolver contentResolver);

    public void bindString(Element xmlElement, String columnName) {
        xmlElement.setEndTextElementListener(new TextColumnListener(this, columnName));
    }

    public void bindBoolean(Element xmlElement, String trueString, String columnName) {
        xmlElement.setEndTextElementListener(new BooleanColumnListener(this, trueString, columnName));
    }

    public void bindDate(Element xmlElement, DateFormat dateFormat, String columnName) {
        xmlElement.setEndTextElementListener(new DateColumnListener(this, dateFormat, columnName));
    }

    public void bindInt(Element xmlElement, String columnName) {
        xmlElement.setEndTextElementListener(new IntColumnListener(this, columnName));
    }

    public void bindFloat(Element xmlElement, String columnName) {
        xmlElement.setEndTextElementListener(new FloatColumnListener(this, columnName));
    }

    public abstract List getTables();
}
