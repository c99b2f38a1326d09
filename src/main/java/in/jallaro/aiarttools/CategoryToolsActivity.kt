/*
 * Shows the tools of one category in a two-column grid. onCreate reads the category name from the
 * launching intent, fetchAllWebsites picks a bundled JSON resource for that name, and dataLoading
 * parses it with Moshi on an IO coroutine before handing a new GridViewAdapter to the grid on the
 * main thread. The progress bar is shown when a load starts and hidden on success, on failure, or
 * when the name has no resource. Each onRestart starts an interstitial ad load and shows any ad
 * already held in mInterstitialAd. The full-screen callbacks clear that field once the ad is
 * dismissed or fails to show.
 */
package `in`.jallaro.aiarttools

import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class CategoryToolsActivity : AppCompatActivity() {

    /**
     * Holds at most one loaded interstitial. The load callback sets it, and it is cleared after
     * the ad is dismissed or fails to show, so each loaded ad is shown at most once.
     */
    var mInterstitialAd: InterstitialAd? = null
    val TAG = "CategoryToolsActivity"


    private lateinit var recyclerView:RecyclerView
    private lateinit var progressBar:ProgressBar
    /**
     * Parsed list for the current category. dataLoading replaces it from the IO coroutine, and
     * filterAndDisplayWebsites uses it as the unfiltered fallback.
     */
    private var websites: List<Website> = emptyList()
    private var allWebsites: List<Website> = emptyList()

    private var categoryName:String=""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_tools)

        // A missing extra gives null, and toString turns that into the text "null". That text
        // matches no branch in fetchAllWebsites, so no resource is loaded.
        categoryName = intent.getStringExtra("categoryName").toString()
        supportActionBar?.title = categoryName


        recyclerView = findViewById(R.id.categoryToolsActivityRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        // An empty adapter gives the grid something to lay out before the asynchronous load
        // replaces it.
        recyclerView.adapter = GridViewAdapter(emptyList())


        progressBar = findViewById(R.id.categoryToolsActivityProgressBar)

        // Load the websites of the selected category from raw resources
        fetchAllWebsites(progressBar)

    }






    // Function to load the websites of the selected category from raw resources
    private fun fetchAllWebsites(progressBar: ProgressBar) {

        progressBar.visibility = View.VISIBLE

        // Names must match exactly, including case and spacing. For example, "Drawing" picks
        // R.raw.drawing, while "drawing" falls to -1.
        val resourceId = when (categoryName) {
            "Art Generators" -> R.raw.art
            "Portrait Generators" -> R.raw.portrait_generators
            "Logo Generator" -> R.raw.logo_generator
            "Image Editing" -> R.raw.imageediting
            "Cartoon Generators" -> R.raw.cartoon_generators
            "Image To Image" -> R.raw.image_to_image
            "Drawing" -> R.raw.drawing
            "Avatars" -> R.raw.avatars
            "3D" -> R.raw.three_d
            else -> -1
        }
        // With no matching resource the coroutine below does nothing, so the bar has to be hidden
        // here.
        if (resourceId == -1) progressBar.visibility = View.GONE

        // Reading and parsing run off the main thread, and the coroutine is cancelled along with
        // the activity's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
             try {
                if (resourceId != -1) {
                    val inputStream: InputStream = resources.openRawResource(resourceId)
                    dataLoading(inputStream)
                }
            } catch (e: Exception) {
                 // Views may only be touched on the main thread, so hiding the bar after a read or
                 // parse error switches dispatchers first.
                 withContext(Dispatchers.Main) { progressBar.visibility = View.GONE }
                Log.e(ContentValues.TAG, "Failed to read JSON files", e)
            }
        }

    }

    // Function for data loading from a raw resource
    private suspend fun dataLoading(inputStream:InputStream) {

            // use closes the reader, and with it the raw resource stream, even if reading throws.
            val json = inputStream.bufferedReader().use { it.readText() }

            val moshi = Moshi.Builder().build()
            val listType = Types.newParameterizedType(List::class.java, Website::class.java)
            val adapter: JsonAdapter<List<Website>> = moshi.adapter(listType)

            // A JSON literal null gives an empty list. Malformed JSON throws instead, and the
            // catch in fetchAllWebsites handles it.
            websites = adapter.fromJson(json) ?: emptyList()

            withContext(Dispatchers.Main){

                //Hide ProgressBar
                progressBar.visibility = View.GONE

                // A new adapter is built for the parsed list rather than the old one being
                // updated.
                recyclerView.adapter = GridViewAdapter(websites)

            }


    }

    // Function to filter and display websites based on the filter
    private fun filterAndDisplayWebsites() {
        // Keeps sites whose name or description contains categoryName, ignoring case. For example,
        // "3D" matches a description containing "3d art". A blank name falls back to the whole
        // websites list.
        val filteredWebsites = if (categoryName.isNotBlank()) {
            allWebsites.filter { website ->
                website.name.contains(categoryName, ignoreCase = true) || website.description.contains(categoryName, ignoreCase = true)
            }
        } else {
            websites // Reset filter
        }
        recyclerView.adapter = GridViewAdapter(filteredWebsites)
    }










    //Full Screen Ad
    private fun adLoad() {

        var adRequest = AdRequest.Builder().build()

        // Loading is asynchronous, so the ad arrives later through the callback below and is not
        // returned here.
        InterstitialAd.load(
            this,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString())
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(TAG, "Ad was clicked.")
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d(TAG, "Ad dismissed fullscreen content.")
                            mInterstitialAd = null

                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "Ad failed to show fullscreen content.")
                            mInterstitialAd = null

                        }

                        override fun onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(TAG, "Ad recorded an impression.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "Ad showed fullscreen content.")
                        }
                    }
                }
            })

    }
    override fun onRestart() {
        super.onRestart()

        adLoad()

        // adLoad only starts a load, so this check sees an ad stored by an earlier load. An ad
        // loaded during this call can only be shown on a later restart.
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        }
        else
        {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }
    }


}
