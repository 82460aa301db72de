/*
 * Calls the logger in the order of one successful upgrade: check start, a result offering 1.1.0,
 * confirm, download start without and then with a code, then success.
 */
package example

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import gsdk.optional.upgrade.UpgradeLogger

/** Logs an upgrade flow as the module would; the records go to the console. */
fun main() {
    UpgradeLogger.logCheckStart("official", "1128", "1.0.0")
    UpgradeLogger.logCheckResult(UpgradeCheckResponse.Data("1.1.0", "https://example.com/game-1.1.0.apk"))
    UpgradeLogger.logClickConfirm()
    UpgradeLogger.logStartDownload()
    UpgradeLogger.logStartDownload("0")
    UpgradeLogger.logDownloadSuccess()
}
