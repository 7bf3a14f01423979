// Stand-in for the outside UI library's category view: rows in the LayoutConfig's colours,
// and loading, empty and no-internet states.
package tagscat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.appmysite.baselibrary.custompages.ListStateView
import custompages.PageItem

class AMSCategoryView(context: Context, attrs: AttributeSet?) : ListStateView(context, attrs) {
    private var listener: PageListListener? = null

    init {
        addBody()
        onRetry = { listener?.onRefresh() }
    }

    fun setPageListener(listener: PageListListener) {
        this.listener = listener
    }

    fun setPageData(items: MutableList<PageItem>, config: LayoutConfig) {
        val background = config.backgroundColor?.colors?.firstOrNull()?.color ?: Color.WHITE
        setRows(items, config.textColor.color, background, { listener?.onItemClick(it) }, { listener?.onArrowClick(it) })
    }

    fun showLoading(config: LayoutConfig) = setLoading(true, config.textColor.color)

    fun hideLoading() = setLoading(false)

    fun showEmpty() = show("Nothing to show here")

    fun showNoInternet() = show("No internet connection", true)
}
