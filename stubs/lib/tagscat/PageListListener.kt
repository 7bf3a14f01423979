// Stand-in for the outside UI library's category-list callbacks.
package tagscat

import custompages.PageItem

interface PageListListener {
    fun onItemClick(item: PageItem)

    fun onArrowClick(item: PageItem)

    fun onLoadMore()

    fun onEmptyAction()

    fun onSearchTextChanged(textValue: String)

    fun onRefresh()

    fun refreshCategories()
}
