/*
 * Keeps a row's ProjectInfo.count in step with the typed quantity, then reports the change to the
 * adapter's listener with false, the flag used when the change is not an add.
 */
package app.adapter

import android.text.Editable
import android.text.TextWatcher
import com.brabedex.sp.model.ProjectInfo

class CountTextWatcher(
    private val item: ProjectInfo,
    private val adapter: ProjectListAdapter
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val str = s?.trim().toString()
        // Blank input counts as zero, and text that does not parse, such as "abc", also gives 0.0.
        val rep = if (str.isEmpty()) "0" else str
        item.count = rep.toDoubleOrNull() ?: 0.0
        adapter.listener?.invoke(item, false)
    }
}
