/*
 * Search callback that stores the query on its fragment, then runs that fragment's search.
 */
package pages

import android.util.Log

class SearchClickListener(val owner: SearchFragment) : (String) -> Unit {
    override fun invoke(query: String) {
        Log.i("Base Library", "Inside on search click")
        owner.query = query
        owner.runSearch()
    }
}
