package com.zalvovio.weixiuhui.util

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Request bodies for the multipart calls of ApiService.
 */
object OkHttpUtil {

    /**
     * A text part: the value as text/plain (null is sent as empty text).
     */
    fun createTextRequestBody(value: String?): RequestBody {
        return RequestBody.create(MediaType.parse("text/plain"), value ?: "")
    }

    /**
     * A picture part named key, carrying the file under its own name, typed "image" with any
     * subtype, so that every picture format is accepted.
     */
    fun createPartWithAllImageFormats(key: String, file: File): MultipartBody.Part {
        return MultipartBody.Part.createFormData(key, file.name, RequestBody.create(MediaType.parse("image/*"), file))
    }
}
