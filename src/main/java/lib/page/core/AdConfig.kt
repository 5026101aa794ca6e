package lib.page.core

/**
 * The ad configuration, filled by Gson from the remote-config JSON values: the app-wide values under
 * the package-name key (ad time, app versions, the banner model, the history flag) and the open,
 * interstitial and placement values under the "<app>_open_ad" key. A missing key keeps the default
 * here.
 */
class AdConfig {
    private var adTime = 0
    private var crrAppVersion: String? = null
    private var emergencyAppVersion: String? = null
    private var preAdModel: AdConfigModel? = null
    private var flagWriteHistory = false
    private var open: Open? = null
    private var interstitial: Interstitial? = null
    var config: Config? = null
        private set

    fun adTime() = adTime
    fun crrAppVersion() = crrAppVersion
    fun emergencyAppVersion() = emergencyAppVersion
    fun preAdModel() = preAdModel
    fun flagWriteHistory() = flagWriteHistory
    fun open() = open
    fun interstitial() = interstitial

    /** One ad unit: its network, whether it runs, its time in ms (negative: the default) and its params. */
    class AdConfigModel {
        private var network: String? = null
        private var enabled = false
        private var time = -1L
        private var params: Map<String, Any?> = emptyMap()

        fun network() = network
        fun enabled() = enabled
        fun time() = time
        fun params() = params
    }

    class Open {
        private var adUnitId: String? = null
        private var alwaysOpen = false

        fun adUnitId() = adUnitId
        fun alwaysOpen() = alwaysOpen
    }

    /** actions: the comma-separated actions that show an interstitial; units: the unit of each action. */
    class Interstitial {
        private var actions: String? = null
        private var units: Map<String, AdConfigModel>? = null
        private var defaultTime = 0

        fun actions() = actions
        fun units() = units
        fun defaultTime() = defaultTime
    }

    class Config {
        var placements: Map<String, Placement>? = null
            private set
    }

    /** limit: the number of card pages between two interstitials (-1: keep the app's count). */
    class Placement {
        var limit = -1
            private set
    }
}
