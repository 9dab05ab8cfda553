/*
 * Builds one AssociationLink from the attributes of each matched element and appends it to the
 * HomeLoader's links list; the element's body is not read.
 */
package com.velteza.android.ghin.client;

import android.sax.StartElementListener;

import com.velteza.android.ghin.model.AssociationLink;
import com.velteza.android.ghin.util.ParseUtils;

import org.xml.sax.Attributes;

class AssociationLinkStartListener implements StartElementListener {
	
	final HomeLoader state;
	
	AssociationLinkStartListener(HomeLoader state) {
		this.state = state;
	}
	
	@Override
	public void start(Attributes attributeset) {
		AssociationLink associationlink = new AssociationLink();
		// Ids and sequence numbers go through ParseUtils, while names and the URL are taken as raw
		// attribute strings.
		associationlink.linkId = ParseUtils.parseLong(attributeset.getValue(
				"", "galid"));
		associationlink.linkAssocId = ParseUtils.parseLong(attributeset
				.getValue("", "gaid"));
		associationlink.linkName = attributeset.getValue("", "n");
		associationlink.seq = ParseUtils.parseInt(attributeset.getValue("",
				"seq"));
		associationlink.linkCatId = ParseUtils.parseLong(attributeset.getValue(
				"", "ctlcid"));
		associationlink.catName = attributeset.getValue("", "cat_name");
		associationlink.catSeq = ParseUtils.parseInt(attributeset.getValue("",
				"cat_seq"));
		associationlink.linkUrl = attributeset.getValue("", "url");
		// is_ext counts as a flag only when its parsed value equals 1; 0, 2 or any other value
		// give false.
		associationlink.isExt = 1 == ParseUtils.parseInt(attributeset.getValue(
				"", "is_ext"));
		state.links.add(associationlink);
	}
	
}
