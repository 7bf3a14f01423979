/*
 * Gson targets for the settings JSON that HomeActivity caches and the screens read back. The
 * nested classes mirror its objects. No renaming annotation is used, so snake_case property names
 * such as app_monetization must match the JSON keys exactly.
 */
package app.geope.android.network.response

/** The app settings document that the server serves at /settings. */
class SettingsResponse(
    val masterToken: String? = null,
    val menuEnabled: Int? = null,
    val categorySettings: CategorySettings? = null,
    val app_monetization: AppMonetization? = null,
)

/**
 * Flags here are Ints, as menuEnabled is; HomeActivity treats only the value 1 as on for
 * menuEnabled.
 */
class CategorySettings(
    val layout: String? = null,
    val showSearchInHeader: Int? = null,
    val showCategoryImage: Int? = null,
    val imageRatio: String? = null,
    val imageShape: String? = null,
    val columnCount: Int? = null,
    val backgroundColorObject: ColorObject? = null,
    val textColorObject: ColorObject? = null,
    val imageOverlayColorObject: ColorObject? = null,
    val tileBackColorObject: ColorObject? = null,
)

class ColorObject(val app_data: String? = null)

class AppMonetization(val android: PlatformMonetization? = null)

class PlatformMonetization(val pageListsToggle: Int? = null, val pageListsAds: List<AdEntry>? = null)

class AdEntry(val ad_unit_id: String? = null, val ad_position: String? = null)
