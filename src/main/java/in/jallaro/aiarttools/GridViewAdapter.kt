/*
 * Keeps the list it is given as is, so the item count and positions follow it directly. Each bind
 * sets a new click listener, so a recycled cell opens the url of the item it shows now.
 */
package `in`.jallaro.aiarttools

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// The cells of CategoryToolsActivity's grid: a tool's name and description. A tap opens the
// tool's url through CustomTabActivity.
class GridViewAdapter(private val websites: List<Website>) : RecyclerView.Adapter<GridViewAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.gridItemName)
        val description: TextView = view.findViewById(R.id.gridItemDescription)
    }

    /**
     * attachToRoot is false because RecyclerView adds the cell itself, and a view that already has
     * a parent cannot be added again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.grid_item, parent, false))

    override fun getItemCount() = websites.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val website = websites[position]
        holder.name.text = website.name
        holder.description.text = website.description
        holder.itemView.setOnClickListener {
            // CustomTabActivity reads the url under the "url" key, and AppTest checks that key.
            it.context.startActivity(Intent(it.context, CustomTabActivity::class.java).putExtra("url", website.url))
        }
    }
}
