/*
 * Records each stage of the upgrade flow as log events on one ServiceLogger bound to the upgrade
 * service name: the version check and its result, the user's choice, channel and install checks,
 * the jump to a browser or store, network and settings checks, and the download. Each method
 * builds one message and sends it under a fixed event key, at info on success paths and at error
 * on the failure paths that branch or report a download or parse error. Several methods share a
 * key, so log readers must tell them apart by message text. The object holds no state besides the
 * logger, so calls may come in any order.
 */
package gsdk.optional.upgrade

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.sdk.module.utils.ServiceLogger

object UpgradeLogger {
    private const val checkStartEvent = "check_start"
    private const val checkResultEvent = "check_result"
    private const val clickConfirmEvent = "click_confirm"
    private const val clickCancelEvent = "click_cancel"
    private const val checkChannelTaptapEvent = "check_channel_taptap"
    private const val checkInstallTaptapEvent = "check_install_taptap"
    private const val jump2BrowserEvent = "jump2Browser"
    private const val checkNetWorkEvent = "check_net_work"
    private const val checkSettingsEvent = "check_settings"
    private const val startDownloadEvent = "start_download"
    private const val downloadSuccessEvent = "download_success"
    private const val downloadFailedEvent = "download_failed"
    private const val dataLogJsonErrorEvent = "data_log_json_error"

    /**
     * Every event from this object is filed under this service name; changing it moves all of them
     * at once.
     */
    private const val serviceName = "gsdk_upgrade_service"

    /**
     * Created once, on first use of the object, and shared by every method below.
     */
    private val logger = ServiceLogger(serviceName)

    // 开始更新逻辑检查，只记录一些入参
    fun logCheckStart(channel: String?, aid: String?, version: String?) {
        logger.info(
            event = checkStartEvent,
            message = "channel = $channel, aid = $aid, version = $version"
        )
    }

    // 更新逻辑检查结果打印
    fun logCheckResult(checkInfo: UpgradeCheckResponse.Data) {
        // The response is rendered through its toString inside the template, so what appears
        // depends on how that type prints itself.
        logger.info(
            event = checkResultEvent,
            message = "need upgrade, checkResult = $checkInfo"
        )
    }

    // 不需要更新
    fun logNotNeedUpgrade() {
        // Shares the check_result key with the need-upgrade and check-failed entries; only the
        // message text separates the three outcomes.
        logger.info(
            event = checkResultEvent,
            message = "not need upgrade",
        )
    }
    
    // 更新出错
    fun logCheckFailed(errorCode: Int, errorMsg: String) {
        logger.info(
            event = checkResultEvent,
            message = "check failed, errorCode = $errorCode, errorMsg = $errorMsg",
        )
    }

    // 点击确认
    fun logClickConfirm() {
        logger.info(
            event = clickConfirmEvent,
            message = "selected upgrade",
        )
    }

    // 点击取消
    fun logClickCancel() {
        logger.info(
            event = clickCancelEvent,
            message = "select not upgrade",
        )
    }

    // 记录 taptap 渠道检查：主渠道，二级渠道，穿山甲渠道和是否开启 taptap
    fun logChannelTaptap(channel: String, mainChannel: String, pangolinChannel: String, taptapEnabled: Int) {
        logger.info(
            event = checkChannelTaptapEvent,
            message = "主包渠道 = $mainChannel, 二级 = $channel, 穿山甲渠道 = $pangolinChannel, 是否开启taptap = $taptapEnabled",
        )
    }

    // 检查 taptap 是否安装
    fun logInstallTaptap(installed: Boolean, errorMsg: String? = "") {
        // The installed flag picks the log level, and the error text is included only on the
        // not-installed path; a null errorMsg prints as "null".
        if (installed) {
            logger.info(
                event = checkInstallTaptapEvent,
                message = "是否安装 = $installed",
            )
        } else {
            logger.error(
                event = checkInstallTaptapEvent,
                message = "是否安装 = $installed, 错误信息 = $errorMsg",
            )
        }
    }

    // 跳转到浏览器
    fun logJump2Browser(success: Boolean, errorMsg: String? = "") {
        if (success) {
            logger.info(
                event = jump2BrowserEvent,
                message = "跳转到浏览器",
            )
        } else {
            // The error entry carries errorMsg alone with no fixed prefix, so an empty or null
            // argument leaves little to identify it.
            logger.error(
                event = jump2BrowserEvent,
                message = errorMsg,
            )
        }
    }

    // 跳转到 Google play
    fun logJumpToGooglePlay(success: Boolean, errorMsg: String? = "") {
        if (success) {
            // Logged under the same jump2Browser key as logJump2Browser, so only the message
            // separates a store jump from a browser jump.
            logger.info(
                event = jump2BrowserEvent,
                message = "跳转到Google play",
            )
        } else {
            logger.error(
                event = jump2BrowserEvent,
                message = errorMsg,
            )
        }
    }

    // 检查网络状况
    fun logNetWorkStatus(status: Int) {
        // The status code is written as a raw integer with no translation.
        logger.info(
            event = checkNetWorkEvent,
            message = "网络状态 = $status"
        )
    }

    // 是否开启反劫持及其配置
    fun logAntiHijackSettings(enabled: Boolean, config: String? = null) {
        // With the default null config, the message reads "null" for the configuration.
        logger.info(
            event = checkSettingsEvent,
            message = "是否开启反劫持 = $enabled, 反劫持配置 = $config",
        )
    }

    // 开启下载
    fun logStartDownload(callbackValue: String? = null) {
        // A null callbackValue marks the call that starts the download; a non-null one is the
        // callback value.
        if (callbackValue == null) {
            logger.info(
                event = startDownloadEvent,
                message = "调用开启下载"
            )
        } else {
            logger.info(
                event = startDownloadEvent,
                message = "开启下载回调 = $callbackValue"
            )
        }
    }

    // 下载成功
    fun logDownloadSuccess() {
        logger.info(
            event = downloadSuccessEvent,
            message = "下载成功"
        )
    }

    // 下载失败
    fun logDownloadFailed(errorMsg: String) {
        // Unlike the jump failures, the error text gets a fixed prefix here.
        logger.error(
            event = downloadFailedEvent,
            message = "下载失败 = $errorMsg"
        )
    }

    // 打点 json 解析出错
    fun logDataLogJsonError(errorMsg: String) {
        // The caller's text becomes the whole message at error level.
        logger.error(
            event = dataLogJsonErrorEvent,
            message = errorMsg,
        )
    }
}
