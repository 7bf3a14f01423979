// Stand-in for the outside UI library's category layout settings.
package tagscat

import colormodels.ColorSet
import colormodels.ColorValue

class LayoutConfig {
    var layoutType = 0
    var itemSpan = 1
    var isTileLayout = false
    var isExpandable = false
    var isNestedLayout = false
    var isRootLevel = true
    var showCategoryImage = false
    var textColor = ColorValue()
    var backgroundColor: ColorSet? = null
    var imageOverlayColor: ColorSet? = null
    var tileBackgroundColor: ColorSet? = null
    var imageRatio: String? = null
    var imageShape: String? = null
    var columnCount: Int? = null
}
