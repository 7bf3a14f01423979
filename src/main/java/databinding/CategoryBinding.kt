/*
 * Wraps an already inflated view instead of inflating one. bind throws a NullPointerException when
 * the title bar id or the category view id is absent.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.geope.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import tagscat.AMSCategoryView

/** View binding of layout fragment_post_category_compose. */
class CategoryBinding(private val rootView: View, val titleBarPage: AMSTitleBar, val custAllPagesView: AMSCategoryView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = CategoryBinding(view, view.findViewById(R.id.title_bar_page)!!, view.findViewById(R.id.cust_all_pages_view)!!)
    }
}
