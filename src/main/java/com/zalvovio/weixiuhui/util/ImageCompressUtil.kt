package com.zalvovio.weixiuhui.util

import android.content.Context
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

/**
 * Turns picked pictures into the multipart image map of an upload.
 */
object ImageCompressUtil {

    /**
     * Scales each picture down (PictureUtil.saveSmallPictrue) and maps it as a file part. The keys
     * follow the other uploads of the app: `";filename="image<n>-<file name>`, n counting from 1,
     * so the part carries a file name and keys stay distinct. Reads files, so call it off the main
     * thread.
     */
    fun compressPicture(context: Context, paths: List<String>): HashMap<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        var num = 0
        for (path in paths) {
            num++
            val file = File(PictureUtil.saveSmallPictrue(path))
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            map["\";filename=\"image" + num + "-" + file.name] = body
        }
        return map
    }
}
