/*
 * Column projection for contact queries; the array order fixes each column's cursor index.
 */
package com.velteza.android.ghin.ui;

interface ContactColumns {

    String[] columns = {
            "_id",
            "contact_cat_name",
            "contact_name",
            "contact_title",
            "email_address",
            "phone_number",
            "phone_ext",
    };
}
