package com.bytedance.ttgame.module.upgrade.model

/** The response of an upgrade check. */
class UpgradeCheckResponse {
    /** What a check that says "upgrade" gives: the version offered and where to get it. */
    data class Data(val version: String, val downloadUrl: String)
}
