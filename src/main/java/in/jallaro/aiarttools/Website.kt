package `in`.jallaro.aiarttools

import com.squareup.moshi.JsonClass

// One AI tool as listed in the category files of res/raw.
@JsonClass(generateAdapter = true)
data class Website(val name: String, val description: String, val url: String)
