package com.fenroza.app.features.groups

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.ff21.community.R

/** Counts down the title's 25 characters and unlocks "Create" once a title and picture are there. */
class TitleTextWatcher(private val activity: CreateGroupActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.findViewById<TextView>(R.id.textview_title_count)?.text = (25 - (s?.length ?: 0)).toString()
        CreateGroupActivity.enableCreateButton(activity)
    }
}
