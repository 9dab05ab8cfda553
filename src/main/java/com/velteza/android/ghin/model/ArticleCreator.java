/*
 * Rebuilds Article objects from a Parcel through Article's Parcel constructor and allocates
 * Article arrays.
 */
package com.velteza.android.ghin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleCreator implements Parcelable.Creator<Article> {

	@Override
	public Article createFromParcel(Parcel source) {
		return new Article(source);
	}

	@Override
	public Article[] newArray(int size) {
		return new Article[size];
	}

}
