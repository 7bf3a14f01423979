// Stand-in for the outside UI library's list item: one page or category and its children.
package custompages

class PageItem {
    var title: String? = null
    var id: String? = null
    var parentId: String? = null
    var imageUrl: String? = null
    var children: List<PageItem>? = null
}
