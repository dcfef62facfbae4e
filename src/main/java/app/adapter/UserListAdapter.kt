/*
 * Spinner adapter listing users by username, with each user's id as the item id.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brabedex.sp.InitApp
import com.brabedex.sp.R
import com.brabedex.sp.model.UserInfo

class UserListAdapter : BaseAdapter() {
    private val users = mutableListOf<UserInfo>()

    fun setUsers(users: List<UserInfo>?) {
        // Null keeps the current users; an empty list clears them.
        if (users == null) return
        this.users.clear()
        this.users.addAll(users)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return users.size
    }

    override fun getItem(position: Int): Any {
        return users[position]
    }

    override fun getItemId(position: Int): Long {
        return users[position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Inflated with no parent on each call; the layout's root must be a TextView or the cast
        // throws.
        val itemView = LayoutInflater.from(InitApp.context)
            .inflate(R.layout.item_spinner1, null) as TextView
        itemView.text = users[position].username
        return itemView
    }
}
