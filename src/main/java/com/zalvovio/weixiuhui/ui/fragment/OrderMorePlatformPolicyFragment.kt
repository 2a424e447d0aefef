/*
 * Shows the platform policy screen, where each of three labels opens one bundled PDF in
 * MuPDFActivity. A tap calls showPDF with a fixed asset name. showPDF resolves a target file under
 * the directory from StorageUtils, copies the asset there through copyTestDocToSdCard when the
 * file is absent, and then starts the viewer with a VIEW intent. getFilesDirectory and
 * getExternalFilesDir choose between an external app files folder and internal storage. The
 * companion factory stores two string arguments that onCreate reads back.
 */
package com.zalvovio.weixiuhui.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.TextView

import com.artifex.mupdflib.MuPDFActivity
import com.artifex.mupdflib.StorageUtils
import com.zalvovio.weixiuhui.R
import com.zalvovio.weixiuhui.ui.base.BaseHasTitleFragment

import java.io.File
import java.io.FileOutputStream
import java.io.IOException


/**
 * A simple [Fragment] subclass.
 * Use the [OrderMorePlatformPolicyFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OrderMorePlatformPolicyFragment : BaseHasTitleFragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    override fun setTitle(): String {
        TODO("not implemented")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_more_platform_policy_layout
    }

    /**
     * The arguments bundle is present only when the fragment was built through newInstance, so
     * without it both params stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        super.initView()
        setTitle("平台政策")
    }

    override fun initData() {
        super.initData()
        // The asset name is used twice: it locates the file inside the assets, and it becomes the
        // file name under the files directory.
        requireView().findViewById<TextView>(R.id.tv_standard).setOnClickListener {
            showPDF("扳手会工程师入驻协议.pdf")
        }

        requireView().findViewById<TextView>(R.id.tv_2).setOnClickListener {
            showPDF("服务规范-简版.pdf")
        }

        requireView().findViewById<TextView>(R.id.tv_3).setOnClickListener {
            showPDF("服务规范-详版.pdf")
        }
    }

    fun showPDF(fileName: String) {
        // The bundled PDF is copied out of the assets into the files directory before it is opened.
        var path = StorageUtils.getFilesDirectory(context)
        val file = File(path, fileName)
        // An existing file is reused as it is and is not compared with the asset, so later changes
        // to a bundled PDF are not copied over it.
        if (!file.exists()) {
            copyTestDocToSdCard(file, fileName)
        }
        // The Uri is parsed from the bare absolute path, so it carries a path and no scheme.
        val uri = Uri.parse(file.absolutePath)
        val intent = Intent(context, MuPDFActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = uri
            // The same fixed extras are sent for every document, whichever label was tapped.
            putExtra("password", "encrypted PDF password")
            putExtra("linkhighlight", true)
            putExtra("idleenabled", false)
            putExtra("horizontalscrolling", true)
            putExtra("docname", "PDF document name")
        }
        startActivity(intent)
    }

    private fun copyTestDocToSdCard(
        testImageOnSdCard: File,
        fileName: String
    ) {
        // The copy runs here, on the caller's thread, so the file is whole before the viewer opens it.
        Runnable {
            try {
                val stream = context?.getAssets()?.open(fileName)
                // The output stream is opened before any read, which creates or truncates the
                // target file.
                val out = FileOutputStream(testImageOnSdCard)
                val buffer = ByteArray(8 * 1024)
                try {
                    var len: Int?
                    // A missing stream ends the copy like end of input.
                    while ((stream?.read(buffer).also { len = it } ?: -1) != -1) {
                        if (len != null) {
                            out.write(buffer, 0, len!!)
                        }
                    }
                } finally {
                    // The finally block closes both streams whether the loop ends normally or
                    // throws. The outer catch then swallows any IOException, and showPDF goes on
                    // to launch the viewer.
                    out.flush()
                    out.close()
                    stream?.close()
                }
            } catch (e: IOException) {
            }
        }.run()
    }

    /**
     * Prefers the external folder when storage is mounted and falls back to context.getFilesDir()
     * when the external helper returns null. For example, with storage unmounted or mkdirs
     * failing, the internal files directory is returned.
     */
    fun getFilesDirectory(context: Context): File? {
        val isExternalAvailable: Boolean =
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        var filesDir: File? = null
        if (isExternalAvailable) {
            filesDir = getExternalFilesDir(context)
        }
        if (filesDir == null) {
            filesDir = context.getFilesDir()
        }
        return filesDir
    }
    /**
     * Builds <external storage>/Android/data/<package>/files by hand. It returns null if the
     * folder cannot be created, or if the .nomedia marker cannot be created on first creation. A
     * folder that already exists is returned without checking for the marker.
     */
    private fun getExternalFilesDir(context: Context): File? {
        val dataDir = File(
            File(Environment.getExternalStorageDirectory(), "Android"),
            "data"
        )
        val externalFilesDir = File(
            File(dataDir, context.packageName),
            "files"
        )
        if (!externalFilesDir.exists()) {
            if (!externalFilesDir.mkdirs()) {
                return null
            }
            try {
                File(externalFilesDir, ".nomedia").createNewFile()
            } catch (e: IOException) {
                return null
            }
        }
        return externalFilesDir
    }

    /**
     * Does nothing while listener is null. onDetach resets it to null.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Receives interaction events from this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment OrderMorePlatformPolicyFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            OrderMorePlatformPolicyFragment().apply {
                // Stored under the same keys that onCreate reads.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
