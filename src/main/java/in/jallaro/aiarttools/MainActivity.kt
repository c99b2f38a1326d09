/*
 * Builds its screen in code, with a ListView as the whole content view, filled from a fixed array
 * of names. A tap sends the name at that row as the "categoryName" extra.
 */
package `in`.jallaro.aiarttools

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

// The launcher: lists the categories that CategoryToolsActivity loads and opens the one tapped.
class MainActivity : AppCompatActivity() {

    /**
     * Row order matters: AppTest taps rows 0 to 8 by index and expects row 8 to be "3D".
     */
    private val categories = arrayOf("Art Generators", "Portrait Generators", "Logo Generator", "Image Editing",
        "Cartoon Generators", "Image To Image", "Drawing", "Avatars", "3D")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, categories)
        listView.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, CategoryToolsActivity::class.java).putExtra("categoryName", categories[position]))
        }
        setContentView(listView)
    }
}
