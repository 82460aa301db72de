/*
 * Checks the exact text and level of each UpgradeLogger record by attaching a capturing handler to
 * the JDK logger named gsdk_upgrade_service while one lambda runs. Expected lists follow call
 * order, because the handler appends records as they are published on the calling thread, and they
 * pin each event tag, its INFO or SEVERE level and how null or omitted arguments print.
 */
package gsdk.optional.upgrade

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlin.test.Test
import kotlin.test.assertEquals

class UpgradeLoggerTest {
    /**
     * The field keeps a strong reference to a logger that LogManager holds only weakly, so the
     * handler stays on the same instance that code asking by this name gets.
     */
    private val serviceLogger = Logger.getLogger("gsdk_upgrade_service")

    /** Runs the calls and returns each record they wrote as "LEVEL text". */
    private fun logged(calls: () -> Unit): List<String> {
        val records = mutableListOf<String>()
        // Level prints by its name, such as INFO or SEVERE, and the message is read raw with no
        // parameter substitution, so it matches only records whose text is already built.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) {
                records += "${record.level} ${record.message}"
            }
            override fun flush() {}
            override fun close() {}
        }
        // Parent handlers still run, so captured records also reach the console.
        serviceLogger.addHandler(handler)
        try {
            calls()
        } finally {
            serviceLogger.removeHandler(handler)
        }
        return records
    }

    @Test
    fun checkStart() {
        assertEquals(
            listOf("INFO check_start: channel = a, aid = 1, version = 2"),
            logged { UpgradeLogger.logCheckStart("a", "1", "2") },
        )
    }

    @Test
    fun checkOutcome() {
        val data = UpgradeCheckResponse.Data("1.1.0", "https://example.com/game.apk")
        // The data class toString supplies the Data(...) text after checkResult.
        assertEquals(
            listOf(
                "INFO check_result: need upgrade, checkResult = Data(version=1.1.0, downloadUrl=https://example.com/game.apk)",
                "INFO check_result: not need upgrade",
                "INFO check_result: check failed, errorCode = 3, errorMsg = timeout",
            ),
            logged {
                UpgradeLogger.logCheckResult(data)
                UpgradeLogger.logNotNeedUpgrade()
                UpgradeLogger.logCheckFailed(3, "timeout")
            },
        )
    }

    @Test
    fun userChoice() {
        assertEquals(
            listOf("INFO click_confirm: selected upgrade", "INFO click_cancel: select not upgrade"),
            logged {
                UpgradeLogger.logClickConfirm()
                UpgradeLogger.logClickCancel()
            },
        )
    }

    @Test
    fun taptapChannel() {
        // The second argument prints first: main comes before sub in the line, although sub is
        // passed first.
        assertEquals(
            listOf("INFO check_channel_taptap: 主包渠道 = main, 二级 = sub, 穿山甲渠道 = pangle, 是否开启taptap = 1"),
            logged { UpgradeLogger.logChannelTaptap("sub", "main", "pangle", 1) },
        )
    }

    @Test
    fun taptapInstall() {
        // True logs at INFO; false logs at SEVERE with the error text appended, and a null error
        // prints as null.
        assertEquals(
            listOf(
                "INFO check_install_taptap: 是否安装 = true",
                "SEVERE check_install_taptap: 是否安装 = false, 错误信息 = not found",
                "SEVERE check_install_taptap: 是否安装 = false, 错误信息 = null",
            ),
            logged {
                UpgradeLogger.logInstallTaptap(true)
                UpgradeLogger.logInstallTaptap(false, "not found")
                UpgradeLogger.logInstallTaptap(false, null)
            },
        )
    }

    @Test
    fun jumpOut() {
        // Success logs fixed text, failure logs only the given message at SEVERE, and the Google
        // Play calls share the jump2Browser tag.
        assertEquals(
            listOf(
                "INFO jump2Browser: 跳转到浏览器",
                "SEVERE jump2Browser: no browser",
                "INFO jump2Browser: 跳转到Google play",
                "SEVERE jump2Browser: no store",
            ),
            logged {
                UpgradeLogger.logJump2Browser(true)
                UpgradeLogger.logJump2Browser(false, "no browser")
                UpgradeLogger.logJumpToGooglePlay(true)
                UpgradeLogger.logJumpToGooglePlay(false, "no store")
            },
        )
    }

    @Test
    fun networkStatus() {
        assertEquals(listOf("INFO check_net_work: 网络状态 = 2"), logged { UpgradeLogger.logNetWorkStatus(2) })
    }

    @Test
    fun antiHijackSettings() {
        // With only the flag passed, the config part prints as null.
        assertEquals(
            listOf("INFO check_settings: 是否开启反劫持 = true, 反劫持配置 = null"),
            logged { UpgradeLogger.logAntiHijackSettings(true) },
        )
    }

    @Test
    fun download() {
        // Without an argument logStartDownload logs the call itself; with one it logs a different
        // line carrying that value.
        assertEquals(
            listOf(
                "INFO start_download: 调用开启下载",
                "INFO start_download: 开启下载回调 = 0",
                "INFO download_success: 下载成功",
                "SEVERE download_failed: 下载失败 = disk full",
            ),
            logged {
                UpgradeLogger.logStartDownload()
                UpgradeLogger.logStartDownload("0")
                UpgradeLogger.logDownloadSuccess()
                UpgradeLogger.logDownloadFailed("disk full")
            },
        )
    }

    @Test
    fun dataLogJsonError() {
        assertEquals(
            listOf("SEVERE data_log_json_error: bad json"),
            logged { UpgradeLogger.logDataLogJsonError("bad json") },
        )
    }
}
