package com.zalvovio.weixiuhui.http.bean

import java.io.Serializable

/**
 * An option of a choice field of the completion form (fieldsOptions / fieldsValue): its key and the
 * label shown. A data class, because the selection screens find chosen options by equality.
 */
data class OrderSelectBean(
    var key: String = "",
    var label: String? = null,
) : Serializable
