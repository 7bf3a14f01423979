// Stand-in for the outside UI library's colour models: one colour, and a set of them.
package colormodels

import android.graphics.Color

data class ColorValue(val color: Int = Color.BLACK)

data class ColorSet(val colors: List<ColorValue>?)
