/*
 * Frames each Golfer element. start puts a fresh Golfer on the owning request, so the field
 * listeners firing inside that element fill it, and end appends the finished golfer to the shared
 * result list.
 */
package com.velteza.android.ghin.parsing;

import android.sax.ElementListener;

import com.velteza.android.ghin.model.Golfer;

import java.util.List;

import org.xml.sax.Attributes;

class GolferElementListener implements ElementListener {
    final List golfers;
    final GolferSearchRequest owner;

    GolferElementListener(GolferSearchRequest golferSearchRequest, List list) {
        this.owner = golferSearchRequest;
        this.golfers = list;
    }

    @Override
    public void end() {
        this.golfers.add(this.owner.golfer);
    }

    @Override
    public void start(Attributes attributes) {
        this.owner.golfer = new Golfer();
        // Tags each golfer with the request's search kind, true for a first-name, last-name and
        // state search.
        this.owner.golfer.nameStateSearch = this.owner.nameSearch;
    }
}
