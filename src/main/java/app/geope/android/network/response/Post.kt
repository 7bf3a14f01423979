/*
 * Gson target for one post; only its id and title exist.
 */
package app.geope.android.network.response

class Post(val id: String? = null, val title: String? = null)
