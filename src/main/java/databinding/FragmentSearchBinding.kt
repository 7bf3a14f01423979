/*
 * Inflates fragment_search unattached and finds the title bar, the query field and the button that
 * SearchFragment reads and wires. Each lookup is forced with !!, so a layout lacking any of the
 * three ids fails at inflate time.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import app.geope.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout fragment_search. */
class FragmentSearchBinding(
    private val rootView: View,
    val titleBarPage: AMSTitleBar,
    val searchText: EditText,
    val searchButton: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentSearchBinding {
            val view = inflater.inflate(R.layout.fragment_search, parent, false)
            return FragmentSearchBinding(
                view,
                view.findViewById(R.id.title_bar_page)!!,
                view.findViewById(R.id.search_text)!!,
                view.findViewById(R.id.search_button)!!,
            )
        }
    }
}
