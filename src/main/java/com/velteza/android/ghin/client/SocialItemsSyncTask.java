/*
 * Passes its item list to the subclass's buildRequest. saveItems later reads SocialItem objects
 * from that same list and stores them as the full set of rows for one account. The request must
 * complete before saveItems, which converts each item to ContentValues, deletes the account's
 * existing rows and bulk-inserts the new ones.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.velteza.android.ghin.model.SocialItem;
import com.velteza.android.ghin.util.NetRequest;

import java.util.ArrayList;
import java.util.List;

public abstract class SocialItemsSyncTask {
    private long userId;
    private long clubId;
    private String  accountName;
    private List items = new ArrayList();

    public SocialItemsSyncTask(long userId, long clubId, String accountName) {
        this.userId = userId;
		this.clubId = clubId;
        this.accountName = accountName;
    }

    public NetRequest createRequest() {
        return buildRequest(items, userId, clubId, accountName);
    }

    protected abstract NetRequest buildRequest(List items, long userId, long clubId, String accountName);

    public void saveItems(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues[] valuesArray = new ContentValues[items.size()];
        for (int i = 0; i < valuesArray.length; i++) {
            valuesArray[i] = new ContentValues();
            SocialItem item = (SocialItem)items.get(i);
            item.toContentValues(valuesArray[i]);
        }

        Uri uri = SocialItem.socialUri;
        // The delete is scoped to this account name, so other accounts' items are kept; with no
        // items, the account ends up with none.
        contentResolver.delete(uri, "social_item_account_name=?", new String[] {accountName});
        contentResolver.bulkInsert(uri, valuesArray);
    }
}
