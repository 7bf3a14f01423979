/*
 * Gson target for one server category and its image file; absent fields stay null.
 */
package app.geope.android.network.response

class Categories(
    val id: String? = null,
    val name: String? = null,
    val level: Int? = null,
    val parent: String? = null,
    val image: CategoryImage? = null,
)

class CategoryImage(val sourceFile: String? = null)
