/*
 * Gson target for one page of the server's page list; absent fields stay null.
 */
package app.geope.android.network.response

class GetAllPagesResponseList(
    val id: String? = null,
    val title: String? = null,
    val status: String? = null,
    val level: Int? = null,
    val parent: String? = null,
    val content: String? = null,
)
