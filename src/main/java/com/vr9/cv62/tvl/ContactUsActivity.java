/*
 * Shows the contact-us title and body text on PrecautionsActivity's plain text page.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

public class ContactUsActivity extends PrecautionsActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        showPage(R.string.contact_us, R.string.contact_us_text);
    }
}
