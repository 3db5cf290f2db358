/*
 * Runs the search callback after each edit, with the field's text trimmed, and only once two or
 * more characters are left.
 */
package com.fenroza.app.features.groups

import android.text.Editable
import android.text.TextWatcher

/** Searches places once at least two characters are typed. */
class CityTextWatcher(private val search: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable stops here. Trimming means " ab " searches "ab" while " a " searches
        // nothing.
        val query = s?.toString()?.trim() ?: return
        if (query.length >= 2) search(query)
    }
}
