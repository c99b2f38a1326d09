package `in`.jallaro.aiarttools

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

/**
 * Opens the "url" extra in a Custom Tab, then closes itself. It never sets a layout of its own.
 */
class CustomTabActivity : AppCompatActivity()
{

    private lateinit var customTabsIntent:CustomTabsIntent

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)


        val url = intent.getStringExtra("url")
        if (url != null)
        {

            val customTabsIntentBuilder = CustomTabsIntent.Builder()

            // Set the color for the custom tab toolbar
            customTabsIntentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.mainColorDark))

            // Set the title of the custom tab
            customTabsIntentBuilder.setShowTitle(true)

            // Enable URL bar hiding on scroll
            customTabsIntentBuilder.enableUrlBarHiding()

            // Build the custom tab intent
            customTabsIntent = customTabsIntentBuilder.build()

            // Open the URL in the custom tab
            customTabsIntent.launchUrl(this, Uri.parse(url))

            // Finishing right after the launch keeps this empty activity off the back stack behind
            // the tab.
            finish()
        } else {
            // If no URL is provided, finish the activity
            finish()

        }
    }


}
