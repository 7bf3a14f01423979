/*
 * A process-wide repository reached through getInstance. Each fetch runs a blocking GET on
 * base_url plus a path, sends the master token as a "token" header, and wraps the parsed body in
 * PagesResult, so callers run it off the main thread. Category bodies are also kept in shared
 * preferences for getCategoriesData, and settings reads back what HomeActivity cached.
 */
package data

import android.content.Context
import app.geope.android.R
import app.geope.android.network.response.Categories
import app.geope.android.network.response.GetAllPagesResponseList
import app.geope.android.network.response.Post
import app.geope.android.network.response.SettingsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import custompages.PageItem
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Talks to the content server at the base_url resource and keeps what the screens hand to each
 * other: the loaded pages, the children of the page or category that is opened next.
 */
class CategoryRepository {
    companion object {
        lateinit var appContext: Context

        /**
         * Without this name the property's JVM getter would be getInstance(), clashing with the
         * function below.
         */
        @get:JvmName("getInstanceOrNull")
        var instance: CategoryRepository? = null

        /**
         * Creates the repository on first use and reuses it afterwards; the tests reset it by
         * setting instance to null.
         */
        fun getInstance(): CategoryRepository = instance ?: CategoryRepository().also { instance = it }
    }

    /**
     * PageDetailFragment looks pages up here by its "pageId" argument.
     */
    var pageList: HashMap<String, GetAllPagesResponseList> = HashMap()
    var pageItemList: List<PageItem>? = null
    var subCategoryList: List<PageItem>? = null

    /**
     * The same preferences file that HomeActivity and PostListFragment open by name, so the names
     * must stay in step.
     */
    private fun preferences(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /**
     * Parses the cached JSON anew on every call; null when nothing has been cached.
     */
    fun settings(context: Context): SettingsResponse? =
        preferences(context).getString("settings", null)?.let { Gson().fromJson(it, SettingsResponse::class.java) }

    fun getCachedLayoutResponse(context: Context): SettingsResponse? = settings(context)

    /** The categories cached by the last fetch, as flat items for search. */
    fun getCategoriesData(context: Context): List<PageItem>? {
        // Null until getCategories has succeeded once, since only that call stores this key.
        val json = preferences(context).getString("getCategories", null) ?: return null
        val categories: List<Categories> = Gson().fromJson(json, object : TypeToken<List<Categories>>() {}.type)
        return categories.map { category ->
            PageItem().apply {
                title = category.name
                id = category.id
                parentId = category.parent
                imageUrl = getImageUrl(category.image?.sourceFile)
            }
        }
    }

    /**
     * Appends the file path with no separator, so base_url must end as the path expects; a null
     * file gives a null URL.
     */
    fun getImageUrl(sourceFile: String?): String? = sourceFile?.let { appContext.getString(R.string.base_url) + it }

    fun fetchSettings(): PagesResult<SettingsResponse> = fetch("settings", null, SettingsResponse::class.java)

    fun getPages(token: String): PagesResult<List<GetAllPagesResponseList>> =
        fetch("pages", token, object : TypeToken<List<GetAllPagesResponseList>>() {}.type)

    fun getCategories(token: String): PagesResult<List<Categories>> =
        fetch("categories", token, object : TypeToken<List<Categories>>() {}.type, "getCategories")

    /**
     * Ids are joined with commas and encoded as one value, e.g. ["3", "7"] becomes
     * categories=3%2C7.
     */
    fun getPosts(token: String, categoryIds: List<String>): PagesResult<List<Post>> =
        fetch("posts?categories=" + URLEncoder.encode(categoryIds.joinToString(","), "UTF-8"), token, object : TypeToken<List<Post>>() {}.type)

    /** GETs base_url + path with the token header; the body is kept under cacheKey when given. */
    private fun <T> fetch(path: String, token: String?, type: Type, cacheKey: String? = null): PagesResult<T> {
        val connection = URL(appContext.getString(R.string.base_url) + path).openConnection() as HttpURLConnection
        return try {
            token?.let { connection.setRequestProperty("token", it) }
            // Any status but 200 counts as a server failure, not a network one; the finally block
            // still disconnects.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return PagesResult.Failure(false)
            val json = connection.inputStream.bufferedReader().use { it.readText() }
            // The raw body is stored before parsing, and only after a 200.
            cacheKey?.let { preferences(appContext).edit().putString(it, json).apply() }
            PagesResult.Success(Gson().fromJson<T>(json, type))
        } catch (e: IOException) {
            // Also reached when responseCode cannot connect, so an unreachable server counts as a
            // network error.
            PagesResult.Failure(true)
        } finally {
            connection.disconnect()
        }
    }
}
